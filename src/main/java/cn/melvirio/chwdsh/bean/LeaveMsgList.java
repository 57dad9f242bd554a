/*
 * One message entry: user name and photo, content, goods name and price as strings, and an addTime
 * held as a long.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class LeaveMsgList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String username;
	public String userphoto;
	public String PhotoPath;
	public String usercontent, goodsprice;
	public String goodsname;
	public long addTime;

}
