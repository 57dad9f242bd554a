/*
 * Serializable pair of an int id and a company_name string.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class WuliuList implements Serializable {

	public int id;
	public String company_name;
}
