/*
 * A single spec name and value pair, the element type of the specs list in GoodsDetails.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class GoodsStandardSpec implements Serializable {
	private static final long serialVersionUID = 1L;

	public String spec_name;
	public String spec_value;

}
