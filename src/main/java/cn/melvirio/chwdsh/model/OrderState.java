/*
 * Plain holder of an int state and order_id, set once.
 */
package cn.melvirio.chwdsh.model;

public class OrderState {
	public int state;
	public String order_id;

	public OrderState(int state, String order_id) {
		this.state = state;
		this.order_id = order_id;
	}
}
