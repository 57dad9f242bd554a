/*
 * Serializable store profile: identifiers, logo and banner, contact and address text, coordinates
 * as strings, a double credit, collection fields and share text.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class ShopDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	public String store_id;
	public String store_name;
	public String store_logo;
	public String store_banner;
	public String store_mobile;
	public String store_qq;
	public String store_info;
	public String store_address;
	/**
	 * Latitude and longitude are strings, so they have to be parsed before use as numbers.
	 */
	public String store_lat;
	public String store_lng;
	public String store_user_id;
	public String store_hx_id;
	public double store_credit;
	public String collection_id;
	public String collection_status;
	public String share_title, share_href, share_Image;

}
