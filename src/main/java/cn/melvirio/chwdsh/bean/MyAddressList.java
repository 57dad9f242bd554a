/*
 * Address record whose combined area_info string is split by formatAddress into sheng, shi, xian
 * and address.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class MyAddressList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String trueName;
	public String telephone;
	public String area_info;
	public String isDefault;

	public int edit_type;// 0 新增 1修改

	public String areaId;
	public String sheng;
	public String shi;
	public String xian;
	public String address;

	/**
	 * Needs at least four comma-separated parts. For example, "a,b,c,d" gives sheng a, shi b, xian
	 * c and address d, and any parts beyond four are ignored. Fewer parts or a null area_info
	 * throw, and then all four fields are reset to empty strings.
	 */
	public void formatAddress() {
		try {
			String[] ss = area_info.split(",");
			sheng = ss[0];
			shi = ss[1];
			xian = ss[2];
			address = ss[3];
		} catch (Exception e) {
			e.printStackTrace();
			sheng = "";
			shi = "";
			xian = "";
			address = "";
		}
	}

}
