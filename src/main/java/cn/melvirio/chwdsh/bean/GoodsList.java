/*
 * Holds goods data that may arrive under three sets of field names and normalizes them into one
 * shared set: goodId, goodPhoto, goodname, price and dealNum. Each formatGoods variant copies from
 * a different source set into those shared fields. The caller must call the variant that matches
 * how the object was filled before reading the shared fields. The seven-argument constructor fills
 * the shared fields directly instead.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class GoodsList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String good_id;
	public String good_photo;
	public String goods_name;
	public String goods_current_price;
	public String goods_salenum;

	public String goods_id, goods_main_photo, goods_price;
	public String image_path, salenum, activityTitle;

	public String goodId, goodPhoto, goodname, price, dealNum, store_id,
			store_name;

	public GoodsList() {
	}

	public GoodsList(String goodId, String goodPhoto, String goodname,
			String price, String dealNum, String store_id, String store_name) {
		this.goodId = goodId;
		this.goodPhoto = goodPhoto;
		this.goodname = goodname;
		this.price = price;
		this.dealNum = dealNum;
		this.store_id = store_id;
		this.store_name = store_name;
	}

	/**
	 * Overwrites all five shared fields even when a source field is null, so calling the wrong
	 * variant replaces good values with null.
	 */
	public void formatGoods() {
		goodId = goods_id;
		goodPhoto = goods_main_photo;
		goodname = goods_name;
		price = goods_current_price;
		dealNum = goods_salenum;
	}

	/**
	 * Takes the photo from image_path, the price from goods_price and the count from salenum.
	 */
	public void formatGoods2() {
		goodId = goods_id;
		goodPhoto = image_path;
		goodname = goods_name;
		price = goods_price;
		dealNum = salenum;
	}

	/**
	 * Same as formatGoods2 except that the sale count comes from goods_salenum.
	 */
	public void formatGoods3() {
		goodId = goods_id;
		goodPhoto = image_path;
		goodname = goods_name;
		price = goods_price;
		dealNum = goods_salenum;
	}
}
