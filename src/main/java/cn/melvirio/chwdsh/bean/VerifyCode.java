/*
 * Serializable wrapper around a single code string.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 验证码
 */

public class VerifyCode implements Serializable {

	private static final long serialVersionUID = 1L;
	public String code;
}
