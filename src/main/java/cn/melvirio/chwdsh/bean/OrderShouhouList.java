/*
 * Summary row for an order's shouhou case: order and store identifiers, int order and shouhou
 * status codes, the goods as ShouhouGoodsList entries, and a content string.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class OrderShouhouList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String order_id;
	public String store_id;
	public String store_name;
	public int order_status;// 10 未付款 20 已付款 30 已发货 40 已收货 50 确认完成 60 关闭
							// 70 已回收
	public int shouhou_id;
	public int shouhou_status;// -1:无;0:待审核;1:审核通过;2:不同意;3:举证;4：仲裁;5:完成
	public List<ShouhouGoodsList> goodsList;
	public String shouhou_content;// 补充说明
}
