/*
 * Adds success callbacks for updating the phone and for updating or unbinding the Tl phone.
 */
package cn.melvirio.chwdsh.view;

public interface UpdatePhoneView extends VerifyCodeView {

	public void updatePhoneSuccess(String mobile);
	
	public void updateTlPhoneSuccess(String mobile);
	
	public void unbindTlPhoneSuccess(String mobile);

}
