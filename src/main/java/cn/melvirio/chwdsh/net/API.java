/*
 * Holds the server's endpoint addresses as public static final strings and inherits whatever
 * APIUtils supplies. Nearly every address is URL plus an endpoint name plus HTM, so all of them
 * sit under IP followed by "/app/" and end in ".htm". The tonglian entries instead join their path
 * straight onto IP, outside "/app/". Changing IP moves every address at once. The class has no
 * behaviour and serves only as a table of names.
 */
package cn.melvirio.chwdsh.net;

public class API extends APIUtils {
	// 服务器设置
	public static final String IP = "https://shop.example";
	
	/**
	 * IP with one trailing slash, so appending a relative path "a/b.png" gives IP + "/a/b.png".
	 */
	public static final String IMAGE_URL = IP+"/";
	/**
	 * Must stay declared after IP, because Java rejects reading a later static field by simple
	 * name in an initializer; the value is IP + "/app/".
	 */
	public static final String URL = IP+"/app/";
	/**
	 * Suffix added to each endpoint name, so changing it changes every address built with it.
	 */
	public static final String HTM = ".htm";
	
	/**
	 * The common pattern: URL + "bankList" + HTM gives IP + "/app/bankList.htm".
	 */
	public static final String bankList=URL+"bankList"+ HTM;
	// 活动
	public static final String wkActivityGoods = URL + "wkActivityGoods" + HTM;
	// 优惠券
	public static final String goods_coupons = URL + "goods_coupons" + HTM;
	//购物车
	public static final String addressList=URL+"addressList"+ HTM;
	/**
	 * The request path is the string literal, not the field name, so renaming a field leaves its
	 * address unchanged, while editing the literal changes it.
	 */
	public static final String cart_details=URL+"cart_details"+ HTM;
	public static final String commonGoods = URL + "commonGoods" + HTM;
	public static final String delete_goods_cart=URL+"delete_goods_cart"+ HTM;
	//大家都在买
	public static final String Guess_DoYouLike = URL + "Guess_DoYouLike" + HTM;
	// 热门服务
	public static final String recommend_store = URL + "recommend_store" + HTM;
	//国家地址
	public static final String getRegions = URL + "getRegions" + HTM;
	//查询商品购物车安装费用与到货时间
	public static final String query_cart_install = URL + "query_cart_install" + HTM;
	//查询购物车运费与到货时间
	public static final String query_cart_trans = URL + "query_cart_trans" + HTM;

	//检测注册
	public static final String checkRegist=URL+"checkRegist"+ HTM;
	/**
	 * These names already end in "_app" before HTM is added, giving for example IP +
	 * "/app/shouhou_first_app.htm".
	 */
	public static final String shouhou_third_app = URL + "shouhou_third_app" + HTM;
	public static final String shouhou_first_app = URL + "shouhou_first_app" + HTM;
	public static final String zhongcai_first_app = URL + "zhongcai_first_app" + HTM;
	//获取物流公司
	public static final String wuliugongsi_app = URL + "wuliugongsi_app" + HTM;
	//退款
	public static final String tuikuan_first = URL + "shouhou_tuikuan_first_app" + HTM;
	//取消退货
	public static final String quxiaotuihuo_app = URL + "quxiaotuihuo_app" + HTM;
	//取消退款
	public static final String quxiaotuikuan_app = URL + "quxiaotuikuan_app" + HTM;
	public static final String getEmailCode = URL + "getEmailCode" + HTM;
	public static final String setEmail = URL + "setEmail" + HTM;
	//设置生日
	public static final String saveMyDate = URL + "saveMyDate" + HTM;
	public static final String myDate = URL + "myDate" + HTM;
	public static final String getDataByStoreId = URL + "getDataByStoreId" + HTM;
	//删除地址
	public static final String deleteAddress = URL + "deleteAddress" + HTM;
	//修改绑定手机号
	public static final String bindingPhone = URL + "bindingPhone" + HTM;
	//消息列表
	public static final String getMsgs = URL + "getMsgs" + HTM;
	//消息详情
	public static final String order_msg = URL + "order_msg" + HTM;
	//修订商品数量
	public static final String goods_count_adjust = URL + "goods_count_adjust" + HTM;
	//修订订单商品套餐
	public static final String update_order = URL + "update_order" + HTM;
	//放弃优惠券金额
	public static final String user_coupon_delete = URL + "user_coupon_delete" + HTM;
	public static final String good_more = URL + "good_more" + HTM;
	/**
	 * shopping_Notice and shopping_NoticeTable further down are separate paths that differ only by
	 * "Table"; the mixed case goes into the address exactly as written.
	 */
	public static final String shopping_Notice = URL + "shopping_Notice" + HTM;
	public static final String shopping_goods_commont = URL + "shopping_goods_commont" + HTM;
	//获取套餐名
	public static final String taocanList = URL + "taocanList" + HTM;
	//获取活动筛选列表
	public static final String wkActivityClass = URL + "wkActivityClass" + HTM;
	//活动介绍
	public static final String wkActivityImg = URL + "wkActivityImg" + HTM;
	public static final String wkActivityStore = URL + "wkActivityStore" + HTM;
	//商品举报
	public static final String goods_complaints_tables = URL + "goods_complaints_tables" + HTM;
	public static final String shop_complaints_report = URL + "shop_complaints_report" + HTM;
	
