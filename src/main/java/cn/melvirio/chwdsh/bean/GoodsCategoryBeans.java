/*
 * Leaf level of the category tree, with id, image and name only. Like the other levels, the
 * three-argument constructor takes id, name and then image.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 商品类型
 * 
 */
public class GoodsCategoryBeans implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 分类ID */
	public String class_id;
	public String class_image;
	public String class_name;
	
	public GoodsCategoryBeans() {
	}
	
	public GoodsCategoryBeans(String class_id, String class_name, String class_image){
		this.class_id = class_id;
		this.class_name = class_name;
		this.class_image = class_image;
	}

}
