/*
 * One filter option with an id and a value. Neither constructor sets the isSelected and isCommon
 * flags, so both start false.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class ScreeningGoodsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String value;
	public boolean isSelected;
	public boolean isCommon;

	public ScreeningGoodsBean() {
	}

	public ScreeningGoodsBean(String id, String value) {
		this.id = id;
		this.value = value;
	}
}
