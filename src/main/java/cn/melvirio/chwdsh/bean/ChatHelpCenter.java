/*
 * Serializable help-center category with a string id, a name and an isSelected flag.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 帮助中心
 * 
 */
public class ChatHelpCenter implements Serializable {

	private static final long serialVersionUID = 1L;
	/** id*/
	public String id;
	/** 分类*/
	public String className;
	/** 是否选中 */
	public boolean isSelected;
}
