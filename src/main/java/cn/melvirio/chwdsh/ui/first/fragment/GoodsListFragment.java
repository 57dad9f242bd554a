/*
 * Base for product lists that toggle between a one-column list and a two-column grid without
 * reloading. The init methods each build both variants of layout manager, item decoration and
 * adapter, and return the one matching the current mode; both adapters wrap the same dataList, so
 * switching only swaps views. setListMode performs the swap and depends on those init methods
 * having run, since until then the stored variants are null. The class is abstract and implements
 * no request URL, parameters or response parsing.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.GoodsListAdapter;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.GoodsList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.GridItemDecoration2;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

public abstract class GoodsListFragment extends BaseRecyclerFragment<GoodsList> {

    protected boolean isListMode;
    protected LinearLayoutManager manager1;
    protected GridLayoutManager manager2;
    protected ListItemDecoration decoration1;
    protected GridItemDecoration2 decoration2;
    protected GoodsListAdapter adapter1;
    protected GoodsListAdapter adapter2;

    public GoodsListFragment() {
    }

    public GoodsListFragment(boolean isListMode) {
        this.isListMode = isListMode;
    }

    public boolean isListMode() {
        return isListMode;
    }

    /**
     * Swaps layout manager, decoration and adapter together so all three match the mode; the
     * inherited adapter field is reassigned too, so it refers to the adapter now on screen.
     */
    public void setListMode(boolean isListMode) {
        this.isListMode = isListMode;
        setLayoutManager(isListMode ? manager1 : manager2);
        setItemDecoration(isListMode ? decoration1 : decoration2);
        adapter = isListMode ? adapter1 : adapter2;
        refreshView.setAdapter(adapter);
        // Called by hand after setAdapter so the adapter sees the newly set layout manager.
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
    public BaseQuickAdapter<GoodsList, BaseViewHolder> initAdapter() {
        adapter1 = new GoodsListAdapter(R.layout.item_goods_list_linear, dataList);
        adapter2 = new GoodsListAdapter(R.layout.item_goods_list_grid, dataList);
        // Load-more listeners are attached here, once both adapters exist.
        setLoadMore();
        return isListMode ? adapter1 : adapter2;
    }

    /**
     * When the base class enables load-more, both adapters get a listener that calls onLoadMore,
     * so paging continues whichever mode is shown; the null checks skip an adapter not yet built.
     */
    private void setLoadMore() {
        if (isHasLoadMore()) {
            if (adapter1 != null) {
                adapter1.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        onLoadMore(refreshLayout);
                    }
                }, refreshView);
            }
            if (adapter2 != null) {
                adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        onLoadMore(refreshLayout);
                    }
                }, refreshView);
            }
        }
    }

    @Override
    public void onSuccessResponse(String result) {
        super.onSuccessResponse(result);
    }

    @Override
    public void onFailedResponse(String error) {
        super.onFailedResponse(error);
    }
}
