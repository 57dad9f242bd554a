/*
 * Plain holder of a single public int state, set once.
 */
package cn.melvirio.chwdsh.model;

public class CollectState {
	public int state;
	
	public CollectState(int state){
		this.state=state;
	}
}
