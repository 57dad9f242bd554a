/*
 * Serializable order detail record: order ids and times, consignee, an int order_status, coupon
 * and discount amounts, logistics and invoice fields, and the ordered goods as OrderGoodsList
 * entries.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	public String order_id;
	public String order_no;
	public String order_createTime;
	public String order_payTime;// 付款时间
	public String over_time;// 超过7天自动确认收货倒计时时间（单位毫秒）
	public String addr_truename;// 收货人
	public String addr_mobile;// 手机号
	public String addr_info;// 收货地址
	public int order_status;// 订单状态 0已取消订单10已下单待付款20已付款待发货30已发货待收货40已收货待评价4.5:退款抵达申请按钮,、5已评价
	public String store_id, store_name, order_status_text;
	public String install_service;// 为0则不需要安装
	/**
	 * The amounts, like total_price and the counts, are strings, so any arithmetic must parse them
	 * first.
	 */
	public String coupon_amount;// 优惠券金额
	public String coupondanpin_amount;// 优惠券单品金额
	public String couponpingtai_amount;// 优惠券平台金额
	public String couponshop_amount;// 优惠券店铺金额
	public String manjian_amount;// 满减促销金额
	public String total_price;// 订单总价
	public String total_count;// 总数量
	public String shift_time;// 物流时间
	public String shift_code;// 物流编号
	public String shift_company;// 物流公司
	public String shift_fee_text;// 运费
	/**
	 * Its elements are the same OrderGoodsList type that OrderList uses.
	 */
	public List<OrderGoodsList> goodsList;
	public String order_msg;
	public String invoice_header;
	public String invoice_num;
	public String shift_price;
	public String receive_time;// 确认收获倒计时间
	

}
