/*
 * Plain holder of a single public int state, set once.
 */
package cn.melvirio.chwdsh.model;

public class UserState {
	public int state;
	
	public UserState(int state){
		this.state=state;
	}
}
