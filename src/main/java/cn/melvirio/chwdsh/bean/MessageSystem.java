/*
 * Same shape as MessageOrder without the order number and id: text fields plus an int is_read.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class MessageSystem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String img;
	public String title;
	public String message_dsc;
	public String addDate;
	public int is_read;

}
