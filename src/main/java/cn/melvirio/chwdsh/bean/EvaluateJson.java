/*
 * Serializable review payload holding one EvaluateGoods entry per reviewed item.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价
 * 
 */
public class EvaluateJson implements Serializable {

	/** 商品信息 */
	public List<EvaluateGoods> Evaluate;
	
	/**
	 * Per-item review with goods id, quantity, photo, text and spec, all strings; the
	 * five-argument constructor fills every field, and the no-arg one leaves them null.
	 */
	public static class EvaluateGoods implements Serializable {
		/** 商品ID */
		public String goos_id;
		/** 商品数量 */
		public String good_num;
		/** 图片 */
		public String photo;
		/** 评价内容 */
		public String content;
		/** 商品型号 */
		public String spec;
		
		public EvaluateGoods() {
		}

		public EvaluateGoods(String goos_id, String good_num, String photo, String content, String spec) {
			this.goos_id = goos_id;
			this.good_num = good_num;
			this.photo = photo;
			this.content = content;
			this.spec = spec;
		}
	}

}
