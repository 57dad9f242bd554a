/*
 * Serializable zone entry holding a zone id and a zone name as strings.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 去逛街
 * 
 */
public class GoShoppingArea implements Serializable {

	private static final long serialVersionUID = 1L;

	public String zone_id;
	public String zone_name;
	

}
