/*
 * Callbacks for account login and third-party login; the latter also passes the login type and
 * unionid.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.UserInfo;

public interface LoginView extends IBaseView {

	public void loginSuccess(UserInfo info);
	
	public void thirdLoginSuccess(int loginType, String unionid, UserInfo info);
}
