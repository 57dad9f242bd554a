/*
 * Serializable home-page ad entry pairing a goods id with its photo; both are strings and can be
 * set through the two-argument constructor.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 首页广告专区
 * 
 */
public class AdList implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 商品ID*/
	public String goodID;
	/** 图片*/
	public String goodPhoto;
	
	public AdList() {
	}
	
	public AdList(String goodID, String goodPhoto) {
		this.goodID = goodID;
		this.goodPhoto = goodPhoto;
	}

}
