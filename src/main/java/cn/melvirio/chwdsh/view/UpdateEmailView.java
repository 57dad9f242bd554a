/*
 * Adds an email-update success callback to the verification-code view callbacks.
 */
package cn.melvirio.chwdsh.view;

public interface UpdateEmailView extends VerifyCodeView {

	public void updateEmailSuccess(String mobile);

}
