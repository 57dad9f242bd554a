/*
 * Reacts to every answer the server returns. It closes the view's loading dialog and logs the
 * answer. It then checks the answer's code to choose between the success toast plus
 * onSuccessResponse, or the failure toast alone.
 */
package cn.melvirio.aframework.listener;

import android.text.TextUtils;

import com.android.volley.Response;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;

/**
 * Hides the loading dialog and hands a code 200 answer to onSuccessResponse. The mode is a toast
 * mask for the server's message: 1 on success, 2 on failure (3 both, 0 none; 2 by default).
 */
public abstract class VolleySuccessListener implements Response.Listener<String> {

	public static final int TOAST_SUCCESS = 1;
	public static final int TOAST_FAILURE = 2;

	protected IBaseView mView;
	protected String mTitle;
	protected int mMode;

	public VolleySuccessListener(IBaseView view) {
		this(view, null);
	}

	public VolleySuccessListener(IBaseView view, String title) {
		this(view, title, TOAST_FAILURE);
	}

	public VolleySuccessListener(IBaseView view, String title, int mode) {
		this.mView = view;
		this.mTitle = title;
		this.mMode = mode;
	}

	@Override
	public void onResponse(String response) {
		// The loading dialog is closed before the code is checked, so it goes away on failure as
		// well as on success.
		if (mView != null) {
			mView.dismissLoading();
		}
		AtyUtils.i(mTitle, response);
		// An answer whose code is not CODE_SUCCESS never reaches onSuccessResponse.
		if (JsonUtils.getCode(response) == JsonUtils.CODE_SUCCESS) {
			toast(response, TOAST_SUCCESS);
			onSuccessResponse(response);
		} else {
			toast(response, TOAST_FAILURE);
		}
	}

	private void toast(String response, int flag) {
		String message = JsonUtils.getMessage(response);
		// The flag is tested against the mode as a bit mask. For example, mode 3 gives 3 & 1 = 1,
		// so the success message is shown; the default mode 2 gives 2 & 1 = 0, so it is not. An
		// empty server message never shows a toast.
		if ((mMode & flag) != 0 && mView != null && !TextUtils.isEmpty(message)) {
			AtyUtils.showShort(mView.getContext(), message, false);
		}
	}

	public abstract void onSuccessResponse(String response);
}
