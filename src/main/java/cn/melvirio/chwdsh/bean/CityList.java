/*
 * Serializable city node with two id/name pairs and two district lists; the two-argument
 * constructor copies value into Id and text into Name, so both pairs match.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配送城市
 * 
 */
public class CityList implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 城市ID*/
	public String Id;
	/** 城市名*/
	public String Name;
	/** 城市ID*/
	public String value;
	/** 城市名*/
	public String text;
	/** 区县*/
	public List<DistrictList> children;
	/** 区县*/
	public List<DistrictList> district;
	
	
	public CityList(){
		
	}
	
	public CityList(String value, String text){
		this.value = value;
		this.text = text;
		this.Id = value;
		this.Name = text;
	}

}
