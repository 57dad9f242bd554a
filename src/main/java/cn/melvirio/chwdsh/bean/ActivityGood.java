/*
 * Serializable record for a featured item: id, name, photo, activity and original prices, stock, a
 * rest flag and the owning store id.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 爆款
 * 
 */
public class ActivityGood implements Serializable {
	
	public int goodID;
	public String goodName;
	public String goodPhoto;
	/** 店铺休息 */
	public boolean isbegin;
	/** 活动价格 */
	public double goodActPrice;
	/** 原价格 */
	public double goodYuanPrice;
	/** 商品库存 */
	public int goodKucun;
	/** 店铺ID */
	public int store_id;
}
