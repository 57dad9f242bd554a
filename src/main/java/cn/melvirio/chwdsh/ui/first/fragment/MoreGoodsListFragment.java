/*
 * Product list that reuses ScreeningGoodsFragment's top bar and sort state but hides its screening
 * control and loads from its own endpoint. setParams turns the inherited sort index into orderBy
 * and orderType values plus the user id, and filterResponse runs formatGoods on every parsed item
 * before returning the list.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.view.View;

import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.net.API;

import java.util.List;
import java.util.Map;

public class MoreGoodsListFragment extends ScreeningGoodsFragment {

    @Override
    public void initTopView() {
        super.initTopView();
        // Hidden after super.initTopView, so the parent's top-bar setup runs first and this
        // visibility is applied last.
        tv_screening.setVisibility(View.GONE);
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getParams(pageindex + "");
        params.put("currentPage", pageindex + "");
        params.put("pageSize", "10");
        // Sort index to server order: 0 is sequence descending, 1 sales descending, 2 price
        // ascending, 3 price descending; any other value sends no ordering keys.
        switch (sort) {
            case 0:// 综合排序
                params.put("orderBy", "sequence");
                params.put("orderType", "desc");
                break;
            case 1:// 销售排序
                params.put("orderBy", "goods_salenum");
                params.put("orderType", "desc");
                break;
            case 2:// 价格升序
                params.put("orderBy", "store_price");
                params.put("orderType", "asc");
                break;
            case 3:// 价格降序
                params.put("orderBy", "store_price");
                params.put("orderType", "desc");
                break;
        }
        params.put("user_id", API.getUserId());
        return params;
    }

    @Override
    public List<GoodsList> filterResponse(String json) {
        if (API.filterJson(json)) {
            // Unlike the other list fragments here, an empty parsed list is returned as it is
            // instead of null.
            List<GoodsList> list = API.parseJson(json, GoodsList.class);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).formatGoods();
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public String setUrl() {
        return "http://mall.example/app/good_more.htm";
    }
}
