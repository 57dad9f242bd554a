/*
 * Serializable area entry with a string id and an area name.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 区域列表
 * 
 */
public class AreaList implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 区域ID*/
	public String id;
	/** 区域名*/
	public String areaName;

}
