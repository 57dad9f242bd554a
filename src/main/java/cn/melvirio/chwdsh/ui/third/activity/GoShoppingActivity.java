/*
 * Shows a landscape, sideways-scrolling street scene built from shop images, chosen either by zone
 * and street or, when a shop ID is given, by that shop. Without a shop ID, startup loads the
 * zones, then the first zone's streets, then the first street's two image rows. With a shop ID, a
 * single request returns both the street details and the rows. The two rows are kept in
 * datasImage1 and datasImage2, and street_type records which one moveLayout shows, so the refresh
 * button can switch sides. Once moveLayout reports its image widths, initListener links the seek
 * bar to the scroll view.
 */
package cn.melvirio.chwdsh.ui.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.GoShoppingArea;
import cn.melvirio.chwdsh.bean.GoShoppingData;
import cn.melvirio.chwdsh.bean.GoShoppingStreet;
import cn.melvirio.chwdsh.bean.MoveImages;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.pop.ShoppingAddressPop;
import cn.melvirio.chwdsh.pop.ShoppingMenuPop;
import cn.melvirio.chwdsh.widget.street.MoveImage;
import cn.melvirio.chwdsh.widget.street.MoveLinearLayout;
import cn.melvirio.chwdsh.widget.street.ObservableHorizontalScrollView;
import cn.melvirio.chwdsh.widget.street.ObservableHorizontalScrollViewListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class GoShoppingActivity extends BaseActivity implements OnCallbackListener {

	@Bind(R.id.scrollView)
	ObservableHorizontalScrollView scrollView;
	@Bind(R.id.moveLayout)
	MoveLinearLayout moveLayout;
	@Bind(R.id.ll_top)
	LinearLayout ll_top;
	@Bind(R.id.ll_middle)
	LinearLayout ll_middle;
	@Bind(R.id.ll_bottom)
	LinearLayout ll_bottom;
	@Bind(R.id.tv_city)
	TextView tv_city;
	@Bind(R.id.tv_address)
	TextView tv_address;
	@Bind(R.id.tv_refresh)
	TextView tv_refresh;
	@Bind(R.id.tv_location)
	TextView tv_location;
	@Bind(R.id.tv_menu)
	TextView tv_menu;
	@Bind(R.id.tv_left)
	TextView tv_left;
	@Bind(R.id.tv_right)
	TextView tv_right;
	@Bind(R.id.seekBar)
	SeekBar seekBar;
	@Bind(R.id.cb_full)
	CheckBox cb_full;

	/**
	 * Direction labels of the current street, with side A first; refreshData uses them to swap the
	 * left and right labels when the rows flip.
	 */
	private String[] LeftRight = { "", "" };
	private ShoppingAddressPop popArea, popAddress;
	private List<GoShoppingArea> datasArea;
	private List<GoShoppingStreet> datasStreet;
	/**
	 * Image rows for the two sides of the street; street_type, 1 or 2, records which one is
	 * displayed.
	 */
	private List<MoveImage> datasImage1, datasImage2;
	/**
	 * Street details from the shop request; chooseAddress uses its zone_id when it has to reload
	 * streets.
	 */
	private GoShoppingData data;
	private ShoppingMenuPop popMenu;
	private String shop_id;
	private boolean isFromShop;
	/**
	 * shopIndex is the shop's position in the displayed row, and scrollWidth is the scroll offset
	 * that initListener jumps to once while isFromShop is set.
	 */
	private int shopIndex, scrollWidth, street_type;

	@Override
	public void initIntent(Intent intent) {
		shop_id = intent.getStringExtra("shop_id");
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_go_shopping);
	}

	@Override
	public boolean isScreenOrientationLandscape() {
		return true;
	}

	/**
	 * The zone popup and its list of names are built only on first use, and the 1 passed to it
	 * matches the zone case in onCallback. If no zones are loaded yet, getArea(false) fetches them
	 * and calls back here once they arrive.
	 */
	@OnClick(R.id.tv_city)
	public void chooseCity(View view) {
		if (datasArea != null && datasArea.size() > 0) {
			if (popArea == null) {
				popArea = new ShoppingAddressPop(mActivity, this, 1);
				List<String> datas = new ArrayList<String>();
				for (int i = 0; i < datasArea.size(); i++) {
					datas.add(datasArea.get(i).zone_name);
				}
				popArea.setDatas(datas);
			}
			popArea.showAsDown(view);
		} else {
			getArea(false);
		}
	}

	@OnClick(R.id.tv_address)
	public void chooseAddress(View view) {
		// Unlike the zone list, the street list is rebuilt on every open, because datasStreet is
		// replaced each time a zone is picked.
		if (datasStreet != null && datasStreet.size() > 0) {
			if (popAddress == null) {
				popAddress = new ShoppingAddressPop(mActivity, this, 2);
			}
			List<String> datas = new ArrayList<String>();
			for (int i = 0; i < datasStreet.size(); i++) {
				datas.add(datasStreet.get(i).street_name);
			}
			popAddress.setDatas(datas);
			popAddress.showAsDown(view);
		} else {
			// With no streets loaded, a reload is possible only when data holds a zone_id from the
			// shop request.
			if (data != null) {
				getStreet(false, data.zone_id);
			}
		}
	}

	/**
	 * values[0] must be an Integer index into the list the popup last showed; anything else fails
	 * on the cast. Picking a zone loads its streets and clears the current scene. Picking a street
	 * fills the address and direction labels and loads that street's images.
	 */
	@Override
	public void onCallback(int from, Object... values) {
		int position = (Integer) values[0];
		switch (from) {
		case 1:
			GoShoppingArea gsa = datasArea.get(position);
			tv_city.setText(gsa.zone_name);
			getStreet(true, gsa.zone_id);
			break;
		case 2:
			GoShoppingStreet gss = datasStreet.get(position);
			tv_address.setText(gss.street_name);
			tv_left.setText(gss.street_direction_A);
			tv_right.setText(gss.street_direction_B);
			LeftRight[0] = gss.street_direction_A;
			LeftRight[1] = gss.street_direction_B;
			getDataByStreet(gss.street_id);
			break;
		}
	}

	/**
	 * Switches to the other side of the street, but only when that row has images. Example: with
	 * street_type 1 and A on the left, row 2 is shown with B on the left and A on the right, and
	 * street_type becomes 2.
	 */
	@OnClick(R.id.tv_refresh)
	public void refreshData(View view) {
		if (street_type == 1 && datasImage2 != null && datasImage2.size() > 0) {
			tv_left.setText(LeftRight[1]);
			tv_right.setText(LeftRight[0]);
			setData(2, datasImage2);
		} else if (street_type == 2 && datasImage1 != null && datasImage1.size() > 0) {
			tv_left.setText(LeftRight[0]);
			tv_right.setText(LeftRight[1]);
			setData(1, datasImage1);
		}
	}

	@OnClick(R.id.tv_location)
	public void toLocation(View view) {

	}

	@OnClick(R.id.tv_menu)
	public void chooseMenu(View view) {
		// popMenu is created in initView, so this depends on initView having run first.
		popMenu.showAsUp(view);
	}

	@OnCheckedChanged(R.id.cb_full)
	public void onFullScreen(CompoundButton buttonView, boolean isChecked) {
		// Only the top and bottom bars are hidden; the middle bar stays visible. setData passes
		// the same checked state, so newly loaded images match it.
		ll_top.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		ll_bottom.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		moveLayout.setFullScreen(isChecked);
	}

	@Override
	public void initView() {
		super.initView();
		popMenu = new ShoppingMenuPop(mActivity);
		moveLayout.setShopId(shop_id);
		moveLayout.setOnMoveLinearLayoutListener(new MoveLinearLayout.OnMoveLinearLayoutListener() {

			@Override
			public void onLoadingStarted() {
				showLoading("正在绘制街景...");
			}

			// Adds up all image widths to set the seek bar range. For a shop, it also adds the
			// widths before shopIndex to find where the shop's image starts, then centers that
			// image on screen. Example: widths 800, 600, 900 with shopIndex 2 on a 1000-pixel
			// screen give a start of 1400; since 900 < 1000, scrollWidth is 1400 - 50 = 1350. A
			// 1200-wide image would instead give 1400 + 100 = 1500.
			@Override
			public void getBitmapWidths(int[] bmpWidths) {
				if (bmpWidths != null && bmpWidths.length > 0) {
					int width = 0, bmpWidth = 0;
					for (int i = 0; i < bmpWidths.length; i++) {
						if (isFromShop && i < shopIndex) {
							width += bmpWidths[i];
						}
						bmpWidth += bmpWidths[i];
					}
					if (isFromShop) {
						int sW = AtyUtils.getScreenWidth(mActivity);
						int w = bmpWidths[shopIndex];
						if (w > sW) {
							scrollWidth = width + (w - sW) / 2;
						} else {
							scrollWidth = width - (sW - w) / 2;
						}
					}
					initListener(bmpWidth);
				}
			}
		});
	}

	@Override
	public void initData() {
		// An empty shop ID takes the zone path, which selects the first zone and the first street
		// automatically.
		if (TextUtils.isEmpty(shop_id)) {
			getArea(true);// 获取所有街区
		} else {
			getDataByShop(shop_id);// 根据店铺ID获取街区
		}
	}

	/**
	 * When isGetStreet is true, the first zone is selected and its streets are fetched. When it is
	 * false, chooseCity runs again, and because datasArea is now non-empty it shows the popup
	 * instead of requesting again. An empty response changes nothing.
	 */
	private void getArea(final boolean isGetStreet) {
		ZmStringRequest request = new ZmStringRequest("http://api.example/app/getStreetZone.htm", API.getParams(),
				new VolleyDatasListener<GoShoppingArea>(this, "街景园区", GoShoppingArea.class) {

					@Override
					public void onDatasResponse(List<GoShoppingArea> datas) {
						datasArea = datas;
						if (datasArea != null && datasArea.size() > 0) {
							if (isGetStreet) {
								GoShoppingArea area = datasArea.get(0);
								tv_city.setText(area.zone_name);
								getStreet(true, area.zone_id);
							} else {
								chooseCity(tv_city);
							}
						}
					}
				}, new VolleyErrorListener(this, "街景园区"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	private void getStreet(final boolean isGetImage, String zone_id) {
		// datasStreet is cleared first, so streets from another zone never linger after a failed
		// or empty response. When isGetImage is true, the labels, seek bar and scene are also
		// blanked before the first street is picked and its images are loaded.
		datasStreet = null;
		if (isGetImage) {
			tv_address.setText(null);
			tv_left.setText(null);
			tv_right.setText(null);
			seekBar.setProgress(0);
			seekBar.setMax(0);
			datasImage1 = null;
			datasImage2 = null;
			moveLayout.removeAllViews();
		}
		Map<String, String> params = API.getParams(zone_id);
		params.put("zone_id", zone_id);
		ZmStringRequest request = new ZmStringRequest("http://api.example/app/getStreet.htm", params,
				new VolleyDatasListener<GoShoppingStreet>(this, "街景街道", GoShoppingStreet.class) {

					@Override
					public void onDatasResponse(List<GoShoppingStreet> datas) {
						datasStreet = datas;
						if (datasStreet != null && datasStreet.size() > 0) {
							if (isGetImage) {
								GoShoppingStreet street = datasStreet.get(0);
								tv_address.setText(street.street_name);
								tv_left.setText(street.street_direction_A);
								tv_right.setText(street.street_direction_B);
								LeftRight[0] = street.street_direction_A;
								LeftRight[1] = street.street_direction_B;
								getDataByStreet(street.street_id);
							} else {
								chooseAddress(tv_address);
							}
						}
					}
				}, new VolleyErrorListener(this, "街景街道"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	private void getDataByStreet(String street_id) {
		// The seek bar and image rows are reset before the request, so the old scene is never
		// shown next to the new street's data. The loading message is dismissed at the end of
		// initListener, after moveLayout reports its widths.
		showLoading("正在获取街景...");
		seekBar.setProgress(0);
		seekBar.setMax(0);
		datasImage1 = null;
		datasImage2 = null;
		moveLayout.removeAllViews();
		Map<String, String> params = API.getParams(street_id);
		params.put("street_id", street_id);
		ZmStringRequest request = new ZmStringRequest("http://api.example/app/getDataByStreetId.htm", params,
				new VolleyDatasListener<MoveImages>(this, "街景图片", MoveImages.class) {

					@Override
					public void onDatasResponse(List<MoveImages> datas) {
						// Only the first element of the response is used, and its A row is shown
						// first.
						if (datas != null && datas.size() > 0) {
							MoveImages mi = datas.get(0);
							datasImage1 = mi.A;
							datasImage2 = mi.B;
							setData(1, datasImage1);
						}
					}
				}, new VolleyErrorListener(this, "街景图片"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	private void getDataByShop(String store_id) {
		showLoading("正在获取街景...");
		Map<String, String> params = API.getParams(store_id);
		params.put("store_id", store_id);
		ZmStringRequest request = new ZmStringRequest("http://api.example/app/getDataByStoreId.htm", params,
				new VolleySuccessListener(this, "街景图片") {

					@Override
					public void onSuccessResponse(String result) {
						JSONArray array = JSON.parseObject(result).getJSONArray("data");
						// The response's data must hold exactly two elements: street details
						// first, image rows second. Any other size is ignored. A street_store_tag
						// of "A" puts the shop in row 1; any other value puts it in row 2.
						// isFromShop is set before setData so that setData looks up shopIndex and
						// initListener scrolls to it.
						if (array != null && array.size() == 2) {
							data = JSON.parseObject(array.get(0).toString(), GoShoppingData.class);
							tv_city.setText(data.zone_name);
							tv_address.setText(data.street_name);
							tv_left.setText(data.street_direction_A);
							tv_right.setText(data.street_direction_B);
							LeftRight[0] = data.street_direction_A;
							LeftRight[1] = data.street_direction_B;
							MoveImages mi = JSON.parseObject(array.get(1).toString(), MoveImages.class);
							datasImage1 = mi.A;
							datasImage2 = mi.B;
							isFromShop = true;
							if (TextUtils.equals(data.street_store_tag, "A")) {
								setData(1, datasImage1);
							} else {
								setData(2, datasImage2);
							}
						}
					}
				}, new VolleyErrorListener(this, "街景图片"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	/**
	 * The street_type parameter hides the field of the same name, so the field is set through
	 * this. An empty or null list changes nothing. For a shop, shopIndex becomes the first image
	 * whose store_id equals shop_id; if none matches, it keeps its earlier value.
	 */
	private void setData(int street_type, List<MoveImage> datas) {
		if (datas != null && datas.size() > 0) {
			if (isFromShop) {
				for (int i = 0; i < datas.size(); i++) {
					if (TextUtils.equals(datas.get(i).store_id, shop_id)) {
						shopIndex = i;
						break;
					}
				}
			}
			this.street_type = street_type;
			moveLayout.setMoveImages(datas, cb_full.isChecked());
		}
	}

	private void initListener(int width) {
		AtyUtils.i("所有图片宽度", String.valueOf(width));
		int sWidth = AtyUtils.getScreenWidth(mActivity);
		if (seekBar == null || scrollView == null) {
			return;
		}
		// The seek bar range is the part of the scene wider than the screen. Example: images
		// totalling 3000 on a 1000-pixel screen give a max of 2000, and a scene no wider than the
		// screen gives 0.
		if (width > sWidth) {
			seekBar.setMax(width - sWidth);
		} else {
			seekBar.setMax(0);
		}
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags move the scroll view, and moves to the current position are
				// skipped, so the seek bar and the scroll listener don't keep triggering each
				// other.
				if (fromUser && progress >= 0 && progress != scrollView.getScrollX()) {
					scrollView.scrollTo(progress, 0);
				}
			}
		});
		scrollView.setObservableHorizontalScrollViewListener(new ObservableHorizontalScrollViewListener() {

			@Override
			public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
				// Copies the scroll position into the seek bar within its range. A progress change
				// made in code is not fromUser, so onProgressChanged does not scroll back.
				if (x >= 0 && x <= seekBar.getMax() && x != seekBar.getProgress()) {
					seekBar.setProgress(x);
				}
			}
		});
		// The jump to the shop happens only once. With isFromShop cleared, later calls such as
		// refreshData skip both the shopIndex lookup and the scroll.
		if (isFromShop) {
			scrollView.scrollTo(scrollWidth, 0);
			isFromShop = false;
		}
		dismissLoading();
	}
}
