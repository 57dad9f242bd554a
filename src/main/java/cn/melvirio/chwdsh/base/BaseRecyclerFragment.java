package cn.melvirio.chwdsh.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.presenter.PullToRefreshVolleyPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IPullToRefreshView;
import cn.melvirio.chwdsh.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base list page: a pull-to-refresh list between a top bar area (topLayout) and a bottom bar area
 * (bottomLayout). Pages are requested from setUrl with setParams through the presenter, pageindex
 * starting at 1; each answer goes through filterResponse into dataList. Pulling down reloads page
 * 1, reaching the end asks for the next page (when isHasLoadMore).
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment<PullToRefreshPresenter>
		implements IPullToRefreshView, SwipeRefreshLayout.OnRefreshListener {

	protected LinearLayout topLayout, bottomLayout;
	protected SwipeRefreshLayout refreshLayout;
	protected RecyclerView refreshView;
	protected BaseQuickAdapter<T, BaseViewHolder> adapter;
	protected List<T> dataList = new ArrayList<T>();
	/** The page being loaded, from 1. */
	protected int pageindex = 1;

	private RecyclerView.ItemDecoration itemDecoration;
	private View iv_scroll_top;
	/** Whether a next-page request is still waiting for its answer. */
	private boolean isLoadingMore;
	/** Whether page 1 is to be asked for once the pending next-page answer arrives. */
	private boolean isRefreshPending;

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.af_fragment_recycler, container, false);
		topLayout = (LinearLayout) view.findViewById(R.id.af_ll_top);
		bottomLayout = (LinearLayout) view.findViewById(R.id.af_ll_bottom);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.af_refresh_layout);
		refreshView = (RecyclerView) view.findViewById(R.id.af_refresh_view);
		iv_scroll_top = view.findViewById(R.id.af_tv_scroll_top);
		return view;
	}

	@Override
	public void initView(View view) {
		// A recreated view (e.g. in a pager) starts again from page 1; its old requests were cancelled.
		pageindex = 1;
		isLoadingMore = false;
		isRefreshPending = false;
		refreshLayout.setColorSchemeResources(R.color.colorTheme);
		refreshLayout.setOnRefreshListener(this);
		setLayoutManager(initLayoutManager());
		adapter = initAdapter();
		setItemDecoration(initItemDecoration());
		initHeaderView(adapter);
		refreshView.setAdapter(adapter);
		if (isHasLoadMore()) {
			adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
				@Override
				public void onLoadMoreRequested() {
					onLoadMore(refreshLayout);
				}
			}, refreshView);
		} else {
			adapter.setEnableLoadMore(false);
		}
		View emptyView = setEmptyView();
		if (emptyView != null) {
			adapter.setEmptyView(emptyView);
		}
		initScrollTop();
		initTopView();
		initBottomView();
		setRefreshView();
		if (setRefreshMode()) {
			refreshLayout.setRefreshing(true);
		}
	}

	@Override
	public PullToRefreshPresenter initPresenter() {
		return new PullToRefreshVolleyPresenter();
	}

	/**
	 * Requests page pageindex.
	 */
	@Override
	public void initData() {
		mPresenter.getDatas(setUrl(), setParams());
	}

	/** The address of the list request. */
	public abstract String setUrl();

	/** The parameters of the request for page pageindex. */
	public abstract Map<String, String> setParams();

	/** The items in an answer, or null when it holds none. */
	public abstract List<T> filterResponse(String result);

	public abstract RecyclerView.LayoutManager initLayoutManager();

	/** The list adapter, usually over dataList. */
	public abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

	/** The divider between items, or null for none. */
	public RecyclerView.ItemDecoration initItemDecoration() {
		return null;
	}

	/** Adds header views to the adapter. */
	public void initHeaderView(BaseQuickAdapter<T, BaseViewHolder> adapter) {
	}

	/** Adds views to topLayout. */
	public void initTopView() {
	}

	/** Adds views to bottomLayout. */
	public void initBottomView() {
	}

	/** Styles refreshView. */
	public void setRefreshView() {
	}

	/** The view shown while the list is empty, or null for none. */
	public View setEmptyView() {
		return null;
	}

	/** Whether the next page is asked for when the end of the list is reached. */
	public boolean isHasLoadMore() {
		return true;
	}

	/** Whether a button that scrolls back to the top shows once the list is scrolled down. */
	public boolean isShowTop() {
		return true;
	}

	/** Whether the first load shows the pull-to-refresh spinner. */
	public boolean setRefreshMode() {
		return true;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		refreshView.setLayoutManager(layoutManager);
	}

	/** Puts this divider in place of the current one. */
	public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
		if (itemDecoration != null) {
			refreshView.removeItemDecoration(itemDecoration);
		}
		itemDecoration = decoration;
		if (decoration != null) {
			refreshView.addItemDecoration(decoration);
		}
	}

	/** Turns pulling to refresh and loading the next page on or off. */
	public void setEnableRefreshLoadMore(boolean enableRefresh, boolean enableLoadMore) {
		refreshLayout.setEnabled(enableRefresh);
		adapter.setEnableLoadMore(enableLoadMore);
	}

	@Override
	public void onRefresh() {
		onRefresh(refreshLayout);
	}

	/** Reloads from page 1. */
	public void onRefresh(SwipeRefreshLayout refreshLayout) {
		pageindex = 1;
		if (refreshLayout != null && !refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(true);
		}
		if (isLoadingMore) {
			isRefreshPending = true;
			return;
		}
		initData();
	}

	/** Asks for the next page. */
	public void onLoadMore(SwipeRefreshLayout refreshLayout) {
		pageindex++;
		isLoadingMore = true;
		onLoadMore();
	}

	/** Loads page pageindex, after onLoadMore(refreshLayout) has moved it on. */
	public void onLoadMore() {
		initData();
	}

	/**
	 * Page 1 replaces dataList, later pages are added to it; an empty page ends loading more.
	 */
	@Override
	public void onSuccessResponse(String result) {
		if (refreshIfPending()) {
			return;
		}
		refreshLayout.setRefreshing(false);
		List<T> list = filterResponse(result);
		if (pageindex == 1) {
			dataList.clear();
		}
		if (list != null) {
			dataList.addAll(list);
		}
		if (adapter.getData() != dataList) {
			adapter.setNewData(dataList);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (list == null || list.isEmpty()) {
			adapter.loadMoreEnd();
		} else {
			adapter.loadMoreComplete();
		}
	}

	@Override
	public void onFailedResponse(String message) {
		AtyUtils.i(getClass().getSimpleName(), "列表加载失败：" + message);
		if (refreshIfPending()) {
			return;
		}
		refreshLayout.setRefreshing(false);
		if (pageindex > 1) {
			// The page is asked for again on the next load more.
			pageindex--;
			adapter.loadMoreFail();
		}
	}

	/**
	 * Ends the wait for a next page. If a reload came meanwhile, that answer was for the old page,
	 * so page 1 is asked for now and true is returned.
	 */
	private boolean refreshIfPending() {
		isLoadingMore = false;
		if (!isRefreshPending) {
			return false;
		}
		isRefreshPending = false;
		initData();
		return true;
	}

	/** Scrolls the list back to its first item. */
	public void toScrollTop() {
		refreshView.scrollToPosition(0);
		iv_scroll_top.setVisibility(View.GONE);
	}

	private void initScrollTop() {
		iv_scroll_top.setVisibility(View.GONE);
		if (!isShowTop()) {
			return;
		}
		iv_scroll_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toScrollTop();
			}
		});
		refreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Shown once the list is more than a screen down.
				boolean show = recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight();
				iv_scroll_top.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}
}
