/*
 * Serializable content item whose title, id, content and addDate are all strings.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class WebContents implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;
	public String id;
	public String content;
	public String addDate;

}
