package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * getNoReadcount returns msgNum unchanged. The codes listed below are kept in type as a string.
 */
public class NoReadMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	public int msgNum;//消息大类的消息数量
	public String msgTitle;
	public String type;
// 0:物流信息  1: 优惠提醒   2：系统活动    3：开团团长    4：参团通知   5: 成团通知 6:我上架的拼团：1:开团, 2:成功, 3:失败 4:结束  9：同城拼团

	public int getNoReadcount() {
		return msgNum;
	}
}
