/*
 * Serializable help-center payload grouping the category list with the list of questions.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助中心问题
 * 
 */
public class ChatHelpCenterData implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 分类*/
	public List<ChatHelpCenter> classify;
	/** 问题*/
	public List<ChatHelpCenterBean> art;

}
