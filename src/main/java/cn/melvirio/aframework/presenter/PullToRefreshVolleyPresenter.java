package cn.melvirio.aframework.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * Loads the pages of a pull-to-refresh list with Volley, tagged with the view's request tag.
 */
public class PullToRefreshVolleyPresenter extends PullToRefreshPresenter {

	@Override
	public void getDatas(String url, Map<String, String> params) {
		if (mPullToRefreshView == null) {
			return;
		}
		ZmStringRequest request = new ZmStringRequest(url, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (mPullToRefreshView != null) {
					// Like the other listeners, an answer hides the loading dialog
					mPullToRefreshView.dismissLoading();
					mPullToRefreshView.onSuccessResponse(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mPullToRefreshView != null) {
					mPullToRefreshView.dismissLoading();
					mPullToRefreshView.onFailedResponse(error == null ? null : error.toString());
				}
			}
		});
		ZmVolley.request(request, mPullToRefreshView.getRequestTag());
	}
}
