/*
 * Adds registration and password-recovery success callbacks to the verification-code view.
 */
package cn.melvirio.chwdsh.view;

public interface RegisterView extends VerifyCodeView {

	public void registerSuccess(String username,String pwd,int loginType);
	
	public void findPwdSuccess(String username,String pwd);
}
