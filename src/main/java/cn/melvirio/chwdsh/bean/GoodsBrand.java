/*
 * Serializable brand entry with a brand id and a brand name, both strings.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 商品品牌
 * 
 */
public class GoodsBrand implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/** 品牌ID */
	public String brand_id;
	/** 品牌名 */
	public String brand_name;

}
