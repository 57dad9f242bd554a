/*
 * Response envelope with a status code, a list of integer data, a free-form extra, a message and a
 * timestamp.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户绑定银行卡列表
 * 
 */
public class CardBind implements Serializable {

	public int code;
	public List<Integer> data;
	public Object extra;
	public String message;
	public long timestamp;
}
