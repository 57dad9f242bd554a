package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String order_id;
	public String store_id;
	public String store_name;
	public String total_price;
	public int order_status;// 0 代表全部（该字段只在 1 为请求参数时用） 10 未付款 20 已付款 30 已发货 40 已收货 50 确认完成
							// 60 关闭 70 已回收 4.5申请退款 110已评论
	public String order_status_text;// 订单状态的文字描述
	public String total_count;// 订单商品总件数
	public String shift_price;// 快递费
	public List<OrderGoodsList> goodsList;
	/**
	 * -1 means none here, so the default 0 on a new instance already reads as the review state.
	 */
	public int shouhou_status;// -1无 0审核 1同意 2驳回 3.举证 4.仲裁 5.完结
}
