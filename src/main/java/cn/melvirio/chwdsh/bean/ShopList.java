/*
 * Short store row whose credit is a string, unlike the double store_credit in ShopDetails.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class ShopList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String store_id;
	public String store_name;
	public String store_logo;
	public String store_credit;

}
