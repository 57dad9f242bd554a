/*
 * Serializable record of one review with its seller reply, the goods and reviewer it concerns, and
 * a list of follow-up entries. Each follow-up entry repeats the review-and-reply shape with its
 * own names, text and long time values, while goods price and photo stay strings.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价、商家回复、追评
 */
public class TalkReplyList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String evaluate_id;// 评论id
	public String evaluate_seller_info;
	public long evaluate_seller_time;
	public String evaluate_seller_user;
	public String evaluate_info;
	public long evaluate_time;

	public String evaluate_goodid;
	public String evaluate_goodname;
	public String evaluate_goodprice;
	public String evaluate_goodPhoto;

	public String evaluate_user;// 评论会员名称
	public String evaluate_userPhoto;
	public List<TalkReplyDataList> comment_reply_list;// 评价追评

	/**
	 * Follow-up entry; field names start with capitals here, unlike the enclosing class, so code
	 * reading them must use these exact spellings.
	 */
	public static class TalkReplyDataList implements Serializable {

		private static final long serialVersionUID = 1L;
		public String id;
		public String Evaluate_userName;
		public String Evaluate_info;
		public long AddTime;
		public String Evaluate_seller_userName;
		public String Evaluate_seller_info;
		public long Evaluate_seller_time;

		public TalkReplyDataList() {
		}

		/**
		 * Copies each argument into the field of the same name; the empty constructor instead
		 * leaves every field null or zero for field-by-field filling.
		 */
		public TalkReplyDataList(String id, String evaluate_userName,
				String evaluate_info, long addTime,
				String evaluate_seller_userName, String evaluate_seller_info,
				long evaluate_seller_time) {
			this.id = id;
			this.Evaluate_userName = evaluate_userName;
			this.Evaluate_info = evaluate_info;
			this.AddTime = addTime;
			this.Evaluate_seller_userName = evaluate_seller_userName;
			this.Evaluate_seller_info = evaluate_seller_info;
			this.Evaluate_seller_time = evaluate_seller_time;
		}

	}

}
