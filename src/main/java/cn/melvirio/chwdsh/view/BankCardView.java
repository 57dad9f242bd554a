/*
 * Callbacks a view implements to receive the results of bank-card unbinding, phone
 * verification-code requests and payment attempts, and to show pull-to-refresh behaviour.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.aframework.view.IPullToRefreshView;

public interface BankCardView extends IPullToRefreshView {

	public void unBindCardSuccess(String orderId);
	
	public void getPhoneVerfyCodeSuccess(String mobileCode,String mobilePhone,String bankCard,String identityCode);

	public void paySuccess(String orderId, String msg);
	
	public void payFailed(String failTitle,String failMsg);
	
	public void notifyTonglianPaySuccess(String orderNo,String currency,String txamt);
	
	public void notifyTonglianPayFail(String orderNo,String currency,String txamt);
	

}
