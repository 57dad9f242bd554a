/*
 * Serializable holder for the about page: a description, an advantages text and contact fields,
 * each defaulting to an empty string rather than null.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 关于我们
 * 
 */
public class AboutUs implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String content = "";
	/** 我们的优势*/
	public String content1 = "";
	/** 官网*/
	public String web = "";
	/** 邮箱*/
	public String email = "";
	/** 电话*/
	public String tel = "";
	/** QQ*/
	public String qq = "";
	/** 微信*/
	public String wx = "";

}
