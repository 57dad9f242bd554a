/*
 * Shows a promotions screen assembled from four HTTP requests, each of which fills one or two
 * grids and shows, hides or colours sections of the layout. initData sends all four requests, and
 * onResume repeats only the goods request, whose response feeds setRmb1Goods and setXianshiGoods.
 * Each success listener needs "code" 200 and reads its arrays from the first element of "data". It
 * turns them into bean lists and installs a ZmAdapter whose rows send taps to goods, shop or
 * category screens. When a flash-sale item has begun, showSaleTime starts a once-per-second
 * Handler loop that advances a stored time string and calls initData again when it reaches the
 * next full hour. onDestroy removes every pending tick.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.ActivityGood;
import cn.melvirio.chwdsh.bean.ActivityGoodClass;
import cn.melvirio.chwdsh.bean.StoreBean;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.utils.DateUtils;
import cn.melvirio.chwdsh.widget.Huodong11CountDownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 活动专区
 */
public class HuodongZhuanquActivity extends BaseActivity{
	
	/**
	 * These fields are filled by HuodongZhuanquActivity$$ViewBinder.bind and nulled by its unbind,
	 * and each id must be present in the view that bind searches.
	 */
	@Bind(R.id.act_huodong_root_ll)
	LinearLayout act_huodong_root_ll;//首页根
	@Bind(R.id.act_huodong_rl1)
	RelativeLayout act_huodong_rl1;//首页-顶
	
	@Bind(R.id.act_huodong_rl4)
	RelativeLayout act_huodong_rl4;//首页-限时抢购
	@Bind(R.id.act_huodong_rl5)
	RelativeLayout act_huodong_rl5;//首页-微域、厨楂
	
	@Bind(R.id.act_huodong_topbg_iv)
	ImageView act_huodong_topbg_iv;//首页-背景图片
	@Bind(R.id.gv_shops)
	GridView gv_shops;//品牌商店
	@Bind(R.id.ll_rmb1_top)
	LinearLayout ll_rmb1_top;//一元抢购-顶
	@Bind(R.id.rl_rmb1)
	RelativeLayout rl_rmb1;//一元抢购-根
	
	@Bind(R.id.rl_zdqg_top)
	RelativeLayout rl_zdqg_top;//整点-顶
	@Bind(R.id.ll_zdqg_top)
	LinearLayout ll_zdqg_top;//整点抢购-顶-内容+倒计时
	@Bind(R.id.rl_zdqg_root)
	RelativeLayout rl_zdqg_root;//首页-整点抢购
	@Bind(R.id.countDownView)
	Huodong11CountDownView countDownView;//首页-整点抢购倒计时
	@Bind(R.id.gv_rmb1_goods)
	GridView gv_rmb1_goods;//一元购商品
	@Bind(R.id.gv_xianshi_goods)
	GridView gv_xianshi_goods;//限时抢购
	@Bind(R.id.gv_weiyu_goods)
	GridView gv_weiyu_goods;//微域
	@Bind(R.id.gv_chudian_goods)
	GridView gv_chudian_goods;//厨楂
	/**
	 * This is the only message code the handler acts on. setXianshiGoods checks and removes the
	 * same value, written there as the literal 0.
	 */
	private final static int WHAT_COUNT_DOWN = 0; // Handler周期性执行标识

