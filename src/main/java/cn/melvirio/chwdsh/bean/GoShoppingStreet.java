/*
 * Serializable street entry with an id, a name and the A and B direction strings, without the zone
 * fields.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 去逛街
 * 
 */
public class GoShoppingStreet implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 街道ID*/
	public String street_id;
	/** 街道名*/
	public String street_name;
	/** 街道A*/
	public String street_direction_A;
	/** 街道B*/
	public String street_direction_B;
	
	

}
