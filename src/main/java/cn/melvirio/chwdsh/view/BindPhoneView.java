/*
 * Adds a phone-binding success callback on top of the verification-code view callbacks.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.chwdsh.bean.UserInfo;

public interface BindPhoneView extends VerifyCodeView {

	public void bindPhoneSuccess(UserInfo info);
	
}
