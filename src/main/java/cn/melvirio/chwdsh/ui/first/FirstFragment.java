/*
 * Builds the home screen on top of GoodsListFragment. The inherited paged list shows recommended
 * goods, while a fixed title bar and a list header hold the city picker, search, scanner, banner,
 * notice marquee, ad grid, activity section and shop list. When page 1 loads, initData sends five
 * separate Volley requests tagged REQUEST_TAG, and each callback fills only its own header views,
 * so initTopView and initHeaderView must have assigned those views first. Clicks from the bar and
 * the header all go through one onClick switch. The chosen city comes back through
 * onActivityResult with request code 1.
 */
package cn.melvirio.chwdsh.ui.first;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.GrabGoodsListAdapter;
import cn.melvirio.chwdsh.adapter.GridImageAdapter;
import cn.melvirio.chwdsh.adapter.ShopGoodsListAdapter;
import cn.melvirio.chwdsh.bean.AdList;
import cn.melvirio.chwdsh.bean.Banner;
import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.bean.GrabGoodsList;
import cn.melvirio.chwdsh.bean.MallNotice;
import cn.melvirio.chwdsh.bean.ShopGoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.CityListActivity;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GrabGoodsListActivity;
import cn.melvirio.chwdsh.ui.first.activity.MallNoticeDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.MallNoticeListActivity;
import cn.melvirio.chwdsh.ui.first.activity.MoreGoodsShopActivity;
import cn.melvirio.chwdsh.ui.first.activity.SaoYiSaoActivity;
import cn.melvirio.chwdsh.ui.first.activity.SearchActivity;
import cn.melvirio.chwdsh.ui.first.fragment.GoodsListFragment;
import cn.melvirio.chwdsh.widget.MyUpMarqueeView;

import com.anthonycr.grant.PermissionsResultAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tmall.ultraviewpager.UltraViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 首页
 */
public class FirstFragment extends GoodsListFragment implements View.OnClickListener {

	/**
	 * Request code for the scan screen; the city picker uses 1 instead, and only 1 is checked in
	 * onActivityResult.
	 */
	private static final int CODE_SAO1SAO = 300;

	/**
	 * Parameters for the inherited recommended-goods request: the base map from API.getParams
	 * keyed by the current user id, with user_id also put in explicitly.
	 */
	@Override
	public Map<String, String> setParams() {
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("user_id", API.getUserId());
		return params;
	}

	@Override
	public String setUrl() {
		// 为你推荐
		return "http://shop.example/app/Guess_DoYouLike.htm";
	}

	/**
	 * Returns null, not an empty list, when API.filterJson rejects the response.
	 */
	@Override
	public List<GoodsList> filterResponse(String result) {
		if (API.filterJson(result)) {
			return API.parseJson(result, GoodsList.class);
		}
		return null;
	}

	/**
	 * Returning true lets the inherited list request pages after the first, so pageindex can grow
	 * beyond 1.
	 */
	@Override
	public boolean isHasLoadMore() {
		return true;
	}

