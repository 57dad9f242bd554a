/*
 * Paged list of GrabGoodsList items for one hours and struts pair, switchable between list and
 * grid layout. The init methods build both layout variants and setListMode swaps them; both
 * adapters share dataList and receive the same hours and struts values, which also go into every
 * request. The three-argument constructor stores its values in the arguments bundle and onCreate
 * reads them back, so they return when the fragment is recreated through its no-argument
 * constructor. Each parsed item passes through formatGrabGoods3 before display.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.GrabGoodsListAdapter;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.GrabGoodsList;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.GridItemDecoration2;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.List;
import java.util.Map;

public class GrabGoodsListFragment extends BaseRecyclerFragment<GrabGoodsList> {

    /**
     * Both default to empty strings, which are sent as they are when no values were supplied.
     */
    private String hours = "";
    private String struts = "";
    protected boolean isListMode;
    protected LinearLayoutManager manager1;
    protected GridLayoutManager manager2;
    protected ListItemDecoration decoration1;
    protected GridItemDecoration2 decoration2;
    protected GrabGoodsListAdapter adapter1;
    protected GrabGoodsListAdapter adapter2;

    public GrabGoodsListFragment() {
    }

    public GrabGoodsListFragment(boolean isListMode) {
        this.isListMode = isListMode;
    }

    public boolean isListMode() {
        return isListMode;
    }

    /**
     * Only this constructor writes the arguments bundle; the one-argument constructor keeps
     * isListMode in the field alone.
     */
    public GrabGoodsListFragment(boolean isListMode, String hours, String struts) {
        this.isListMode = isListMode;
        this.hours = hours;
        this.struts = struts;
        Bundle args = new Bundle();
        args.putBoolean("isListMode", isListMode);
        args.putString("hours", hours);
        args.putString("struts", struts);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle values overwrite the fields, so they win over anything set directly; with no
        // arguments the fields keep their constructor or default values.
        if (getArguments() != null) {
            isListMode = getArguments().getBoolean("isListMode");
            hours = getArguments().getString("hours");
            struts = getArguments().getString("struts");
        }
    }

    public void setListMode(boolean isListMode) {
        this.isListMode = isListMode;
        setLayoutManager(isListMode ? manager1 : manager2);
        setItemDecoration(isListMode ? decoration1 : decoration2);
        adapter = isListMode ? adapter1 : adapter2;
        ((GrabGoodsListAdapter) adapter).setTimes(hours, struts);
        refreshView.setAdapter(adapter);
        adapter.onAttachedToRecyclerView(refreshView);
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        manager1 = new LinearLayoutManager(mActivity);
        manager2 = new GridLayoutManager(mActivity, 2);
        return isListMode ? manager1 : manager2;
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        decoration1 = new ListItemDecoration(mActivity);
        decoration2 = new GridItemDecoration2(mActivity, adapter);
        return isListMode ? decoration1 : decoration2;
    }

    @Override
    public BaseQuickAdapter<GrabGoodsList, BaseViewHolder> initAdapter() {
        // Both adapters get the time values at creation, so either can be shown without further
        // setup; no load-more listener is registered here.
        adapter1 = new GrabGoodsListAdapter(R.layout.item_grab_goods_linear, dataList);
        adapter1.setTimes(hours, struts);
        adapter2 = new GrabGoodsListAdapter(R.layout.item_grab_goods_grid, dataList);
        adapter2.setTimes(hours, struts);
        return isListMode ? adapter1 : adapter2;
    }

    @Override
    public List<GrabGoodsList> filterResponse(String json) {
        if (API.filterJson(json)) {
            List<GrabGoodsList> list = API.parseJson(json, GrabGoodsList.class);
            // An empty parsed list gives null rather than an empty list; each item is formatted in
            // place before the list is returned.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    GrabGoodsList item = list.get(i);
                    item.formatGrabGoods3();
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public Map<String, String> setParams() {
        // Pages by PageIndex from the base class with ten items per page; the time values and the
        // current user id narrow the request.
        Map<String, String> params = API.getParams(pageindex + "");
        params.put("PageIndex", pageindex + "");
        params.put("PageSize", "10");
        params.put("hours", hours);
        params.put("struts", struts);
        params.put("user_id", API.getUserId());
        return params;
    }

    @Override
    public String setUrl() {
        return "http://mall.example/app/goods_activityTable.htm";
    }
}