	//删除浏览记录
	public static final String delScanHistory = URL + "delScanHistory" + HTM;
	
	public static final String shopping_NoticeTable = URL + "shopping_NoticeTable" + HTM;
	
	public static final String hotSearch = URL + "hotSearch" + HTM;
	
	/**
	 * getStreetZone, getStreet and getDataByStreetId are three independent paths, and none is
	 * derived from another.
	 */
	public static final String getStreetZone = URL + "getStreetZone" + HTM;
	public static final String getStreet = URL + "getStreet" + HTM;
	public static final String getDataByStreetId = URL + "getDataByStreetId" + HTM;
	
	public static final String goods_activityTable = URL + "goods_activityTable" + HTM;
	public static final String goods_activity = URL + "goods_activity" + HTM;
	
	/**
	 * Shares its first part with shopping_goods_commont but is its own address, IP +
	 * "/app/shopping_goods_commont_gocallback.htm".
	 */
	public static final String shopping_goods_commont_gocallback = URL + "shopping_goods_commont_gocallback" + HTM;

	public static final String applyStore = URL + "applyStore" + HTM;

	public static final String goods_activity_navigation = URL + "goods_activity_navigation" + HTM;

	public static final String goods_INiceStoreService = URL + "goods_INiceStoreService" + HTM;

	public static final String goods_iNiceMain = URL + "goods_iNiceMain" + HTM;

	public static final String goods_LeaveMessage = URL + "goods_LeaveMessage" + HTM;

	public static final String regist = URL + "regist" + HTM;
	public static final String forget = URL + "forget" + HTM;
	public static final String updatePassword = URL + "updatePassword" + HTM;
	/**
	 * getCodeF, getCodeT and getCodeR differ only in the last letter and resolve to three separate
	 * addresses.
	 */
	public static final String getCodeF = URL + "getCodeF" + HTM;
	public static final String getCodeT = URL + "getCodeT" + HTM;
	public static final String getCodeR = URL + "getCodeR" + HTM;
	public static final String login = URL + "login" + HTM;
	public static final String isDefault = URL + "isDefault" + HTM;
	/**
	 * The literal "order_cofirm_save_new" is the path, so it must match the server letter for
	 * letter and not the field name.
	 */
	public static final String confirmShouhuo = URL + "order_cofirm_save_new" + HTM;
	public static final String taocanBuy = URL + "taocanBuy" + HTM;

	public static final String user_leave_message = URL + "user_leave_message" + HTM;

	public static final String goods_info = URL + "goods_info" + HTM;

	public static final String shopping_goods_commontlist = URL + "shopping_goods_commontlist" + HTM;
	public static final String goods_evaluate_list = URL + "goods_evaluate_list" + HTM;

	public static final String get_msg_info = URL + "get_msg_info" + HTM;

	// 我
	public static final String My = URL + "my" + HTM;
	public static final String transport = URL + "transport" + HTM;
	public static final String AJAXUserCoupon = URL + "AJAXUserCoupon" + HTM;
	/**
	 * Adds a literal ".htm" rather than HTM, so this address matches the others only while HTM
	 * stays ".htm".
	 */
	public static final String ThreeLogin = URL + "ThreeLogin.htm";

