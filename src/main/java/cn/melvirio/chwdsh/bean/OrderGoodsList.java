/*
 * One ordered goods line with review inputs preset. star starts at 5, and content and base64 start
 * as empty strings rather than null.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class OrderGoodsList implements Serializable {
	private static final long serialVersionUID = 1L;
	public String goods_name;
	public String goods_image;
	public String goods_price;
	public String goods_count;
	public String goods_spec;
	public String goods_id;
	public int star = 5;
	public String content = "";
	public String base64 = "";
}
