/*
 * Lists a shop's activity goods, with a clickable image header for one specific shop id. setParams
 * resolves shop_id, taking it from ShopDetailsActivity if the constructor gave none, and sends the
 * paging parameters. filterResponse reads activity_goods_list into GrabGoodsList beans and formats
 * each one with formatGrabGoods2. initHeaderView adds the header only when shop_id equals a fixed
 * literal, and isShowTop returns false.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.GrabGoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.Huodong51Activity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class ShopGrabGoodsListFragment extends GrabGoodsListFragment {

    private View headerView;
    private String shop_id;

    public ShopGrabGoodsListFragment(boolean isListMode, String shop_id) {
        super(isListMode);
        this.shop_id = shop_id;
    }

    public ShopGrabGoodsListFragment(boolean isListMode) {
        super(isListMode);
    }

    public ShopGrabGoodsListFragment() {
    }

    @Override
    public void initHeaderView(BaseQuickAdapter<GrabGoodsList, BaseViewHolder> adapter) {
        // shop_id may still be null here if setParams hasn't run yet. In that case equals on the
        // literal returns false and no header is added.
        if ("33055".equals(shop_id)) {
            // Removing the old header first keeps repeated calls from adding it twice.
            if (headerView != null) {
                adapter.removeHeaderView(headerView);
                headerView = null;
            }
            headerView = View.inflate(mActivity, R.layout.layout_image_single, null);
            ImageView imageView1 = (ImageView) headerView.findViewById(R.id.image1);
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens Huodong51Activity and finishes the host activity, so pressing back
                    // won't return to this screen.
                    startActivity(new Intent(mActivity, Huodong51Activity.class));
                    mActivity.finish();
                }
            });
            adapter.addHeaderView(headerView);
        }
    }

    @Override
    public Map<String, String> setParams() {
        // Looked up from the host activity, so the host must be a ShopDetailsActivity. Once set,
        // the id is reused for later pages and for initHeaderView's check.
        if (shop_id == null) {
            shop_id = ((ShopDetailsActivity) getActivity()).id;
        }
        Map<String, String> map = API.getParams(shop_id);
        map.put("store_id", shop_id);
        map.put("beginCount", pageindex + "");
        map.put("maxCount", "10");
        map.put("user_id", API.getUserId());
        return map;
    }

    @Override
    public List<GrabGoodsList> filterResponse(String result) {
        if (API.filterJson(result)) {
            JSONObject parseObject = JSON.parseObject(result);
            JSONArray array = parseObject.getJSONArray("data");
            if (array != null && array.size() > 0) {
                JSONObject object = array.getJSONObject(0);
                JSONArray arrayGoodsList = object.getJSONArray("activity_goods_list");
                if (arrayGoodsList != null && arrayGoodsList.size() > 0) {
                    List<GrabGoodsList> dataList = JSON.parseArray(arrayGoodsList.toString(), GrabGoodsList.class);
                    // Every parsed item is formatted before the list is returned. A missing or
                    // empty array, a failed filter check or an empty data array gives null.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).formatGrabGoods2();
                    }
                    return dataList;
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
        return "http://shop.example/app/store_activity_goods_list.htm";
    }
}
