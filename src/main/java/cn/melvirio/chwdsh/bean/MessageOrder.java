/*
 * One order message with order number and id, image, title, description, a date as text and an int
 * is_read flag.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class MessageOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String order_no;
	public String order_id;
	public String img;
	public String title;
	public String message_dsc;
	public String addDate;
	public int is_read;

}
