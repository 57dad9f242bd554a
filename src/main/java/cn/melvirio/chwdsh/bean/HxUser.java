/*
 * Holds an Husername and Hpassword pair as plain strings.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class HxUser implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Husername;
	public String Hpassword;

}
