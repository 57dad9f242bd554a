/*
 * Pull-to-refresh view callbacks for order actions, each passing back the id of the order acted
 * on.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.aframework.view.IPullToRefreshView;

public interface OrderView extends IPullToRefreshView {

	public void cancelOrderSuccess(String currentId);

	public void confirmOrderSuccess(String currentId);

	public void deleteOrderSuccess(String currentId);

	public void applyRefundSuccess(String currentId);
}