	// 设置
	public static final String updatePhone = URL + "updatePhone" + HTM;
	public static final String aboutUs = URL + "aboutUs" + HTM;

	// 帮助中心
	public static final String helpCenter = URL + "helpCenter" + HTM;
	public static final String getDoc = URL + "getDoc" + HTM;

	public static final String addressSave = URL + "addressSave" + HTM;
	public static final String goodsCollect = URL + "goodsCollect" + HTM;

	public static final String overActivity = URL + "overActivity" + HTM;

	public static final String storeCollect = URL + "storeCollect" + HTM;
	public static final String orderLists = URL + "orderLists" + HTM;
	public static final String orderDetails = URL + "orderDetails" + HTM;
	/**
	 * A distinct path from orderDetails, and the text after the underscore is part of the name.
	 */
	public static final String orderDetails_shouhou = URL + "orderDetails_shouhou" + HTM;

	public static final String goods_cart_addr = URL + "goods_cart_addr" + HTM;
	public static final String order_pay = URL + "order_pay" + HTM;

	public static final String OrderEva = URL + "OrderEva" + HTM;

	public static final String add_goods_cart = URL + "add_goods_cart" + HTM;
	public static final String sys_msg = URL + "sys_msg" + HTM;
	public static final String goods_class_list = URL + "goods_class_list" + HTM;
	public static final String goods_class_list_activity = URL + "goods_class_list_activity" + HTM;
	public static final String search = URL + "search" + HTM;
	public static final String addStoreFavorite = URL + "addStoreFavorite" + HTM;
	public static final String goods_list_by_storeId = URL + "goods_list_by_storeId" + HTM;
	public static final String addGoodsFavorite = URL + "addGoodsFavorite" + HTM;
	public static final String goodsClassList = URL + "goodsClassList" + HTM;
	public static final String citySwitch = URL + "citySwitch" + HTM;
	public static final String addCoupon = URL + "addCoupon" + HTM;
	public static final String addBank = URL + "addBank" + HTM;
	/**
	 * addBank and addBank2 are two separate addresses and not variants of one.
	 */
	public static final String addBank2 = URL + "addBank2" + HTM;
	public static final String callCenter = URL + "callCenter" + HTM;
	/**
	 * Starts from IP, not URL, so it resolves to IP + "/tonglian/setRealName2.htm" without the
	 * "/app/" segment, like the other tonglian constants.
	 */
	public static final String shiming = IP+"/tonglian/setRealName2" + HTM;//通联实名认证
	public static final String tonglianpay=IP+"/tonglian/agentCollectApply" + HTM;//通联代收申请
	public static final String tonglianpaySure=IP+"/tonglian/paySure" + HTM;//通联代收确认
	public static final String tLGetCodes=IP+"/tonglian/sendVerificationCode" + HTM;//通联发送验证码
	/**
	 * Sits among the tonglian entries but is built from URL, so it lives under "/app/" like the
	 * ordinary endpoints.
	 */
	public static final String delCollect = URL + "delCollect" + HTM;
	public static final String tLBindPhone = IP + "/tonglian/bindPhone" + HTM;//通联绑定手机号
	public static final String tLUnBindPhone = IP + "/tonglian/unbindPhone" + HTM;//通联解绑手机号

	public static final String scanHistory = URL + "scanHistory" + HTM;

	public static final String App_goods_index_adv = URL + "App_goods_index_adv" + HTM;
	/**
	 * addressFindOne and addressSave above are separate paths, each built with the common pattern.
	 */
	public static final String addressFindOne = URL + "addressFindOne" + HTM;
	public static final String articleDetail = URL + "articleDetail" + HTM;
	public static final String deleteBank = URL + "deleteBank" + HTM;
	public static final String huodongGoods = URL + "huodongGoods" + HTM;
	public static final String store_activity_goods_list = URL + "store_activity_goods_list" + HTM;
	/**
	 * Like store_activity_goods_list above it, this resolves under "/app/" with the name kept
	 * verbatim.
	 */
	public static final String store_top_index_info = URL + "store_top_index_info" + HTM;
	/**
	 * The last entry follows the common pattern and resolves to IP + "/app/updateVersons.htm".
	 */
	public static final String updateVersons = URL + "updateVersons" + HTM;
}
