package cn.melvirio.aframework.view;

import android.content.Context;

/**
 * A screen that requests run for: it shows and hides the loading dialog and tags its requests.
 */
public interface IBaseView {

	Context getContext();

	void showLoading(String message);

	void dismissLoading();

	String getRequestTag();
}
