/*
 * Serializable taocan with an int id, a double amount and the TaocanGoodsList entries it contains.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class TaocanList implements Serializable {

	public int taocan_id;
	public double taocan_amount;
	
	public List<TaocanGoodsList> taocanGoods;

}
