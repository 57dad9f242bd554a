/*
 * One returned goods line with a numeric price, count and id, plus a separate sjprice string.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class ReturnOrderGoodsList implements Serializable {
	public String goods_name;
	public String goods_image;
	public String sjprice;
	public double goods_price;
	public int goods_count;
	public int goods_id;
	public String goods_spec;
}
