/*
 * Runs a keyword goods search, optionally limited to one shop, on top of the sort-and-filter bar.
 * setParams turns key, shop_id, the inherited sort code and the filter strings into request
 * parameters for the page in pageindex. filterResponse parses the reply into formatted goods and,
 * on page 1, also feeds the filter choices to the dialog that initTopView created. refreshByKey
 * swaps the keyword and reloads, keeping the current sort and filters.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.bean.ScreeningGoods;
import cn.melvirio.chwdsh.net.API;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchGoodsFragment extends ScreeningGoodsFragment {

    protected String key = "";//（关键字）
    protected String shop_id = "";//（商家id）

    /**
     * Either value may be empty. An empty shop_id searches all shops and leaves the filter tab
     * visible.
     */
    public SearchGoodsFragment(String key, String shop_id) {
        this.key = key;
        this.shop_id = shop_id;
    }

    public SearchGoodsFragment() {
    }

    public void refreshByKey(String key) {
        this.key = key;
        this.onRefresh(refreshLayout);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // When searching within a shop, the filter tab is hidden, so the dialog cannot be opened.
        if (!TextUtils.isEmpty(shop_id)) {
            tv_screening.setVisibility(View.GONE);
        }
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = API.getParams("goods");
        map.put("searchType", "goods");
        map.put("keywords", key);
        map.put("store_id", shop_id);
        // beginCount is filled from pageindex, and maxCount fixes ten items per request.
        map.put("beginCount", pageindex + "");
        map.put("maxCount", "10");
        // Each sort code maps to an orderBy field and a direction; code 0 sends an empty orderBy.
        // Any value outside 0–3 adds neither key.
        switch (sort) {
            case 0:// 默认
                map.put("orderBy", "");
                map.put("orderType", "desc");
                break;
            case 1:// 按销量降序
                map.put("orderBy", "goods_salenum");
                map.put("orderType", "desc");
                break;
            case 2:// 按价格升序
                map.put("orderBy", "goods_current_price");
                map.put("orderType", "asc");
                break;
            case 3:// 按价格降序
                map.put("orderBy", "goods_current_price");
                map.put("orderType", "desc");
                break;
            default:
                break;
        }
        map.put("store_price_begin", price_low);//(最低价格)
        map.put("store_price_end", price_high);//（最高价格）
        map.put("common_sps_ids", common_sps_ids);// （商户分类id）
        map.put("sps_ids", sps_ids);// （商圈id）
        map.put("gc_id", "");// （商品分类id）
        map.put("user_id", API.getUserId());
        return map;
    }

    @Override
    public List<GoodsList> filterResponse(String result) {
        if (API.filterJson(result)) {
            JSONObject parseObject = JSON.parseObject(result);
            JSONArray array = parseObject.getJSONArray("data");
            if (array != null && array.size() > 0) {
                // Only the first element of data is read.
                JSONObject object = array.getJSONObject(0);
                JSONArray arrayGoodsList = object.getJSONArray("goods_list");
                // Filter options are read only with the first page, so later pages don't rebuild
                // the dialog's lists. A missing or empty array becomes an empty list, not null.
                if (pageindex == 1) {
                    // 共享筛选条件、品牌分类
                    List<ScreeningGoods> common_sps = new ArrayList<>();
                    JSONArray comSps = object.getJSONArray("comSps");
                    if (comSps != null && comSps.size() > 0) {
                        common_sps.addAll(JSON.parseArray(comSps.toString(), ScreeningGoods.class));
                    }
                    // 商圈筛选条件
                    List<ScreeningGoods> sps = new ArrayList<>();
                    JSONArray arraySps = object.getJSONArray("sps");
                    if (arraySps != null && arraySps.size() > 0) {
                        sps.addAll(JSON.parseArray(arraySps.toString(), ScreeningGoods.class));
                    }
                    // Needs initTopView to have created dialogScreening before the first page's
                    // response is parsed.
                    dialogScreening.setScreeningGoods(common_sps, sps);
                }
                // Null is returned when API.filterJson rejects the result, when data is empty, or
                // when goods_list is missing or empty. Otherwise each item is formatted before the
                // list is returned.
                if (arrayGoodsList != null && arrayGoodsList.size() > 0) {
                    List<GoodsList> dataList = JSON.parseArray(arrayGoodsList.toString(), GoodsList.class);
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).formatGoods();
                        }
                        return dataList;
                    }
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
