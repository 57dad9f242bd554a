/*
 * Serializable holder for one after-sale goods entry; every field, including price and count, is
 * kept as a string.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class ShouhouGoodsList implements Serializable {

	public String shouhou_goods_id;
	public String shouhou_goods_img;
	public String shouhou_goods_name;
	public String shouhou_goods_price;
	public String shouhou_goods_count;
	public String shouhou_goods_spec_info;

}
