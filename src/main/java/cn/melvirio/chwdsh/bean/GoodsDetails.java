/*
 * Serializable holder for a single product's detail data. Prices, counts and stock are strings,
 * while the ag_ time values are longs. Spec data sits in three lists, the owning store is a nested
 * object, and share text sits in three fields.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	public String good_id;
	public List<String> goods_photos;
	public String goods_details;
	public String goods_name;
	public String goods_current_price;
	public String goods_price;
	public String goods_salenum;
	public String goods_transfee;
	public String goods_inventory;
	public String collection_id;
	public String collection_status;
	/**
	 * The three ag_ times are longs but ag_num and ag_nownum are strings, so counts need parsing
	 * before they can be compared.
	 */
	public long ag_begin_time;
	public long ag_end_time;
	public long ag_now_time;
	public String ag_num;
	public String ag_nownum;
	public String goods_photo;
	public double ag_price;
	public String isRushType;
	public List<GoodsStandardSpec> specs;// 产品指标参数
	/**
	 * Its elements are the nested child type of GoodsStandard, the same type that
	 * GoodsStandard.SpecItemChild holds.
	 */
	public List<GoodsStandard.GoodsStandardChild> spec_info;// 选择规格-默认
	public List<GoodsStandard> SpecItemList;// 选择规格-一级
	public GoodsDetailsStore store_map;
	public String share_title, share_href, share_Image;

	public static class GoodsDetailsStore implements Serializable {
		private static final long serialVersionUID = 1L;

		public String store_id;
		public String store_name;
		public String store_logo;
		public String huanxin_id;
		public String store_user_id;
		/**
		 * A double here, while ShopList keeps store_credit as a string.
		 */
		public double store_credit;

	}

}
