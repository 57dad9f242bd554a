/*
 * Serializable goods entry inside a taocan: the taocanGoods count and amount sit beside the goods'
 * own id, url, name and price, with a list of inventory detail rows.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class TaocanGoodsList implements Serializable {

	public int taocanGoods_id;
	public int taocanGoods_count;
	public double taocanGoods_amount;

	public List<GoodsInventoryDetailBean> goods_inventory_detail;

	public int goods_id;
	public String goods_url;
	public String goods_name;
	public double goods_price;

	/**
	 * Inventory detail row with an int id, while count and price are kept as strings, unlike the
	 * double amounts around it.
	 */
	public static class GoodsInventoryDetailBean implements Serializable {
		public int id;
		public String count;
		public String price;
		public String spec_name;
	}

}
