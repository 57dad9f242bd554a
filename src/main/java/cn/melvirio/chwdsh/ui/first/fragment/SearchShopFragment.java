/*
 * Runs a keyword shop search against the same endpoint as the goods search, with searchType set to
 * shop. The sort and filter parameters are always sent empty or fixed. setParams builds the
 * request for the page in pageindex, filterResponse turns store_list into ShopList beans, and
 * refreshByKey replaces the keyword and reloads through onRefresh.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import cn.melvirio.chwdsh.bean.ShopList;
import cn.melvirio.chwdsh.net.API;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class SearchShopFragment extends ShopListFragment {

    protected String key = "";//（关键字）

    public SearchShopFragment(String key) {
        this.key = key;
    }

    public SearchShopFragment() {
    }

    public void refreshByKey(String key) {
        this.key = key;
        this.onRefresh(refreshLayout);
    }

    @Override
    public Map<String, String> setParams() {
        // The keys mirror the goods search so the same endpoint accepts both. Only searchType,
        // keywords and the paging value change.
        Map<String, String> map = API.getParams("shop");
        map.put("searchType", "shop");
        map.put("keywords", key);
        map.put("store_id", "");
        map.put("beginCount", pageindex + "");
        map.put("maxCount", "10");
        map.put("orderBy", "");
        map.put("orderType", "desc");
        map.put("store_price_begin", "");//(最低价格)
        map.put("store_price_end", "");//（最高价格）
        map.put("common_sps_ids", "");// （商户分类id）
        map.put("sps_ids", "");// （商圈id）
        map.put("gc_id", "");// （商品分类id）
        map.put("user_id", API.getUserId());
        return map;
    }

    /**
     * Returns null when the filter check fails, when data is empty, or when store_list is missing
     * or empty. Unlike the goods fragments, it applies no per-item formatting step.
     */
    @Override
    public List<ShopList> filterResponse(String result) {
        if (API.filterJson(result)) {
            JSONObject parseObject = JSON.parseObject(result);
            JSONArray array = parseObject.getJSONArray("data");
            if (array != null && array.size() > 0) {
                JSONObject object = array.getJSONObject(0);
                JSONArray arrayShopList = object.getJSONArray("store_list");
                if (arrayShopList != null && arrayShopList.size() > 0) {
                    return JSON.parseArray(arrayShopList.toString(), ShopList.class);
                }
            }
        }
        return null;
    }

    @Override
    public String setUrl() {
        return "http://shop.example/app/search.htm";
    }
}
