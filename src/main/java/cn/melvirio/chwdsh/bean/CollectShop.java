/*
 * Serializable favorited-store row: a selection flag, record id, logo, name, a double credit score
 * and the store id.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 收藏店铺
 * 
 */
public class CollectShop implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 是否选择 */
	public boolean isSelected;

	public String id;
	/** 店铺logo*/
	public String store_logo;
	/** 店铺名*/
	public String store_name;
	/** 店铺信用*/
	public double store_credit;
	/** 店铺ID*/
	public String storeId;

}
