/*
 * Serializable app update description: version string, title, contents, update time, an int
 * isupdate flag and the download file path.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * app版本更新
 * 
 */
public class Appversion implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 版本号*/
	public String version;
	/** 标题*/
	public String title;
	/** 更新内容*/
	public String contents;
	/** 更新时间*/
	public String updtime;
	/** 是否更新*/
	public int isupdate;
	/** 更新地址*/
	public String filepath;

}
