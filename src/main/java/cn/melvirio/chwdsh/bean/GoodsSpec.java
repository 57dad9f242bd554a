/*
 * Holds a spec id and name in the gs_ fields. formatSpec copies them into the goods_spec_ fields,
 * so both naming styles then carry the same values.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class GoodsSpec implements Serializable {
	private static final long serialVersionUID = 1L;

	public String gs_id;
	public String gs_name;

	public String goods_spec_id;
	public String goods_spec_name;

	public void formatSpec() {
		goods_spec_id = gs_id;
		goods_spec_name = gs_name;
	}

}
