/*
 * Refund request data kept in private fields behind getters and setters: a content string, a photo
 * string, a double shmoney and a list of ShGoodsBean entries. Each ShGoodsBean names a goods_id, a
 * count and a spec_info. The sample in the class comment shows one goods item with count 1 and
 * spec M against an amount of 11.0.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, unlike most beans here, so the JVM
 * computes one from the class shape.
 */
public class RefundGoodlist implements Serializable {

	/**
	 * content : 无
	 * photo : 无
	 * shmoney : 11.0
	 * ShGoods : [{"count":"1","goods_id":"1161","spec_info":"M"}]
	 */

	private String content;
	private String photo;
	private double shmoney;
	/**
	 * The field and its accessors use a capital S. setShGoods stores the given list itself, so
	 * later changes to that list show through getShGoods.
	 */
	private List<ShGoodsBean> ShGoods;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public double getShmoney() {
		return shmoney;
	}

	/**
	 * shmoney is a double, while each ShGoodsBean count is a string.
	 */
	public void setShmoney(double shmoney) {
		this.shmoney = shmoney;
	}

	public List<ShGoodsBean> getShGoods() {
		return ShGoods;
	}

	public void setShGoods(List<ShGoodsBean> ShGoods) {
		this.ShGoods = ShGoods;
	}

	/**
	 * The count and goods id are strings, matching the quoted values in the sample above.
	 */
	public static class ShGoodsBean {
		/**
		 * count : 1
		 * goods_id : 1161
		 * spec_info : M
		 */

		private String count;
		private String goods_id;
		private String spec_info;

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getSpec_info() {
			return spec_info;
		}

		public void setSpec_info(String spec_info) {
			this.spec_info = spec_info;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}
	}
}
