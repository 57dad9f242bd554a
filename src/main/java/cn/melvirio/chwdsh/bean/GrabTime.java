/*
 * Pairs an hours string with a struts string, both kept as text.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class GrabTime implements Serializable {
	private static final long serialVersionUID = 1L;

	public String hours;
	public String struts;
}
