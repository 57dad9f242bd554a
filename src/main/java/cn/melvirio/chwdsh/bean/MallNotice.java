/*
 * One notice entry with title, photo, content, source and id strings and a long news_time.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class MallNotice implements Serializable {
	private static final long serialVersionUID = 1L;

	public long news_time;
	public String Title;
	public String news_Photo;
	public String news_Content;
	public String news_from;
	public String news_id;
}
