/*
 * Serializable help-center question linked to its category through articleClassId, with a title
 * and an answer content.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 帮助中心问题
 * 
 */
public class ChatHelpCenterBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/** id*/
	public String id;
	/** 分类id*/
	public String articleClassId;
	/** 问题*/
	public String title;
	/** 回答*/
	public String content;
	
}
