/*
 * Serializable home banner holding a link type, a link and an image URL; the one-argument
 * constructor sets only the image.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 首页广告
 * 
 */
public class Banner implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 链接类型*/
	public String ad_url_type;
	
	public String ad_url;
	/** 图片*/
	public String IndexPhotoUrl;
	
	public Banner() {
	}
	
	public Banner(String IndexPhotoUrl) {
		this.IndexPhotoUrl = IndexPhotoUrl;
	}

}
