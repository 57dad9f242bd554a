/*
 * Serializable district leaf with two id/name pairs, Id/Name and value/text, which are set
 * independently.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 区县
 * 
 */
public class DistrictList implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 区县ID*/
	public String Id;
	/** 区县名*/
	public String Name;
	
	/** 区县ID*/
	public String value;
	/** 区县名*/
	public String text;

	
	

}
