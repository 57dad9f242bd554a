/*
 * Receives verification codes, one setter for the plain code and one for the Tl variant.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.VerifyCode;

public interface VerifyCodeView extends IBaseView {

	public void setVerifyCode(VerifyCode verifyCode);
	public void setTlVerifyCode(VerifyCode verifyCode);
}
