/*
 * Defines app-wide string constants on top of AfConstant: WeChat mini program and WeChat Pay
 * identifiers, plus key strings. Some keys' values repeat the constant's own name, while others
 * use lower-case or camel-case text.
 */
package cn.melvirio.chwdsh.constant;

import cn.melvirio.aframework.constant.AfConstant;

public class Constant extends AfConstant {

	// 微信小程序原始id
	public static final String WX_SMALL_PROCEDURE_ID_REGIN = "YOUR_WX_SMALL_PROCEDURE_ORIGINAL_ID";
	// 微信小程序APPID
	public static final String WX_SMALL_PROCEDURE_APP_ID = "YOUR_WX_SMALL_PROCEDURE_APP_ID";

	// 微信支付APPID
	public static final String WX_PAY_APP_ID = "YOUR_WX_PAY_APP_ID";

	public static final String CHATTYPE_SINGLE = "CHATTYPE_SINGLE";

	// 店铺id
	public static final String SHOPSTORE_ID = "SHOPSTORE_ID";
	// 会话类型
	public static final String CONVERSATION_TYPE = "conversationType";
	// 是否接单
	public static final String IS_ACCEPT = "IS_ACCEPT";

	public static final String USER_TYPE = "USER_TYPE";

	public static final String LAST_CANCEL_UPDATE_TIME  = "LAST_CANCEL_UPDATE_TIME";

	/**
	 * These keys have lower-case values, unlike the upper-case keys above.
	 */
	public final static String TITLE = "title";
	public final static String TARGET_ID = "targetId";

	public final static String USER_TOKEN = "user_token";
	public final static String USER_CHAT_NAME = "user_chat_name";
	public final static String USER_CHAT_PWD = "user_chat_pwd";//聊天
	public final static String USER_CHAT_AVATAR = "user_chat_avatar";

}
