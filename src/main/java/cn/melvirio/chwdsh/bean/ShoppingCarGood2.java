/*
 * Flat cart line carrying its own store id and name, with a numeric price and count unlike the
 * string fields of ShoppingCarGoods.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class ShoppingCarGood2 implements Serializable {
	private static final long serialVersionUID = 1L;

	public String store_id;
	public String store_name;
	public String goods_cart_id;
	public String goods_name;
	public double price;
	public String photo_img;
	public int count;
	public String spec_info;

	public boolean is_invoice;
}
