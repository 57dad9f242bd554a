/*
 * Serializable street listing row combining the street id, name and the A and B direction texts
 * with a store tag and the zone id and name.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 去逛街
 * 
 */
public class GoShoppingData implements Serializable {

	private static final long serialVersionUID = 1L;
	/** ID*/
	public String id;
	/** 街道ID*/
	public String street_id;
	/** 街道名*/
	public String street_name;
	/** 街道A*/
	public String street_direction_A;
	/** 街道B*/
	public String street_direction_B;
	/** 商店标签*/
	public String street_store_tag;
	/** 区县ID*/
	public String zone_id;
	/** 区县名*/
	public String zone_name;
	
	

}
