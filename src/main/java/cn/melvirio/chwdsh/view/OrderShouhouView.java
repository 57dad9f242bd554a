/*
 * Callbacks a pull-to-refresh view receives after cancelling a refund or return, or after return3
 * succeeds, each with a message and type.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.aframework.view.IPullToRefreshView;

public interface OrderShouhouView extends IPullToRefreshView {

	public void cancelRefundSuccess(String mess, String type);
	public void cancelReturnSuccess(String mess, String type);
	
	public void return3Success(String mess, String type);
}