	/**
	 * The handler is created the first time startCountDown runs and is reused afterwards.
	 * Handler() binds it to the looper of the thread that constructs it.
	 */
	private Handler handler;
	/**
	 * A "yyyy-MM-dd HH:mm:ss" string. It is read from the clock once in showSaleTime, then each tick
	 * adds one second to it instead of reading the clock again.
	 */
	private String SystemTime;//当前时间
	/**
	 * Set to 1 in showSaleTime just before the loop starts, and handleMessage advances the display
	 * only while it is 1. Nothing in this class sets it back to 0, so it keeps 1 once any
	 * countdown has run.
	 */
	private int Type;//整点抢购：0不显示，1当前活动
	/**
	 * This is the target that the tick loop compares with TextUtils.equals, an exact string match.
	 * It must therefore have the same yyyy-MM-dd HH:mm:ss form as SystemTime, or the loop passes
	 * the hour without stopping.
	 */
	private String nextHourDateTime; // 下一个小时点时间（显示活动开始时间）

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("活动专区").setLineHeight(0)
				.setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initView() {
		super.initView();
		countDownView.setTextColor(getResources().getColor(R.color.color_ffff00));
		// Stays hidden until showSaleTime finds at least one flash-sale item that has already begun.
		ll_zdqg_top.setVisibility(View.GONE);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_huodong);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the two sale lists are reloaded on each return to the foreground, so their started
		// state and stock stay current. The background, shops and categories load only through
		// initData.
		getActivityGoods();

	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Passing null removes every pending message, so no tick touches the views or reaches
			// initData after the activity is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void initData() {
		// The four requests are independent, and each listener updates only its own sections, so
		// their responses can be applied in any order.
		getActivityImg();//获取背景图片
		getPinpais();//获取品牌的数据
		getActivityGoods();//一元购商品和限时购的数据
		getActivityCategoryGoods();//微域厨楂的数据
	}

	/**
	 * 设置厨楂分类的数据
	 */
	private void setChudianGoods(JSONArray activityCategoryJson){
		// If any element lacks gc_id, class_img or class_name, the method returns before the
		// adapter is set, and the grid keeps its previous content. An empty array still installs
		// an empty adapter and makes the grid visible.
		List<ActivityGoodClass> activityGoodClasss = new ArrayList<>();
		try {
			for (int i = 0; i < activityCategoryJson.length(); i++) {
				JSONObject item = activityCategoryJson.getJSONObject(i);
				int gc_id = item.getInt("gc_id");
				String class_img = item.getString("class_img");
				String class_name = item.getString("class_name");
				ActivityGoodClass activityGoodClass = new ActivityGoodClass();
				activityGoodClass.gc_id = gc_id;
				activityGoodClass.class_img = class_img;
				activityGoodClass.class_name = class_name;
				activityGoodClasss.add(activityGoodClass);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		gv_chudian_goods.setAdapter(new ZmAdapter<ActivityGoodClass>(mActivity, activityGoodClasss, R.layout.item_zhuanqu_good) {
			@Override
			public void init(ZmHolder holder, final ActivityGoodClass t, int position) {
				ImageView iv_goods_cover = holder.getView(R.id.iv_goods_cover);
				TextView tv_goods_buy = holder.getView(R.id.tv_goods_buy);
				// class_img is a relative path joined onto the fixed shop base address, and
				// R.drawable.logo is passed to the loader together with the cover view.
				String Url = "http://shop.example/" + t.class_img;
				MyApplication.imageLoader.loadImage(Url, iv_goods_cover, R.drawable.logo);
				tv_goods_buy.setText(t.class_name);
				LinearLayout ll_goods_list = holder.getView(R.id.ll_goods_list);
				ll_goods_list.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// gc_id is sent as a string extra, so 17 becomes "17". It goes out along
						// with isFromActive true and the class name.
						mContext.startActivity(new Intent(mContext, CategoryGoodsActivity.class)
								.putExtra("category_id", t.gc_id+"").putExtra("isFromActive",true)
								.putExtra("category_name",t.class_name));
					}
				});
			}
		});
		gv_chudian_goods.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置微域分类的数据
	 */
	private void setWeiyuGoods(JSONArray activityCategoryJson){
		// Parses and renders exactly as setChudianGoods does, including the early return and the
		// empty-array case; only the source array and target grid differ.
		List<ActivityGoodClass> activityGoodClasss = new ArrayList<>();
		try {
			for (int i = 0; i < activityCategoryJson.length(); i++) {
				JSONObject item = activityCategoryJson.getJSONObject(i);
				int gc_id = item.getInt("gc_id");
				String class_img = item.getString("class_img");
				String class_name = item.getString("class_name");
				ActivityGoodClass activityGoodClass = new ActivityGoodClass();
				activityGoodClass.gc_id = gc_id;
				activityGoodClass.class_img = class_img;
				activityGoodClass.class_name = class_name;
				activityGoodClasss.add(activityGoodClass);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		gv_weiyu_goods.setAdapter(new ZmAdapter<ActivityGoodClass>(mActivity, activityGoodClasss, R.layout.item_zhuanqu_good) {
			@Override
			public void init(ZmHolder holder, final ActivityGoodClass t, int position) {
				ImageView iv_goods_cover = holder.getView(R.id.iv_goods_cover);
				TextView tv_goods_buy = holder.getView(R.id.tv_goods_buy);
				String Url = "http://shop.example/" + t.class_img;
				MyApplication.imageLoader.loadImage(Url, iv_goods_cover, R.drawable.logo);
				tv_goods_buy.setText(t.class_name);
				LinearLayout ll_goods_list = holder.getView(R.id.ll_goods_list);
				ll_goods_list.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mContext.startActivity(new Intent(mContext, CategoryGoodsActivity.class)
								.putExtra("isFromActive",true).putExtra("category_id", t.gc_id+"")
								.putExtra("category_name",t.class_name));
					}
				});
			}
		});
		gv_weiyu_goods.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置限时抢购的数据
	 */
	private void setXianshiGoods(JSONArray xianshiJson){
		// Drops a pending countdown tick before the list is rebuilt. If showSaleTime then starts
		// the loop again below, only one chain of delayed messages advances SystemTime.
		if (handler != null && handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		List<ActivityGood> activityGoods = new ArrayList<>();
		try {
			// Every item needs all eight keys with the right types. One bad item aborts the method
			// before any view changes, which leaves the previous list, visibility and countdown in
			// place.
			for (int i = 0; i < xianshiJson.length(); i++) {
				JSONObject activityGood = xianshiJson.getJSONObject(i);
				double goodActPrice = activityGood.getDouble("goodActPrice");//活动价格
				int goodID = activityGood.getInt("goodID");//活动商品ID
				String goodName = activityGood.getString("goodName");//活动商品名称
				String goodPhoto = activityGood.getString("goodPhoto");//活动商品图片
				double goodYuanPrice = activityGood.getDouble("goodYuanPrice");//活动商品原价
				int goodKucun = activityGood.getInt("goodKucun");//活动商品库存
				int store_id = activityGood.getInt("store_id");//活动商品所属店铺ID
				boolean isbegin = activityGood.getBoolean("isbegin");//是否开始
				ActivityGood activityGood1 = new ActivityGood();
				activityGood1.goodID = goodID;
				activityGood1.goodName = goodName;
				activityGood1.goodPhoto = goodPhoto;
				activityGood1.goodActPrice = goodActPrice;
				activityGood1.goodYuanPrice = goodYuanPrice;
				activityGood1.goodKucun = goodKucun;
				activityGood1.store_id = store_id;
				activityGood1.isbegin = isbegin;
				activityGoods.add(activityGood1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// An empty list hides the whole flash-sale block, including the header row that holds the
		// countdown.
		if (activityGoods.size()==0){
			rl_zdqg_top.setVisibility(View.GONE);
			gv_xianshi_goods.setVisibility(View.GONE);
			rl_zdqg_root.setVisibility(View.GONE);
		} else {
			gv_xianshi_goods.setAdapter(new ZmAdapter<ActivityGood>(mActivity, activityGoods, R.layout.item_xianshi_good) {
				@Override
				public void init(ZmHolder holder, final ActivityGood t, int position) {

					ImageView iv_goods_cover = holder.getView(R.id.iv_goods_cover);
					ImageView iv_goods_out = holder.getView(R.id.iv_goods_out);
					TextView tv_goods_name = holder.getView(R.id.tv_goods_name);
					TextView tv_goods_price = holder.getView(R.id.tv_goods_price);
					TextView tv_goods_buy = holder.getView(R.id.tv_goods_buy);

					tv_goods_name.setText(t.goodName);
					API.setGoodsPrice(tv_goods_price, String.valueOf(t.goodActPrice));
					String Url = "http://shop.example/"+t.goodPhoto;
					MyApplication.imageLoader.loadImage(Url, iv_goods_cover, R.drawable.logo);
					// A row has three states. Not begun shows the grey button; begun with stock
					// above 0 shows the yellow buy button; begun with stock of exactly 0 shows the
					// sold-out image and the grey button.
					if (!t.isbegin) {
						iv_goods_out.setVisibility(View.GONE);
						tv_goods_buy.setText("即将开始");
						tv_goods_buy.setTextColor(getResources().getColor(R.color.colorWhite));
						tv_goods_buy.setBackgroundResource(R.drawable.shape_solid_bg_dark_gray_50dp);

					} else {
						if (t.goodKucun>0) {
							iv_goods_out.setVisibility(View.GONE);
							tv_goods_buy.setText("立即抢购");
							tv_goods_buy.setTextColor(getResources().getColor(R.color.colorPrimary));
							tv_goods_buy.setBackgroundResource(R.drawable.shape_solid_yellow_50dp);
						} else if (t.goodKucun == 0) {
							iv_goods_out.setVisibility(View.VISIBLE);
							tv_goods_buy.setText("看看其他");
							tv_goods_buy.setTextColor(getResources().getColor(R.color.colorWhite));
							tv_goods_buy.setBackgroundResource(R.drawable.shape_solid_bg_dark_gray_50dp);
						}
					}
					LinearLayout ll_goods_list = holder.getView(R.id.ll_goods_list);
					ll_goods_list.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Both a not-yet-begun item and a begun item with stock open
							// GoodsDetailsActivity with isGrab true and the goods id. A begun item
							// with zero stock opens its store instead, using store_id and
							// isFromHuodong.
							if (!t.isbegin) {
								startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("isGrab", true)
												.putExtra("id", String.valueOf(t.goodID)));
							} else {
								if (t.goodKucun > 0) {
									startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("isGrab", true)
											.putExtra("id", String.valueOf(t.goodID)));
								} else if (t.goodKucun == 0) {
									startActivity(new Intent(mActivity, ShopDetailsActivity.class)
											.putExtra("id", String.valueOf(t.store_id)).putExtra("isFromHuodong",true));

								}
							}
						}
					});
				}
			});
			rl_zdqg_root.setVisibility(View.VISIBLE);
			rl_zdqg_top.setVisibility(View.VISIBLE);
			gv_xianshi_goods.setVisibility(View.VISIBLE);
			// The countdown starts only if at least one item has begun. When every item is still
			// pending, no tick is posted and ll_zdqg_top keeps whatever visibility it already had.
			for (ActivityGood activityGood : activityGoods) {
				if (activityGood.isbegin) {
					showSaleTime();
					// Stopping at the first started item means showSaleTime runs at most once per
					// list.
					break;
				}

			}
		}

	}
	/**
	 * 设置一元抢购的数据
	 */
	private void setRmb1Goods(JSONArray rmb1Json){
		// Reads the same eight keys as setXianshiGoods, but it never touches the handler. An empty
		// list hides the three rmb1 views instead of showing an empty grid.
		List<ActivityGood> activityGoods = new ArrayList<>();
		try {
			for (int i = 0; i < rmb1Json.length(); i++) {
				JSONObject activityGood = rmb1Json.getJSONObject(i);
				double goodActPrice = activityGood.getDouble("goodActPrice");//活动价格
				int goodID = activityGood.getInt("goodID");//活动商品ID
				String goodName = activityGood.getString("goodName");//活动商品名称
				String goodPhoto = activityGood.getString("goodPhoto");//活动商品图片
				double goodYuanPrice = activityGood.getDouble("goodYuanPrice");//活动商品原价
				int goodKucun = activityGood.getInt("goodKucun");//活动商品库存
				int store_id = activityGood.getInt("store_id");//活动商品所属店铺ID
				boolean isbegin = activityGood.getBoolean("isbegin");//是否开始
				ActivityGood activityGood1 = new ActivityGood();
				activityGood1.goodID = goodID;
				activityGood1.goodName = goodName;
				activityGood1.goodPhoto = goodPhoto;
				activityGood1.goodActPrice = goodActPrice;
				activityGood1.goodYuanPrice = goodYuanPrice;
				activityGood1.goodKucun = goodKucun;
				activityGood1.store_id = store_id;
				activityGood1.isbegin = isbegin;
				activityGoods.add(activityGood1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (activityGoods.size()>0){
			gv_rmb1_goods.setAdapter(new ZmAdapter<ActivityGood>(mActivity, activityGoods, R.layout.item_rmb1_buy_list) {
				@Override
				public void init(ZmHolder holder, final ActivityGood t, int position) {
					ImageView iv_goods_cover = holder.getView(R.id.iv_goods_cover);
					ImageView iv_goods_out = holder.getView(R.id.iv_goods_out);
					TextView tv_goods_name = holder.getView(R.id.tv_goods_name);
					TextView tv_goods_price = holder.getView(R.id.tv_goods_price);
					TextView tv_goods_old_price = holder.getView(R.id.tv_goods_old_price);
					TextView tv_goods_buy = holder.getView(R.id.tv_goods_buy);
					// The original price is struck through and shown beside the activity price.
					// Both go through API.setGoodsPrice as String.valueOf of the double, so 1.0 is
					// passed as "1.0".
					tv_goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

					tv_goods_name.setText(t.goodName);
					API.setGoodsPrice(tv_goods_price, String.valueOf(t.goodActPrice));
					API.setGoodsPrice(tv_goods_old_price, String.valueOf(t.goodYuanPrice));
					String Url = "http://shop.example/"+t.goodPhoto;
					MyApplication.imageLoader.loadImage(Url, iv_goods_cover, R.drawable.logo);
					// Row states and tap targets follow the same rules as in setXianshiGoods.
					if (!t.isbegin) {
						iv_goods_out.setVisibility(View.GONE);
						tv_goods_buy.setText("即将开始");
						tv_goods_buy.setTextColor(getResources().getColor(R.color.colorWhite));
						tv_goods_buy.setBackgroundResource(R.drawable.shape_solid_bg_dark_gray_50dp);

					} else {
						if (t.goodKucun>0) {
							iv_goods_out.setVisibility(View.GONE);
							tv_goods_buy.setText("立即抢购");
							tv_goods_buy.setTextColor(getResources().getColor(R.color.colorPrimary));
							tv_goods_buy.setBackgroundResource(R.drawable.shape_solid_yellow_50dp);
						} else if (t.goodKucun == 0) {
							iv_goods_out.setVisibility(View.VISIBLE);
							tv_goods_buy.setText("看看其他");
							tv_goods_buy.setTextColor(getResources().getColor(R.color.colorWhite));
							tv_goods_buy.setBackgroundResource(R.drawable.shape_solid_bg_dark_gray_50dp);
						}
					}
					LinearLayout ll_goods_list = holder.getView(R.id.ll_goods_list);
					ll_goods_list.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (!t.isbegin) {
								startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("isGrab", true)
										.putExtra("id", String.valueOf(t.goodID)));
							} else {
								if (t.goodKucun > 0) {
									startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("isGrab", true)
											.putExtra("id", String.valueOf(t.goodID)));
								} else if (t.goodKucun == 0) {
									startActivity(new Intent(mActivity, ShopDetailsActivity.class)
											.putExtra("id", String.valueOf(t.store_id)).putExtra("isFromHuodong",true));

								}
							}
						}
					});
				}
			});
			ll_rmb1_top.setVisibility(View.VISIBLE);
			rl_rmb1.setVisibility(View.VISIBLE);
			gv_rmb1_goods.setVisibility(View.VISIBLE);
		}else {
			ll_rmb1_top.setVisibility(View.GONE);
			rl_rmb1.setVisibility(View.GONE);
			gv_rmb1_goods.setVisibility(View.GONE);
		}

	}
	/**
	 * 设置品牌商店
	 */
	private void setPinPais(JSONArray activityStoreJson){
		// Only store_id and store_img are read from each element. An empty array still leaves
		// gv_shops visible with no cells.
		List<StoreBean> storeBeans = new ArrayList<>();
		try {
			for (int i = 0; i < activityStoreJson.length(); i++) {
				JSONObject pinpais = activityStoreJson.getJSONObject(i);
				int store_id = pinpais.getInt("store_id");
				String store_img = pinpais.getString("store_img");
				StoreBean storeBean = new StoreBean();
				storeBean.store_id = store_id;
				storeBean.store_img = store_img;

				storeBeans.add(storeBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		gv_shops.setAdapter(new ZmAdapter<StoreBean>(mActivity, storeBeans, R.layout.item_img_pinpai) {
			@Override
			public void init(ZmHolder holder, final StoreBean t, int position) {
				ImageView iv_image = holder.getView(R.id.iv_image);
				String Url = "http://shop.example/"+t.store_img;
				// Unlike the other grids, this call to loadImage passes no drawable argument.
				MyApplication.imageLoader.loadImage(Url, iv_image);
				iv_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping a logo opens that store with the same extras used for sold-out
						// sale items.
						startActivity(new Intent(mActivity, ShopDetailsActivity.class)
								.putExtra("id", String.valueOf(t.store_id)).putExtra("isFromHuodong",true));
					}
				});
			}
		});
		gv_shops.setVisibility(View.VISIBLE);
	}

	/**
	 *获取背景的图片和颜色
	 */
	private void getActivityImg(){
		ZmStringRequest zsr=new ZmStringRequest("http://shop.example/app/wkActivityImg.htm",
				new VolleySuccessListener(this) {
			
			@Override
			public void onSuccessResponse(String result) {
				// An empty body is ignored, and the screen keeps the colours from its layout.
				if (!TextUtils.isEmpty(result)) {
					AtyUtils.i("TAG","背景="+result);
				try {
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					// data is read before code is checked, so a body without "data" lands in the
					// catch even when code is not 200. Only the first element of data is used.
					JSONArray data = object.getJSONArray("data");
					if (code == 200) {
						JSONObject item = data.getJSONObject(0);
						String webactivityimgurl = item.getString("webactivityimgurl");
						String webactivityimgcolor = item.getString("webactivityimgcolor");
						// Color.parseColor accepts forms such as "#FF3300". It throws
						// IllegalArgumentException for an unknown value and
						// StringIndexOutOfBoundsException for an empty string, which is why the
						// catch below is widened. A throw on this first parse leaves all six
						// backgrounds and the top image unchanged.
						act_huodong_root_ll.setBackgroundColor(Color.parseColor(webactivityimgcolor));
					    act_huodong_rl1.setBackgroundColor(Color.parseColor(webactivityimgcolor));
						rl_rmb1.setBackgroundColor(Color.parseColor(webactivityimgcolor));
						rl_zdqg_root.setBackgroundColor(Color.parseColor(webactivityimgcolor));
						act_huodong_rl4.setBackgroundColor(Color.parseColor(webactivityimgcolor));
						act_huodong_rl5.setBackgroundColor(Color.parseColor(webactivityimgcolor));
						String Url = "http://shop.example/"+webactivityimgurl;
						MyApplication.imageLoader.loadImage(Url, act_huodong_topbg_iv, R.drawable.logo);
					}
				} catch (JSONException | IllegalArgumentException | StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				}
				
			}
		},new VolleyErrorListener(this,"获取品牌数据"));
		// Queued under REQUEST_TAG, the same tag that every request in this class uses.
		ZmVolley.request(zsr, REQUEST_TAG);
	}
	/**
	 *获取品牌数据
	 */
	private void getPinpais(){
		ZmStringRequest zsr=new ZmStringRequest("http://shop.example/app/wkActivityStore.htm",
				new VolleySuccessListener(this) {

					@Override
					public void onSuccessResponse(String result) {
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject object = new JSONObject(result);
								int code = object.getInt("code");
								JSONArray data = object.getJSONArray("data");
								if (code == 200) {
									// The store list sits under "activityStore" in the first data
									// element.
									JSONObject item = data.getJSONObject(0);
									JSONArray activityStoreJson = item.getJSONArray("activityStore");
									setPinPais(activityStoreJson);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				},new VolleyErrorListener(this,"获取品牌数据"));
		ZmVolley.request(zsr, REQUEST_TAG);
	}

	/**
	 * 获取活动商品
	 */
	private void getActivityGoods() {
		ZmStringRequest zsr=new ZmStringRequest("http://shop.example/app/wkActivityGoods.htm",
				new VolleySuccessListener(this) {
			
			@Override
			public void onSuccessResponse(String result) {
				AtyUtils.i("TAG", "整点、一元商品="+result);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject object = new JSONObject(result);
						int code = object.getInt("code");
						JSONArray data = object.getJSONArray("data");
						if (code == 200) {
							JSONObject item = data.getJSONObject(0);
							// "act" feeds the flash-sale grid and "act1" the rmb1 grid. Both must
							// be present, or neither setter runs.
							JSONArray xianshiJson = item.getJSONArray("act");
							JSONArray rmb1Json = item.getJSONArray("act1");
							// Both setters run on every successful response, including the reload
							// that the countdown triggers at the full hour.
							setRmb1Goods(rmb1Json);
							setXianshiGoods(xianshiJson);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		},new VolleyErrorListener(this,"一元抢购"));
		ZmVolley.request(zsr, REQUEST_TAG);
	}
	/**
	 * 获取活动分类和商品
	 */
	private void getActivityCategoryGoods() {
		ZmStringRequest zsr=new ZmStringRequest("http://shop.example/app/wkActivityClass.htm",
				new VolleySuccessListener(this) {
			
			@Override
			public void onSuccessResponse(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject object = new JSONObject(result);
						int code = object.getInt("code");
						JSONArray data = object.getJSONArray("data");
						if (code == 200) {
							JSONObject item = data.getJSONObject(0);
							// "chudian" and "weiyu" must both be present, or neither grid is
							// updated.
							JSONArray chudianJson = item.getJSONArray("chudian");
							JSONArray weiyuJson = item.getJSONArray("weiyu");
							setWeiyuGoods(weiyuJson);
							setChudianGoods(chudianJson);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		},new VolleyErrorListener(this,"一元抢购"));
		ZmVolley.request(zsr, REQUEST_TAG);
	}
	
	/**
	 * 根据时间是否到达抢购时间显示倒计时
	 */
	protected void showSaleTime() {
		// The header row becomes visible even when the hour check below fails, and in that case it
		// has no running countdown.
		ll_zdqg_top.setVisibility(View.VISIBLE);
		//获取系统时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		SystemTime = sdf.format(new Date());
		AtyUtils.i("TAG","当前时间格式="+SystemTime);
		
		//当前时间的下一个小时的整点（如：12:00:00）
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// HOUR_OF_DAY runs from 0 to 23, and the check accepts 8 through 21. At 21:59:50 the
		// countdown can start, while at 22:00:05 none starts and Type keeps any earlier value.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour>=8&&hour<22) {
			nextHourDateTime = DateUtils.getNextHourZeroTime(SystemTime);
			AtyUtils.i("TAG","下一小时整点="+nextHourDateTime);
			// getTimeDifferenceMillis compares the two time strings, and the loop starts only when
			// it reports a positive gap.
			if (countDownView.getTimeDifferenceMillis(SystemTime, nextHourDateTime) > 0) {
				Type = 1;
				startCountDown();
			}
		}
		
	}
	/**
	 * 获取限时购的结束时间（倒计时）
	 */
	@SuppressLint("HandlerLeak")
	private void startCountDown() {
		// The handler is built once. Later calls reuse it and only post a new first tick, which is
		// why setXianshiGoods clears pending ticks before this can run again.
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == WHAT_COUNT_DOWN) {
						try {
							// Each tick parses SystemTime back into a Date, adds 1000 ms and
							// formats the result, so 12:59:59 becomes 13:00:00.
							SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = f.parse(SystemTime);
							date = new Date(date.getTime() + 1000);
							SystemTime = f.format(date);
							// When Type is not 1, the tick does nothing further and the loop ends.
							if (Type==1) {
								countDownView.setTimeText(SystemTime, nextHourDateTime);
								// Example: with nextHourDateTime "… 13:00:00", the ticks go
								// 12:59:58 → 12:59:59 → 13:00:00. At the match, initData reloads
								// everything and no further tick is posted. A new loop starts only
								// when fresh goods reach showSaleTime.
								if (TextUtils.equals(SystemTime, nextHourDateTime)) {
									initData();
								} else {
									handler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 1000);
								}
							}
						} catch (Exception e) {
							// Any failure, such as SystemTime not matching the pattern, ends the
							// loop, because no further tick is posted.
							e.printStackTrace();
						}
					}
				}
			};
		}
		// The first tick is sent without delay, so SystemTime moves on one second and the display
		// updates at once.
		handler.sendEmptyMessage(WHAT_COUNT_DOWN);
	}
	
}
