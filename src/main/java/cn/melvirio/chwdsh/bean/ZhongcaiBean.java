/*
 * Serializable holder of two strings, photo and buyermsg.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class ZhongcaiBean implements Serializable {

	public String photo;
	public String buyermsg;
	
}
