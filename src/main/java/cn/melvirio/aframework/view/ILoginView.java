package cn.melvirio.aframework.view;

import android.content.Intent;

/**
 * A screen whose actions may need a logged-in user.
 */
public interface ILoginView extends IBaseView {

	boolean isLogin();

	void toLoginActivity();

	void toLoginSuccess(Intent data);
}
