/*
 * Serializable result holding four strings (ec_name, num, message, o_id) and a data list of
 * entries, each a time string with its context text.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息
 */
public class TransInfo implements Serializable {

	public String ec_name;
	public String num;
	public String message;
	public String o_id;

	public List<TransInfoList> data;

	public static class TransInfoList implements Serializable {
		public String time;
		public String context;
	}

}
