/*
 * Top level of a three-level serializable category tree: GoodsCategory holds GoodsCategoryBean
 * children, which hold GoodsCategoryBeans leaves. It adds an isSelected flag; the three-argument
 * constructor takes id, name and image in that order and leaves the children null.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 * 
 */
public class GoodsCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 是否选中 */
	public boolean isSelected;
	/** 分类ID */
	public String class_id;
	/** 分类图片 */
	public String class_image;
	/** 分类名 */
	public String class_name;
	/** 下级分类 */
	public List<GoodsCategoryBean> class_childs;
	
	public GoodsCategory() {
	}
	
	public GoodsCategory(String class_id, String class_name, String class_image) {
		this.class_id = class_id;
		this.class_name = class_name;
		this.class_image = class_image;
	}

}
