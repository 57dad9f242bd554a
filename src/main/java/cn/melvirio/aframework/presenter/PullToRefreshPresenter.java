package cn.melvirio.aframework.presenter;

import java.util.Map;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.view.IPullToRefreshView;

/**
 * Loads the pages of a pull-to-refresh list and hands each answer to the attached view.
 */
public abstract class PullToRefreshPresenter extends BasePresenter {

	protected IPullToRefreshView mPullToRefreshView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof IPullToRefreshView) {
			mPullToRefreshView = (IPullToRefreshView) view;
		}
	}

	@Override
	public void onDetach() {
		mPullToRefreshView = null;
	}

	/**
	 * Requests one page; the answer goes to onSuccessResponse or onFailedResponse of the view.
	 */
	public abstract void getDatas(String url, Map<String, String> params);
}
