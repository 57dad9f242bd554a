/*
 * Serializable holder for one goods review. It carries buyer, rating, spec and time fields, plus
 * two lists: review photos and reply entries, each held in its own nested serializable class.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsComments implements Serializable {
	private static final long serialVersionUID = 1L;

	public String goods_buyer_photo;
	public String goods_evaluate;
	public String goods_spec;
	public String of_id;
	public String evaluate_info;
	public List<GoodsCommentsPhoto> evaluate_photos_list;
	public String evaluate_buyer_val;
	public List<GoodsCommentsReply> comment_reply_list;
	public String evaluate_buyer_name;
	/**
	 * Held as a long, unlike the other scalar fields of the review, which are all strings.
	 */
	public long evaluate_seller_time;

	public static class GoodsCommentsPhoto implements Serializable {
		private static final long serialVersionUID = 1L;

		public String evaluate_photo;
	}

	public static class GoodsCommentsReply implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Reply field names begin with a capital letter, unlike the lowercase names of the outer
		 * class.
		 */
		public String Evaluate_info;
		public String Evaluate_seller_info;
		public String Evaluate_seller_userName;
		public String Evaluate_userName;
	}

}
