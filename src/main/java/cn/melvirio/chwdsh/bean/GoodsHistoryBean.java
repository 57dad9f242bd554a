/*
 * Serializable record of one viewed goods item and its store, with price and sale count kept as
 * strings and an isSelected flag that starts false.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class GoodsHistoryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String goodsId;
	public String goodsImgPath;
	public String goodsName;
	public String goodsPrice;
	public String goodsSalenum;
	public String id;
	public String storeId;
	public String storeName;
	public boolean isSelected;

}
