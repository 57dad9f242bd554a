/*
 * Groups a shop's id, name and logo with its list of GoodsList items.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class ShopGoodsList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String shop_id;
	public String shop_name;
	public String shop_logo;
	public List<GoodsList> goodslist;

}
