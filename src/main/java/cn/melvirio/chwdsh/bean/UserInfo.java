/*
 * Serializable user record: share link, title and QR image, hxUserName and hxPassWord, contact and
 * identity details, favourite and history counts kept as strings, an int sex and two boolean
 * flags.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String share_link;
	public String share_link_title;
	public String share_qr_image;
	public String userId;
	public String hxUserName;
	public String hxPassWord;
	public String imgPath;
	public String telephone;
	public String trueName;
	public String birthday;
	public int sex;
	public String email;
	public String store_status;

	public String goodsFacoriteNum;
	public String storeFacoriteNum;
	public String historyNum;

	public String TLmobile;
	public boolean istlshiming;
	public boolean userType;
	public String IDNum;

}
