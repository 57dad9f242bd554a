/*
 * Serializable favorited-goods row: an isSelected flag, a record id, the goods id, image path,
 * name, and a price kept as a string.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 收藏商品
 * 
 */
public class CollectGoods implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 是否选择 */
	public boolean isSelected;

	public String id;
	/** 商品ID*/
	public String goodsId;
	/** 商品图片*/
	public String goodsImgPaht;
	/** 商品名*/
	public String goodsName;
	/** 商品价格*/
	public String goodsPrice;


}
