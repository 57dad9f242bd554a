/*
 * Supplies the vertical-list setup shared by shop list screens: a LinearLayoutManager, a list
 * divider decoration and a ShopListAdapter bound to the inherited dataList. Subclasses still
 * provide the request and the response parsing.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.chwdsh.adapter.ShopListAdapter;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.ShopList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

public abstract class ShopListFragment extends BaseRecyclerFragment<ShopList> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<ShopList, BaseViewHolder> initAdapter() {
        // Passes 0 as the layout argument. The adapter wraps the same dataList that the base
        // fragment fills.
        return new ShopListAdapter(0, dataList);
    }
}
