/*
 * Lists one shop's goods, sorted by the inherited sort tabs, inside the shop details screen.
 * setParams resolves the shop id, taking it from ShopDetailsActivity if none was passed, then
 * builds a goods search request with an empty keyword. filterResponse parses goods_list and
 * formats each item. initTopView keeps only the sort tabs, hiding the grid/list toggle and the
 * filter tab, and isShowTop returns false.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.view.View;

import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class ShopGoodsListFragment extends ScreeningGoodsFragment {

    private String shop_id;

    /**
     * This constructor fixes the shop id. The other two leave it null until setParams looks it up.
     */
    public ShopGoodsListFragment(boolean isListMode, String shop_id) {
        super(isListMode);
        this.shop_id = shop_id;
    }

    public ShopGoodsListFragment(boolean isListMode) {
        super(isListMode);
    }

    public ShopGoodsListFragment() {
    }

    @Override
    public Map<String, String> setParams() {
        // Falls back to the host activity's id field. The cast requires the fragment to be
        // attached to a ShopDetailsActivity when the first request is built, and the id is then
        // kept for later pages.
        if (shop_id == null) {
            shop_id = ((ShopDetailsActivity) getActivity()).id;
        }
        Map<String, String> map = API.getParams("goods");
        map.put("searchType", "goods");
        map.put("keywords", "");
        map.put("store_id", shop_id);
        map.put("beginCount", pageindex + "");
        map.put("maxCount", "10");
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
        // The filter tab is hidden here, so these values normally keep their empty defaults; a
        // null value is still sent as an empty string.
        map.put("store_price_begin", price_low == null ? "" : price_low);//(最低价格)
        map.put("store_price_end", price_high == null ? "" : price_high);//（最高价格）
        map.put("common_sps_ids", common_sps_ids == null ? "" : common_sps_ids);// （商户分类id）
        map.put("sps_ids", sps_ids == null ? "" : sps_ids);// （商圈id）
        map.put("gc_id", "");// （商品分类id）
        map.put("user_id", API.getUserId());
        return map;
    }

    @Override
    public void initTopView() {
        // super runs first so the views exist before they are hidden. Hiding the toggle fixes the
        // list mode given to the constructor.
        super.initTopView();
        cb_grid_list.setVisibility(View.GONE);
        tv_screening.setVisibility(View.GONE);
    }

    /**
     * Unlike the search fragment, this never fills the filter dialog, because its tab is hidden.
     */
    @Override
    public List<GoodsList> filterResponse(String result) {
        if (API.filterJson(result)) {
            JSONObject parseObject = JSON.parseObject(result);
            JSONArray array = parseObject.getJSONArray("data");
            if (array != null && array.size() > 0) {
                JSONObject object = array.getJSONObject(0);
                JSONArray arrayGoodsList = object.getJSONArray("goods_list");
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
    public boolean isShowTop() {
        return false;
    }

    @Override
    public String setUrl() {
        return "http://shop.example/app/search.htm";
    }
}
