/*
 * One filter group: a spec name and its selectable ScreeningGoodsBean values.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

public class ScreeningGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	public String spec_name;// 尺寸
	public List<ScreeningGoodsBean> values;


}
