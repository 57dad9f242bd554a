/*
 * Per-store order parameters sent when placing an order: cart ids, message, invoice header and
 * number, shipping fee and mode, and install service, plus optional coupon, category and reduction
 * ids. Every field is a String. The eight-argument constructor leaves the coupon, category and
 * reduction fields null, while the fourteen-argument one sets all fields except money_man and
 * money_jian.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 下单商品参数
 * 
 */
public class AddOrderGoodJson implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 店铺ID */
	public String store_id;
	/** 购物车ID */
	public String goods_cart_ids;
	/** 留言 */
	public String msg;
	/** 发票抬头 */
	public String invoiceHeader;
	/** 发票编号 */
	public String invoiceNum;
	/** 运费 */
	public String shift_fee;
	/**运费方式*/
	public String shift_fee_text;
	/**安装服务*/
	public String install_service;
	
	/**
	 * Three coupon id fields, set only by the fourteen-argument constructor or by direct
	 * assignment.
	 */
	public String couponInfodanpin_id;
	public String couponInfopingtai_id;
	public String couponInfoshop_id;
	
	public String danpinGcId;
	public String pingtaiGcId;

	/**满减*/
	public String manjian_id;
	/**
	 * Companions of manjian_id that no constructor sets; callers assign them directly.
	 */
	public String money_man;
	public String money_jian;

	/**
	 * No-arg constructor leaves every field null.
	 */
	public AddOrderGoodJson() {

	}

	public AddOrderGoodJson(String store_id, String goods_cart_ids, String msg, String invoiceHeader,
			String invoiceNum, String shift_fee, String shift_fee_text, String install_service) {
		this.store_id = store_id;
		this.goods_cart_ids = goods_cart_ids;
		this.msg = msg;
		this.invoiceHeader = invoiceHeader;
		this.invoiceNum = invoiceNum;
		this.shift_fee = shift_fee;
		this.shift_fee_text = shift_fee_text;
		this.install_service = install_service;
		
	}

	public AddOrderGoodJson(String store_id, String goods_cart_ids, String msg, String invoiceHeader,
			String invoiceNum, String shift_fee, String shift_fee_text, String install_service,
			String couponInfodanpin_id, String couponInfopingtai_id, String couponInfoshop_id,
			String danpinGcId, String pingtaiGcId, String manjian_id) {
		this.store_id = store_id;
		this.goods_cart_ids = goods_cart_ids;
		this.msg = msg;
		this.invoiceHeader = invoiceHeader;
		this.invoiceNum = invoiceNum;
		this.shift_fee = shift_fee;
		this.shift_fee_text = shift_fee_text;
		this.install_service = install_service;
		
		this.couponInfodanpin_id = couponInfodanpin_id;
		this.couponInfopingtai_id = couponInfopingtai_id;
		this.couponInfoshop_id = couponInfoshop_id;
		
		this.danpinGcId = danpinGcId;
		this.pingtaiGcId = pingtaiGcId;
		
		this.manjian_id = manjian_id;
	}
	
}
