/*
 * Per-store cart settlement record: cart ids, the store's total count and price, and nested
 * install and per-transport fee data. It keeps a separate id and amount pair for each kind of
 * discount, all numeric, plus invoice and remark fields.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingCar2 implements Serializable {
	private static final long serialVersionUID = 1L;

	public String goods_cart_id;
	public String store_id;
	public int store_total_count;
	public double store_total_price;
	public String cartIds;
	public Install install;
	public List<Trans> trans;

	public int couponInfodanpin_id;
	public double couponInfodanpin_money;

	public int couponInfoshop_id;
	public double couponInfoshop_money;

	/**
	 * Unlike the other discount entries, manjian has two amounts, money_man and money_jian, beside
	 * its id.
	 */
	public int manjian_id;
	public double money_man;
	public double money_jian;

	public int couponInfopingtai_id;
	public double couponInfopingtai_money;

	public double coupon_amount;
	public int couponInfo_id;
	public boolean is_invoice;
	public String remark = "";

	/**
	 * danpinGcId is an int while pingtaiGcId is a string.
	 */
	public int danpinGcId;
	public String pingtaiGcId;

	/**
	 * Both nested classes implement Serializable but declare no serialVersionUID.
	 */
	public static class Install implements Serializable {
		public String install_service;
	}

	public static class Trans implements Serializable {
		public double shift_fee;
		public String shift_fee_text;
	}
}
