/*
 * Closes the loading dialog of the view that made the failing request, logs the error under the
 * request's title, and may show a short toast.
 */
package cn.melvirio.aframework.listener;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

/**
 * Hides the loading dialog when a request fails and shows the caller's error text, if any.
 */
public class VolleyErrorListener implements Response.ErrorListener {

	protected IBaseView mView;
	protected String mTitle;
	protected String mError;

	public VolleyErrorListener(IBaseView view, String title) {
		this(view, title, null);
	}

	public VolleyErrorListener(IBaseView view, String title, String error) {
		this.mView = view;
		this.mTitle = title;
		this.mError = error;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The failure is logged even when there is no view.
		AtyUtils.i(mTitle, "请求失败：" + error);
		if (mView != null) {
			mView.dismissLoading();
			// With no error text, whether null or empty, the failure is only logged and no toast
			// appears.
			if (!TextUtils.isEmpty(mError)) {
				AtyUtils.showShort(mView.getContext(), mError, false);
			}
		}
	}
}
