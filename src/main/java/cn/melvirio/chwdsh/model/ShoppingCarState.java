/*
 * Plain holder of a single public int state, set once.
 */
package cn.melvirio.chwdsh.model;

public class ShoppingCarState {
	public int state;
	
	public ShoppingCarState(int state){
		this.state=state;
	}
}
