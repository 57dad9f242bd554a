/*
 * Plain holder of a single public int state, set once.
 */
package cn.melvirio.chwdsh.model;

public class CityState {
	public int state;
	
	public CityState(int state){
		this.state=state;
	}
}
