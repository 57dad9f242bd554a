/*
 * Plain holder of an int state and bank_id, set once.
 */
package cn.melvirio.chwdsh.model;

public class CardState {
	public int state;
	public String bank_id;
	
	public CardState(int state, String bank_id){
		this.state=state;
        this.bank_id=bank_id;
	}
}
