/*
 * Shop list that keeps ShopListFragment's display but requests its own endpoint, paging by
 * currentPage with ten shops per page.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import cn.melvirio.chwdsh.bean.ShopList;
import cn.melvirio.chwdsh.net.API;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class MoreShopListFragment extends ShopListFragment {

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getParams(pageindex + "");
        params.put("currentPage", pageindex + "");
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<ShopList> filterResponse(String json) {
        if (API.filterJson(json)) {
            JSONObject object = JSON.parseObject(json);
            JSONArray dataArray = object.getJSONArray("data");
            if (dataArray != null && dataArray.size() > 0) {
                JSONObject data = dataArray.getJSONObject(0);
                JSONArray storeArray = data.getJSONArray("store_list");
                if (storeArray != null && storeArray.size() > 0) {
                    return JSON.parseArray(storeArray.toString(), ShopList.class);
                }
            }
        }
        return null;
    }

    @Override
    public String setUrl() {
        return "http://mall.example/app/recommend_store.htm";
    }
}
