/*
 * Serializable complaint record with a list of photo strings, the complaint text and a complaint
 * time stored as a long.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 售后投诉
 * 
 */
public class AfterSaleList implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 图片*/
	public List<String> PhotoList;
	/** 投诉内容*/
	public String ComplaintContent;
	/** 投诉时间*/
	public long ComplaintTime;
}
