/*
 * Groups a list of GoodsHistoryBean entries under one time string.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	public String time;
	public List<GoodsHistoryBean> goods;

}
