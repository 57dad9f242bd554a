/*
 * One cart item whose price and count are strings. ShoppingCar parses them to total the cart,
 * treating empty as zero.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class ShoppingCarGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	public String goods_cart_id;// 购物车id
	public String goods_id;
	public String goods_name;
	public String goods_spc_info;
	public String goods_price;
	public String goods_count;
	public String goods_image;

	/**
	 * Starts false, and the ShoppingCar totals never read it.
	 */
	public boolean isSelected;

}
