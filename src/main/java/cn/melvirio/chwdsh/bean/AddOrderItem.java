/*
 * Serializable per-order option row holding a selection flag, an int type, and shipping fee,
 * shipping mode and install service strings.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 发票规格
 * 
 */
public class AddOrderItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 是否选中 */
	public boolean isSelected;
	/** 类型 */
	public int type;
	/** 运费 */
	public String shift_fee;
	/**运费方式*/
	public String shift_fee_text;
	/**安装服务*/
	public String install_service;

}