	/**
	 * Any earlier top view is removed before inflating, so repeated calls replace the bar in
	 * topLayout instead of stacking a second one.
	 */
	@Override
	public void initTopView() {
		if (topView != null) {
			topLayout.removeView(topView);
			topView = null;
		}
		topView = View.inflate(mActivity, R.layout.fragment_first_top, null);
		tv_city = (TextView) topView.findViewById(R.id.tv_city);
		rl_search = (RelativeLayout) topView.findViewById(R.id.rl_search);
		iv_sao_yi_sao = (ImageView) topView.findViewById(R.id.iv_sao_yi_sao);

		tv_city.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		iv_sao_yi_sao.setOnClickListener(this);

		// The bar height comes from the dimen; on API 19 and above the status bar height is added,
		// so a 48px bar with a 24px status bar is laid out 72px tall.
		int height1 = (int) getResources().getDimension(
				R.dimen.height_default_titlebar);
		int height2 = height1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			height2 += AtyUtils.getStatusHeight(mActivity);
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height2);
		topLayout.addView(topView, layoutParams);
	}

	/**
	 * Uses the same replace-then-inflate pattern as initTopView. The views looked up here are the
	 * fields that the set* callbacks later fill.
	 */
	@Override
	public void initHeaderView(BaseQuickAdapter<GoodsList, BaseViewHolder> adapter) {
		if (headerView != null) {
			adapter.removeHeaderView(headerView);
			headerView = null;
		}

		headerView = View.inflate(mActivity, R.layout.fragment_first_header,
				null);
		ultraViewPager = (UltraViewPager) headerView
				.findViewById(R.id.ultraViewPager);
		marqueeView = (MyUpMarqueeView) headerView
				.findViewById(R.id.marqueeView);
		iv_mall_notice = (ImageView) headerView
				.findViewById(R.id.iv_mall_notice);
		gv_goods = (GridView) headerView.findViewById(R.id.gv_goods);
		rv_grab_goods = (RecyclerView) headerView
				.findViewById(R.id.rv_grab_goods);
		line_hdqz_fenge = headerView.findViewById(R.id.line_hdqz_fenge);
		rl_hdqz2 = (RelativeLayout) headerView.findViewById(R.id.rl_hdqz2);
		rv_shop = (RecyclerView) headerView.findViewById(R.id.rv_shop);

		headerView.findViewById(R.id.tv_more_activities).setOnClickListener(this);// 更多活动专区
		headerView.findViewById(R.id.tv_more_goods).setOnClickListener(this);// 更多商品
		headerView.findViewById(R.id.tv_more_shop).setOnClickListener(this);// 更多商家

		iv_mall_notice.setOnClickListener(this);// 商城公告

		// Both RecyclerViews need a layout manager before setGoodsList and setShopList give them
		// adapters, or their rows would not be laid out.
		rv_grab_goods
				.setLayoutManager(new LinearLayoutManager(mActivity));
		rv_shop.setLayoutManager(new LinearLayoutManager(mActivity));

		adapter.addHeaderView(headerView);
	}

	/**
	 * Handles clicks from both the title bar and the header, including the six ad image ids that
	 * read their data from a view tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:// 所在城市
			// Sends the current city to the picker; the result comes back in onActivityResult
			// under request code 1.
			startActivityForResult(new Intent(mActivity, CityListActivity.class).putExtra("city", city), 1);
			break;
		case R.id.rl_search:// 搜索
			startActivity(new Intent(mActivity, SearchActivity.class));
			break;
		case R.id.iv_sao_yi_sao:// 扫一扫
			// The scanner opens only if both CAMERA and FLASHLIGHT are granted; any denial shows a
			// short toast instead.
			requestPermissions(new String[] { Manifest.permission.CAMERA,
							Manifest.permission.FLASHLIGHT }, new PermissionsResultAction() {
							@Override
							public void onGranted() {
								startActivityForResult(new Intent( mActivity, SaoYiSaoActivity.class), CODE_SAO1SAO);
							}
							@Override
							public void onDenied(String permission) {
								AtyUtils.showShort(mActivity, "请开启扫一扫所需权限", false);
							}
						});
			break;
		case R.id.iv_mall_notice://商城公告
			startActivity(new Intent(mActivity, MallNoticeListActivity.class));
			break;
		case R.id.tv_more_activities:// 点击更多活动专区
			startActivity(new Intent(mActivity, GrabGoodsListActivity.class));
			break;
		case R.id.tv_more_goods:// 点击更多商品
			// The type extra picks what MoreGoodsShopActivity lists: 1 here for goods, 2 below for
			// shops.
			startActivity(new Intent(mActivity, MoreGoodsShopActivity.class).putExtra("type", 1));
			break;
		case R.id.tv_more_shop:// 点击更多商家
			startActivity(new Intent(mActivity, MoreGoodsShopActivity.class).putExtra("type", 2));
			break;
		// Ad views are expected to carry an AdList under tag key -1. If the tag is missing, ad is
		// null and reading goodID throws; that, or a wrong tag type, is caught and printed, so the
		// click does nothing.
		case R.id.iv_ad_01:
		case R.id.iv_ad_02:
		case R.id.iv_ad_03:
		case R.id.iv_ad_04:
		case R.id.iv_ad_05:
		case R.id.iv_ad_06:
			try {
				AdList ad = (AdList) v.getTag(-1);
				startActivity(new Intent(mActivity, GoodsDetailsActivity.class).putExtra("id", ad.goodID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Only a RESULT_OK with non-null data is used. The stored city becomes the value sent the next
	 * time the picker opens.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == mActivity.RESULT_OK) {
			if (data != null) {
				if (requestCode == 1) {
					city = data.getStringExtra("city");
					tv_city.setText(city);
				}
			}
		}
	}

	private View topView;
	private TextView tv_city;
	private RelativeLayout rl_search;
	private ImageView iv_sao_yi_sao;

	private UltraViewPager ultraViewPager;
	private MyUpMarqueeView marqueeView;
	private ImageView iv_mall_notice;
	private GridView gv_goods;
	private RelativeLayout rl_hdqz2;
	private RecyclerView rv_grab_goods;
	private RecyclerView rv_shop;

	private View headerView, line_hdqz_fenge;

	/**
	 * Current city, sent to the picker and replaced by its result.
	 */
	private String city = "全国";

	/**
	 * The header requests go out only for page 1, so loading more pages does not reload the
	 * banner, ads or notices. super.initData runs for every page.
	 */
	@Override
	public void initData() {
		if (pageindex == 1) {
			getAdList();
			getGoodsList();
			getShopList();
			getBanner();
			getMallNotice();
		}
		super.initData();
	}

	/**
	 * 获取首页轮播图
	 */
	private void getBanner() {
		ZmStringRequest request = new ZmStringRequest("http://shop.example/app/App_goods_index_adv.htm",
				API.getParams(), new VolleyDatasListener<Banner>(this, "轮播图",
						Banner.class) {
					@Override
					public void onDatasResponse(List<Banner> datas) {
						setBanner(datas);
					}
				}, new VolleyErrorListener(this, "轮播图"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	/**
	 * 首页轮播
	 */
	private void setBanner(List<Banner> datas) {
		// A null or empty response leaves the pager as it was.
		if (datas != null && datas.size() > 0) {
			API.setBanner(mActivity, ultraViewPager, datas, 10f);
		}
	}

	/**
	 * 获取公告
	 */
	private void getMallNotice() {
		// Fetches a single page of up to 100 notices, so all of them go into the marquee at once.
		Map<String, String> params = API.getParams("1");
		params.put("PageIndex", "1");
		params.put("PageSize", "100");
		ZmStringRequest request = new ZmStringRequest("http://shop.example/app/shopping_NoticeTable.htm",
				params, new VolleyDatasListener<MallNotice>(this, "公告",
						MallNotice.class) {
					@Override
					public void onDatasResponse(List<MallNotice> datas) {
						setMallNotice(datas);
					}
				}, new VolleyErrorListener(this, "公告"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	private void setMallNotice(final List<MallNotice> datas) {
		if (datas != null && datas.size() > 0) {
			List<View> views = new ArrayList<View>();
			// Each marquee item shows two notices. With 5 notices, i takes the values 0, 2 and 4,
			// giving 3 views, and in the last view the second slot has no partner.
			for (int i = 0, len = datas.size(); i < len; i += 2) {
				// The index is copied to a final local so the click listeners can capture it. The
				// second slot opens the notice at position + 1.
				final int position = i;
				View view = View.inflate(mActivity, R.layout.item_mall_notice,	null);
				TextView tv_notice1 = (TextView) view.findViewById(R.id.tv_notice1);
				TextView tv_notice2 = (TextView) view.findViewById(R.id.tv_notice2);
				// 设置每条的点击事件
				tv_notice1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(mActivity, MallNoticeDetailsActivity.class).putExtra("id", datas.get(position).news_id));
					}
				});
				tv_notice2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(	mActivity, MallNoticeDetailsActivity.class).putExtra("id",	datas.get(position + 1).news_id));
					}
				});
				// 赋值
				tv_notice1.setText(datas.get(i).Title);
				// A missing partner leaves the second slot INVISIBLE rather than GONE, so each
				// item keeps the same two-line layout.
				if (datas.size() > i + 1) {
					tv_notice2.setText(datas.get(i + 1).Title);
					tv_notice2.setVisibility(View.VISIBLE);
				} else {
					tv_notice2.setText(null);
					tv_notice2.setVisibility(View.INVISIBLE);
				}
				views.add(view);
			}
			marqueeView.setViews(views);
		}
	}

	// 获取广告位列表(6 个位数)
	private void getAdList() {
		// Hides the grid before asking, so old ads do not stay on screen during a reload, and the
		// grid stays hidden if the request fails.
		setAdList(null);
		ZmStringRequest request = new ZmStringRequest("http://shop.example/app/goods_iNiceMain.htm",
				API.getParams(), new VolleyDatasListener<AdList>(this, "6个广告位",
						AdList.class) {
					@Override
					public void onDatasResponse(List<AdList> datas) {
						setAdList(datas);
					}
				}, new VolleyErrorListener(this, "6个广告位"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	private void setAdList(final List<AdList> datas) {
		gv_goods.setVisibility(View.GONE);
		if (datas != null && datas.size() > 0) {
			List<String> images = new ArrayList<String>();
			for (int i = 0; i < datas.size(); i++) {
				// Each photo path is appended to the shop host to form the image URL, in the same
				// order as datas.
				images.add("http://shop.example/" + datas.get(i).goodPhoto);
			}
			// pos in the callback indexes datas, which matches the order of the image list.
			GridImageAdapter adapter = new GridImageAdapter(mActivity, images,
					new OnCallbackListener() {

						@Override
						public void onCallback(int pos, Object... obj) {
							startActivity(new Intent(mActivity,
									GoodsDetailsActivity.class).putExtra("id",
									datas.get(pos).goodID));
						}
					});
			gv_goods.setAdapter(adapter);
			gv_goods.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取活动专区数据
	 */
	private void getGoodsList() {
		// Uses the same user-keyed parameters as the recommended list in setParams.
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("user_id", API.getUserId());
		ZmStringRequest request = new ZmStringRequest("http://shop.example/app/goods_activity.htm", params,
				new VolleyDatasListener<GrabGoodsList>(this, "活动专区",
						GrabGoodsList.class) {
					@Override
					public void onDatasResponse(List<GrabGoodsList> datas) {
						setGoodsList(datas);
					}
				}, new VolleyErrorListener(this, "活动专区"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	/**
	 * 活动专区
	 */
	private void setGoodsList(List<GrabGoodsList> datas) {
		if (datas != null && datas.size() > 0) {
			// 格式化时间
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < datas.size(); i++) {
				datas.get(i).formatGrabGoods1(format);
			}

			// 设置适配器
			GrabGoodsListAdapter adapter = new GrabGoodsListAdapter(R.layout.item_grab_goods_linear, datas, true);
			rv_grab_goods.setAdapter(adapter);
			// The section title and divider are shown only when items arrive; otherwise they keep
			// their layout visibility.
			rl_hdqz2.setVisibility(View.VISIBLE);
			line_hdqz_fenge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取优选商家列表
	 */
	private void getShopList() {
		ZmStringRequest request = new ZmStringRequest("http://shop.example/app/goods_INiceStoreService.htm", API.getParams(), new VolleyDatasListener<ShopGoodsList>(this, "优选商家", ShopGoodsList.class) {
			@Override
			public void onDatasResponse(List<ShopGoodsList> datas) {
				setShopList(datas);
			}
		}, new VolleyErrorListener(this, "优选商家"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	private void setShopList(List<ShopGoodsList> datas) {
		// A null or empty list leaves any earlier adapter in place.
		if (datas != null && datas.size() > 0) {
			ShopGoodsListAdapter adapter = new ShopGoodsListAdapter(0, datas);
			rv_shop.setAdapter(adapter);
		}
	}

	/**
	 * Counts successful responses for every page over the fragment's lifetime and is never reset
	 * here.
	 */
	private int refreshNum = 0;

	@Override
	public void onSuccessResponse(String result) {
		super.onSuccessResponse(result);
		// 首次加载成功后滚动到顶部
		refreshNum++;
		// Only the first successful response scrolls to the top. The first load makes refreshNum 1
		// and scrolls after 200ms; a later page 1 refresh makes it 2 and does not scroll.
		if (pageindex == 1 && refreshNum <= 1) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					toScrollTop();
				}
			}, 200);
		}
	}

}
