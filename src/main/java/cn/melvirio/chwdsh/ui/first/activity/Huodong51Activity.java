/*
 * Shows an activity page: a banner pager, a row of four tappable pictures and a grid of goods
 * fetched from the server. initData fills the banner and the picture row from local drawables,
 * with no network. It then sends one request whose response fills the grid. Banner and picture
 * entries carry a drawable resource id written as decimal text in their string image fields. Taps
 * on pictures, grid buy buttons and the two "more" images each start another activity with ids
 * passed as string extras.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.Banner;
import cn.melvirio.chwdsh.bean.Qg51GoodsList;
import cn.melvirio.chwdsh.net.API;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 51 活动
 * 
 */
public class Huodong51Activity extends BaseActivity {

	@Bind(R.id.mScrollView)
	ScrollView mScrollView;
	@Bind(R.id.ultraViewPager)
	UltraViewPager ultraViewPager;
	@Bind(R.id.ll_51qg_goods)
	LinearLayout ll_51qg_goods;
	@Bind(R.id.gv_baokuan_goods)
	GridView gv_baokuan_goods;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("活动爆款").setLineHeight(0)
				.setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_huodong_51);
	}

	@Override
	public void initView() {
		super.initView();
	}

	/**
	 * The ViewBinder forwards both "more" images here; any other id falls through the switch and
	 * does nothing.
	 */
	@OnClick({ R.id.iv_qgtc_more, R.id.iv_baokuan_more })
	public void click(View v) {
		switch (v.getId()) {
		// Opens CategoryGoodsActivity with a fixed category id and name, and isFromActive set to
		// true.
		case R.id.iv_qgtc_more:
			startActivity(new Intent(mActivity, CategoryGoodsActivity.class)
					.putExtra("category_id", "65914").putExtra("isFromActive", true)
					.putExtra("category_name", "卫浴套装"));
			break;
		// Opens ShopDetailsActivity with a fixed shop id and isFromHuodong set to true.
		case R.id.iv_baokuan_more:
			startActivity(new Intent(mActivity, ShopDetailsActivity.class)
					.putExtra("id", "33055").putExtra("isFromHuodong", true));
			break;
		}
	}

	/**
	 * Filled by test1 and read later by the picture click listeners; reassigned on every test1
	 * call.
	 */
	private List<Qg51GoodsList> qgGoods;

	/**
	 * getBanner and test1 complete synchronously; request51HdGoods only sends the request, and the
	 * grid fills later in onResponse.
	 */
	@Override
	public void initData() {
		getBanner();
		test1();
		request51HdGoods();
	}

	/** 
	 * 51 爆款数据
	 */
	private void request51HdGoods() {
		ZmStringRequest request = new ZmStringRequest("http://shop.example/app/huodongGoods.htm",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						try {
							// Parsing happens only when JsonUtils.filterJson accepts the response;
							// otherwise the grid is left as it was.
							if (JsonUtils.filterJson(json)) {
								JSONObject object = new JSONObject(json);
								JSONArray array = object.getJSONArray("data");
								// Only the first element of "data" is read. A missing "data" key
								// or an empty array throws JSONException, which the catch below
								// swallows.
								JSONObject object1 = array.getJSONObject(0);
								String goodsList = object1.optString("goodsList");
								List<Qg51GoodsList> baokuans = JSON
										.parseArray(goodsList,
												Qg51GoodsList.class);
								setBaokuan(baokuans);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Runs whether parsing succeeded or threw, resetting the scroll after
							// the grid may have changed height; the error-listener path skips it.
							mScrollView.scrollTo(0, 0);
						}
					}
				}, new VolleyErrorListener(this, "获取活动商品"));
		ZmVolley.request(request, REQUEST_TAG);

	}

	private void setBaokuan(List<Qg51GoodsList> baokuans) {
		// A null or empty list leaves the grid unchanged and does not make it visible.
		if (baokuans != null && baokuans.size() > 0) {
			gv_baokuan_goods.setAdapter(new ZmAdapter<Qg51GoodsList>(mActivity, baokuans, R.layout.qg51_baokuan_good_item) {

				@Override
				public void init(ZmHolder holder, final Qg51GoodsList item, int i) {
					ImageView iv_goods_cover = (ImageView) holder.getView(R.id.iv_goods_cover);
					TextView tv_goods_name = (TextView) holder.getView(R.id.tv_goods_name);
					TextView tv_goods_active_price = (TextView) holder.getView(R.id.tv_goods_active_price);

					TextView tv_goods_buy = (TextView) holder.getView(R.id.tv_goods_buy);

					// mainImg here is a server path appended to the shop host; R.drawable.logo is
					// passed as the image fallback.
					MyApplication.imageLoader.loadImage("http://shop.example/" + item.mainImg,
							iv_goods_cover, R.drawable.logo);

					tv_goods_name.setText(item.title);

					// For example, if get2Point returns "12.50", the text is "¥ 12.50". The span
					// covers only index 0, the "¥", drawing it at 22 pixels while the digits keep
					// the TextView size.
					String price = "¥ " + AtyUtils.get2Point(item.price);
					SpannableString string = new SpannableString(price);
					AbsoluteSizeSpan span = new AbsoluteSizeSpan(22);
					string.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					tv_goods_active_price.setText(string);

					tv_goods_buy.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// item is final so this listener opens the details of the goods in its
							// own cell, with the numeric id sent as a string.
							startActivity(new Intent(Huodong51Activity.this.mActivity, GoodsDetailsActivity.class).putExtra("id", item.id + ""));
						}
					});
				}
			});
			gv_baokuan_goods.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds four fixed entries whose mainImg holds a drawable resource id as text, then rebuilds
	 * the picture row from them. removeAllViews runs first so that repeated calls do not stack
	 * duplicate rows.
	 */
	private void test1() {
		qgGoods = new ArrayList<>();
		Qg51GoodsList girl = new Qg51GoodsList();
		girl.id = 100698;
		girl.mainImg = R.drawable.hd_langjing +"";
		
		Qg51GoodsList man = new Qg51GoodsList();
		man.id = 100699;
		man.mainImg = R.drawable.hd_tetian+"";

		Qg51GoodsList child = new Qg51GoodsList();
		child.id = 100700;
		child.mainImg = R.drawable.hd_aiqi + "";
		
		Qg51GoodsList dijin = new Qg51GoodsList();
		dijin.id = 100685;
		dijin.mainImg = R.drawable.hd_yitao  + "";

		qgGoods.add(girl);
		qgGoods.add(man);
		qgGoods.add(child);
		qgGoods.add(dijin);
		
		ll_51qg_goods.removeAllViews();
		for (int i = 0; i < qgGoods.size(); i++) {
			AtyUtils.i("TAG", "--" +qgGoods.get(i).mainImg);
			View view = View.inflate(mActivity, R.layout.item_qg51_list, null);
			// The view with id rl_qg51_item_pic in item_qg51_list is cast to ImageView.
			ImageView iv_qg51_item_pic = (ImageView) view.findViewById(R.id.rl_qg51_item_pic);
			// Turns the id stored as text back into an int; parseInt would throw on any mainImg
			// that is not decimal digits.
			iv_qg51_item_pic.setBackgroundResource(Integer.parseInt(qgGoods.get(i).mainImg));
			// The loop variable cannot be captured, so the final copy fixes which qgGoods entry
			// each click reads.
			final int index = i;
			iv_qg51_item_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(mActivity, GoodsDetailsActivity.class).putExtra("id", qgGoods.get(index).id+""));
				}
			});
			ll_51qg_goods.addView(view, i);
		}
	}

	/**
	 * Three banners whose IndexPhotoUrl carries a local drawable id as text rather than a URL.
	 */
	private void getBanner() {
		List<Banner> banners = new ArrayList<>();
		Banner banner1 = new Banner();
		banner1.IndexPhotoUrl = R.drawable.lunbo1+"";
		Banner banner2 = new Banner();
		banner2.IndexPhotoUrl = R.drawable.hd51_lb2 + "";
		Banner banner3 = new Banner();
		banner3.IndexPhotoUrl = R.drawable.hd51_lb3 + "";
		banners.add(banner1);
		banners.add(banner2);
		banners.add(banner3);
		setBanner(banners);
	}

	private void setBanner(List<Banner> banners) {
		if (banners != null && banners.size() > 0) {
			// The guard skips the pager setup for an empty list; the list built above always has
			// three entries.
			API.setBanner2(mActivity, ultraViewPager, banners, 10);
		}
	}
}
