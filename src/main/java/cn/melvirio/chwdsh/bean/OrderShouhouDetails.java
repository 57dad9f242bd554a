/*
 * Serializable detail record for a shouhou case on one order. It holds store and order
 * identifiers, three int status fields and the affected goods as ShouhouGoodsList entries. Times
 * and amounts are strings. Several string lists hold photo entries: one for the case, one each for
 * the buyer's and seller's zhongcai submissions, and one for lishishouhou.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class OrderShouhouDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	public String store_id;
	public String store_name;
	public String order_no;
	public int order_status;
	public int shouhou_id;
	/**
	 * The status is split over three int fields: order_status, shouhou_status and shouhou_status2.
	 * The comment gives meanings for shouhou_status2 only in the approved case.
	 */
	public int shouhou_status;
	public int shouhou_status2;// 审核通过时 0 当前商家已退款，1平台退款，2平台仲裁，3双方协单 replacerecord
	public List<ShouhouGoodsList> shouhougoods;
	/**
	 * Every time in this record is a string, unlike the long times in records such as MallNotice.
	 */
	public String shouhou_addtime;// 申请时间
	public String shouhou_shouhoumoney;// 售后金额
	public String shouhou_content;// 补充说明-申请理由
	public List<String> shouhou_photos;// 申请凭证
	public String bohuireason;
	public String tuihuoreason;
	public String shouhou_tongyiTime;// 申请审核时间
	public String shouhou_return_shipCode;
	public String shouhou_return_ec;// 退货公司编号
	public String shouhou_shshoujianren;// 收件人
	public String shouhou_shmobile;// 手机号
	public String shouhou_shaddress;// 退回的地址
	public String shouhou_shyoubian;// 邮编
	public String shouhou_tuihuoTime;// 填写物流单号时间
	public String shouhou_finishTime;// 完结时间
	/**
	 * These discount fields use the same names as the coupon and manjian amounts in OrderDetails.
	 */
	public String coupon_amount;// 优惠券总金额
	public String coupondanpin_amount;// 单品券总金额
	public String manjian_amount;// 满减优惠总额
	public String couponpingtai_amount;// 平台优惠券金额
	public String couponshop_amount;// 商家优惠券金额
	public String shouhou_jujuemsg;// 仲裁拒绝理由
	public String zhongcai_buyermsg;// 买家仲裁信息
	/**
	 * Index 2 is the video entry, so a list with fewer than three elements has no video.
	 */
	public List<String> zhongcai_buyer_zcphotos;// 0，1凭证，2视频
	public List<String> zhongcai_seller_zcphotos;// 0，1凭证，2视频
	public String zhongcai_adminmsg;
	public String zhongcai_sellermsg;
	public List<String> lishishouhou_photos;

}
