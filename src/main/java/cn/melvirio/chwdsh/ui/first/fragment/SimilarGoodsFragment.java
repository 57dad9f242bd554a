/*
 * Shows goods similar to one goods id, with a header that shows the source item and a link to its
 * shop. setParams requests a page for that id. filterResponse reads the first data element, builds
 * the source item once from its fields, and returns goodsList formatted with formatGoods3.
 * initHeaderView inflates the header and setItems fills it. Either can run first, because setItems
 * waits until both the header and the item exist.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.GoodsListAdapter;
import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimilarGoodsFragment extends GoodsListFragment {

    private String id;

    public SimilarGoodsFragment(String id) {
        this.id = id;
    }

    public SimilarGoodsFragment() {
    }

    /**
     * Both adapters share dataList. isListMode decides which one is returned, and the other stays
     * in its inherited field.
     */
    @Override
    public BaseQuickAdapter<GoodsList, BaseViewHolder> initAdapter() {
        adapter1 = new GoodsListAdapter(R.layout.item_goods_list_linear, dataList, true);
        adapter2 = new GoodsListAdapter(R.layout.item_goods_list_grid, dataList, true);
        return isListMode ? adapter1 : adapter2;
    }

    @Override
    public Map<String, String> setParams() {
        // Paging here uses currentPage and pageSize instead of beginCount and maxCount.
        Map<String, String> map = API.getParams(id);
        map.put("goods_id", id);
        map.put("currentPage", pageindex + "");
        map.put("pageSize", "10");
        map.put("user_id", API.getUserId());
        return map;
    }

    /**
     * The source goods item, built from the first successful response and kept for all later
     * pages.
     */
    private GoodsList item;

    @Override
    public List<GoodsList> filterResponse(String result) {
        if (API.filterJson(result)) {
            JSONObject parseObject = JSON.parseObject(result);
            JSONArray array = parseObject.getJSONArray("data");
            if (array != null && array.size() > 0) {
                JSONObject object = array.getJSONObject(0);
                // Built only once, so later pages don't rebuild or rebind the header. setItems
                // does nothing if the header isn't inflated yet.
                if (item == null) {
                    item = new GoodsList(object.getString("goods_id"), object.getString("image_path"), object.getString("goods_name"),
                            object.getString("goods_price"), object.getString("goods_salenum"), object.getString("store_id"),
                            object.getString("store_name"));
                    setItems();
                }
                JSONArray arrayGoodsList = object.getJSONArray("goodsList");
                if (arrayGoodsList != null && arrayGoodsList.size() > 0) {
                    List<GoodsList> dataList = JSON.parseArray(arrayGoodsList.toString(), GoodsList.class);
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).formatGoods3();
                    }
                    return dataList;
                }
            }
        }
        return null;
    }

    @Override
    public String setUrl() {
        return "http://shop.example/app/commonGoods.htm";
    }

    private View headerView;

    @Override
    public void initHeaderView(BaseQuickAdapter<GoodsList, BaseViewHolder> adapter) {
        // Removing the old header keeps repeated calls from adding a second one.
        if (headerView != null) {
            adapter.removeHeaderView(headerView);
            headerView = null;
        }
        headerView = View.inflate(mActivity, R.layout.fragment_similar_goods_header, null);
        rv_goods = (RecyclerView) headerView.findViewById(R.id.rv_goods);
        ll_shop = (LinearLayout) headerView.findViewById(R.id.ll_shop);
        tv_shop_name = (TextView) headerView.findViewById(R.id.tv_shop_name);
        tv_shop_go = (TextView) headerView.findViewById(R.id.tv_shop_go);
        adapter.addHeaderView(headerView);
        // Fills the header when the response arrived before the header existed.
        setItems();
    }

    private RecyclerView rv_goods;
    private LinearLayout ll_shop;
    private TextView tv_shop_name, tv_shop_go;

    /**
     * Shows the single source item in a nested vertical list, and makes the shop row open
     * ShopDetailsActivity with the item's store_id as the id extra.
     */
    private void setItems() {
        if (headerView == null || item == null) {
            return;
        }
        rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
        List<GoodsList> dataList = new ArrayList<>();
        dataList.add(item);
        rv_goods.setAdapter(new GoodsListAdapter(R.layout.item_goods_list_linear, dataList, true));
        tv_shop_name.setText(item.store_name);
        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ShopDetailsActivity.class).putExtra("id", item.store_id));
            }
        });
    }
}
