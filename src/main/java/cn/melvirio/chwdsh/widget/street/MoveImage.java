package cn.melvirio.chwdsh.widget.street;

import java.io.Serializable;

/**
 * 街景图片：one shop front of a street side, in street order.
 */
public class MoveImage implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 店铺ID */
	public String store_id;
	/** 店铺名 */
	public String store_name;
	/** 店铺门面图片（相对路径） */
	public String store_img;

}
