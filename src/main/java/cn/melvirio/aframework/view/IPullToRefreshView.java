package cn.melvirio.aframework.view;

/**
 * A screen whose list is loaded through a PullToRefreshPresenter: it receives the raw answer of
 * each page request, or the reason it failed.
 */
public interface IPullToRefreshView extends IBaseView {

	void onSuccessResponse(String result);

	void onFailedResponse(String message);
}
