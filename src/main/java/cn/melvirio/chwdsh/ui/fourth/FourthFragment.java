/*
 * Shows the user's shopping cart as a list of stores, each holding a nested list of goods, fetched
 * in one page from the cart-details endpoint through the base recycler fragment. Selection flags
 * live on the ShoppingCar and ShoppingCarGoods beans in dataList: the goods rows, the store rows
 * and the bottom select-all button flip these flags, then refreshPrice recomputes the checkout
 * count and the total. Count changes, deletion and adding to favorites go out as Volley requests,
 * and on success they either update the bean or reload the list. The title-bar button switches
 * edit mode, which disables checkout and shows the collect and delete actions. Otto bus events
 * about user or cart state, a successful login and an OK return from the order screen each reload
 * the cart.
 */
package cn.melvirio.chwdsh.ui.fourth;

import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.ShoppingCar;
import cn.melvirio.chwdsh.bean.ShoppingCarGoods;
import cn.melvirio.chwdsh.dialog.ShoppingCarCountDialog;
import cn.melvirio.chwdsh.model.CollectState;
import cn.melvirio.chwdsh.model.ShoppingCarState;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.AddOrderActivity2;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

import com.android.volley.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class FourthFragment extends BaseRecyclerFragment<ShoppingCar> implements OnClickListener {

	/**
	 * isShowBack sets whether the back arrow is visible. isSelectedAll mirrors the bottom
	 * select-all icon and is changed only through setSelectedAll.
	 */
	private boolean isShowBack, isSelectedAll;
	private RelativeLayout rl_car_title;
	private ImageView iv_car_back;
	private TextView tv_car_edit, tv_car_title, tv_car_collect, tv_car_delete, tv_car_buy, tv_selected_all, tv_price_all;
	private LinearLayout ll_car_edit;
	private View line_car;
	private View topView, bottomView;

	/**
	 * The public no-argument constructor is what Android uses to recreate a fragment. Created this
	 * way, isShowBack stays false.
	 */
	public FourthFragment() {
	}

	/**
	 * The flag is held only in a field and not in fragment arguments, so a fragment that the
	 * system recreates through the empty constructor shows no back arrow.
	 */
	public FourthFragment(boolean isShowBack) {
		this.isShowBack = isShowBack;
	}

	@Override
	public boolean isShowTop() {
		return false;
	}

	/**
	 * Load-more is off, so the whole cart arrives in a single request.
	 */
	@Override
	public boolean isHasLoadMore() {
		return false;
	}

	@Override
	public View setEmptyView() {
		return View.inflate(mActivity, R.layout.layout_shoppingcar_empty, null);
	}

	@Override
	public void initTopView() {
		// Removing the previously inflated bar first stops repeated calls from stacking several
		// title bars inside topLayout.
		if (topView != null) {
			topLayout.removeView(topView);
			topView = null;
		}
		topView = View.inflate(mActivity, R.layout.layout_shoppingcar_top, null);
		rl_car_title = (RelativeLayout) topView.findViewById(R.id.rl_car_title);
		// On API 19 and above the status bar height is added to the bar height. For example, a
		// 48px bar plus a 24px status bar gives a 72px bar.
		int rl_height = (int) getResources().getDimension(R.dimen.height_default_titlebar);
		if (Build.VERSION.SDK_INT >= 19) {
			rl_height += AtyUtils.getStatusHeight(mActivity);
		}
		LayoutParams rl_params = new LayoutParams(LayoutParams.MATCH_PARENT, rl_height);
		rl_car_title.setLayoutParams(rl_params);
		iv_car_back = (ImageView) topView.findViewById(R.id.iv_car_back);
		// INVISIBLE, unlike GONE, keeps the arrow's space in the layout when it is hidden.
		iv_car_back.setVisibility(isShowBack ? View.VISIBLE : View.INVISIBLE);
		tv_car_edit = (TextView) topView.findViewById(R.id.tv_car_edit);
		tv_car_title = (TextView) topView.findViewById(R.id.tv_car_title);
		ll_car_edit = (LinearLayout) topView.findViewById(R.id.ll_car_edit);
		tv_car_collect = (TextView) topView.findViewById(R.id.tv_car_collect);
		tv_car_delete = (TextView) topView.findViewById(R.id.tv_car_delete);
		line_car = topView.findViewById(R.id.line_car);
		tv_car_edit.setOnClickListener(this);
		tv_car_collect.setOnClickListener(this);
		tv_car_delete.setOnClickListener(this);
		topLayout.addView(topView);
	}

	@Override
	public void initBottomView() {
		if (bottomView != null) {
			bottomLayout.removeView(bottomView);
			bottomView = null;
		}
		bottomView = View.inflate(mActivity, R.layout.layout_shoppingcar_bottom, null);
		tv_selected_all = (TextView) bottomView.findViewById(R.id.tv_selected_all);
		tv_price_all = (TextView) bottomView.findViewById(R.id.tv_price_all);
		tv_car_buy = (TextView) bottomView.findViewById(R.id.tv_car_buy);
		tv_selected_all.setOnClickListener(this);
		tv_car_buy.setOnClickListener(this);
		bottomLayout.addView(bottomView);
		// The bottom bar starts hidden. filterResponse shows it only after a non-empty list
		// arrives, and initData hides it again before each load.
		bottomView.setVisibility(View.GONE);
	}

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	@Override
	public RecyclerView.ItemDecoration initItemDecoration() {
		ListItemDecoration mDecoration = new ListItemDecoration(mActivity);
		mDecoration.setDecorationColorRes(R.color.colorBgLighterGray);
		mDecoration.setDecorationHeight(8);
		return mDecoration;
	}

	@Override
	public Map<String, String> setParams() {
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("userId", API.getUserId());
		return params;
	}

	@Override
	public String setUrl() {
		return "http://shop.example/app/cart_details.htm";
	}

	@Override
	public void initData() {
		// Before each load the bar is hidden, the selection is cleared and the labels are
		// recomputed from the current dataList. Because setSelectedAll and refreshPrice touch the
		// bottom views, initBottomView must already have run.
		if (bottomView != null) {
			bottomView.setVisibility(View.GONE);
		}
		setSelectedAll(false);
		refreshPrice();
		super.initData();
	}

	@Override
	public List<ShoppingCar> filterResponse(String response) {
		// Returns the parsed list only when API.filterJson accepts the response, and null
		// otherwise. The bottom bar is shown only when at least one store comes back.
		if (API.filterJson(response)) {
			List<ShoppingCar> list = API.parseJson(response, ShoppingCar.class);
			if (list.size() > 0 && bottomView != null) {
				bottomView.setVisibility(View.VISIBLE);
			}
			return list;
		}
		return null;
	}

	@Override
	public BaseQuickAdapter<ShoppingCar, BaseViewHolder> initAdapter() {
		// The 0 layout id is ignored, because the adapter constructor always uses
		// item_shopping_car.
		return new ShoppingCarAdapter(0, dataList);
	}

	/** 编辑商品数量 */
	private void editGoodsCount(final String store_id, final ShoppingCarGoods goods, int type, int amount,
			final TextView tv_goods_num) {
		// Type 1 adds amount and type 2 subtracts it; any other type leaves the count unchanged.
		// An empty count is read as 0. For example, a stored "3" with type 2 and amount 1 sends
		// the absolute count 2, not a delta.
		int goods_count = TextUtils.isEmpty(goods.goods_count) ? 0 : Integer.parseInt(goods.goods_count);
		switch (type) {
		case 1:
			goods_count += amount;
			break;
		case 2:
			goods_count -= amount;
			break;
		}
		// The bean and the number view change only in the success callback, so a failed request
		// leaves the shown count as it was.
		final int Count = goods_count;
		Map<String, String> params = API.getParams(goods.goods_cart_id);
		params.put("cart_id", "" + goods.goods_cart_id);
		params.put("store_id", store_id);
		params.put("count", "" + Count);
		params.put("userId", API.getUserId());
		ZmStringRequest request = new ZmStringRequest("http://shop.example/app/goods_count_adjust.htm", params,
				new VolleySuccessListener(this, "编辑商品数量", 3) {
			@Override
			public void onSuccessResponse(String response) {
				goods.goods_count = String.valueOf(Count);
				tv_goods_num.setText(goods.goods_count);
				refreshPrice();
			}
		}, new VolleyErrorListener(this, "编辑商品数量"));
		ZmVolley.request(request, REQUEST_TAG);
	}

	private void setSelectedAll(boolean isSelectedAll) {
		this.isSelectedAll = isSelectedAll;
		// The icon goes in the start position and is resolved relative to the layout direction.
		// tv_selected_all must already exist.
		tv_selected_all.setCompoundDrawablesRelativeWithIntrinsicBounds(isSelectedAll ? R.drawable.ic_selected
				: R.drawable.ic_normal, 0, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Any click without a login opens the login screen. With an empty cart, every button
		// returns without doing anything.
		if (isLogin()) {
			if (dataList.size() == 0) {
				return;
			}
			switch (v.getId()) {
			case R.id.tv_selected_all:
				// The toggled flag is copied onto every store and goods bean. The whole list is
				// then rebound so that every nested goods adapter is rebuilt with the new icons.
				setSelectedAll(!isSelectedAll);
				for (int i = 0; i < dataList.size(); i++) {
					ShoppingCar shopCar = dataList.get(i);
					shopCar.isSelected = isSelectedAll;
					for (int j = 0; j < shopCar.goods_list.size(); j++) {
						shopCar.goods_list.get(j).isSelected = isSelectedAll;
					}
				}
				adapter.setNewData(dataList);
				refreshPrice();
				break;
			case R.id.tv_car_buy:
				buyGoods();
				break;
			case R.id.tv_car_edit:
				// Edit mode is tracked by the button text: "管理" enters edit mode and "完成" leaves
				// it. Any other text changes nothing.
				String edit = AtyUtils.getText(tv_car_edit);
				if (TextUtils.equals(edit, "管理")) {
					tv_car_edit.setText("完成");
					setGoodsEdited(true);
				} else if (TextUtils.equals(edit, "完成")) {
					tv_car_edit.setText("管理");
					setGoodsEdited(false);
				}
				break;
			case R.id.tv_car_collect:
				collectGoods();
				break;
			case R.id.tv_car_delete:
				deleteGoods();
				break;
			}
		} else {
			toLoginActivity();
		}
	}

	@Override
	public void toLoginSuccess(Intent intent) {
		// Once login succeeds, the cart is reloaded for the now-known user.
		onRefresh(refreshLayout);
	}

	@Subscribe
	public void updateUserState(UserState userState) {
		if (userState != null) {
			onRefresh(refreshLayout);
		}
	}

	private void setGoodsEdited(boolean isEdited) {
		// In edit mode checkout is disabled and the collect and delete row is shown with its
		// divider. The adapter flag reaches each store's goods adapter when the row is next bound.
		tv_car_buy.setEnabled(!isEdited);
		ll_car_edit.setVisibility(isEdited ? View.VISIBLE : View.GONE);
		line_car.setVisibility(isEdited ? View.VISIBLE : View.GONE);
		((ShoppingCarAdapter) adapter).setEdited(isEdited);
	}

	private void refreshPrice() {
		// The count and the total are rebuilt from scratch on every call. The label is reset
		// first, so with nothing selected it stays at "(0)".
		int buy_num = 0;
		double price = 0;
		tv_car_buy.setText("去结算(" + buy_num + ")");
		for (int i = 0; i < dataList.size(); i++) {
			ShoppingCar shopCar = dataList.get(i);
			for (int j = 0; j < shopCar.goods_list.size(); j++) {
				ShoppingCarGoods goods = shopCar.goods_list.get(j);
				if (goods.isSelected) {
					double goods_price = TextUtils.isEmpty(goods.goods_price) ? 0 : Double
							.parseDouble(goods.goods_price);
					int goods_count = TextUtils.isEmpty(goods.goods_count) ? 0 : Integer.parseInt(goods.goods_count);
					buy_num += goods_count;
					// The total is the sum of price times count over the selected goods. For
					// example, 2 at 12.5 and 1 at 3 gives 28.0 and a count of 3. Empty strings
					// count as 0.
					price += goods_price * goods_count;
				}
			}
		}
		// Above 10000 the count is shown in 万 units, and above 100000000 in 亿 units. For example,
		// 25000 gives 25000 / 10000.0 = 2.5, which is formatted by get2Point and followed by 万.
		if (buy_num > 0) {
			if (buy_num > 10000) {
				if (buy_num > 100000000) {
					tv_car_buy.setText("去结算(" + AtyUtils.get2Point(buy_num / 100000000.0) + "亿)");
				} else {
					tv_car_buy.setText("去结算(" + AtyUtils.get2Point(buy_num / 10000.0) + "万)");
				}
			} else {
				tv_car_buy.setText("去结算(" + buy_num + ")");
			}
		}
		tv_price_all.setText(SpannableStringUtils.getBuilder("合计：")
				.setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorText))
				.append("¥ " + AtyUtils.get2Point(price)).create());
	}

	/** 结算 */
	private void buyGoods() {
		// Request code 1 ties this launch to onActivityResult. The order screen receives type 1
		// and the comma-joined cart ids of the selected goods.
		if (isSelectedGoods()) {
			startActivityForResult(new Intent(mActivity, AddOrderActivity2.class)
					.putExtra("type", 1)
					.putExtra("goods_cart_ids", getSelectedCartIds()), 1);
		} else {
			AtyUtils.showShort(mActivity, "请选择要结算的商品", false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// The cart is reloaded only when the order screen returns RESULT_OK with a non-null
			// Intent; cancelling leaves the list as it is.
			if (resultCode == mActivity.RESULT_OK) {
				if (data != null) {
					// 刷新数据
					onRefresh(refreshLayout);
				}
			}
		}
	}

	@Override
	public void notifyData() {
		// 刷新数据
		onRefresh(refreshLayout);
	}

	/** 判断是否选中商品 */
	private boolean isSelectedGoods() {
		// The break exits only the inner loop, so scanning continues, but the result stays true
		// once any goods item is selected.
		boolean isSelected = false;
		for (int i = 0; i < dataList.size(); i++) {
			ShoppingCar shopCar = dataList.get(i);
			for (int j = 0; j < shopCar.goods_list.size(); j++) {
				if (shopCar.goods_list.get(j).isSelected) {
					isSelected = true;
					break;
				}
			}
		}
		return isSelected;
	}

	/** 获取选中的所有商品 */
	private List<ShoppingCar> getSelectedGoods() {
		// A store marked selected is added as it stands. For any other store, a new ShoppingCar
		// holds only its selected goods, which are the same objects and not copies, and stores
		// with no selected goods are dropped.
		List<ShoppingCar> selectedGoods = new ArrayList<ShoppingCar>();
		for (int i = 0; i < dataList.size(); i++) {
			ShoppingCar shopCar = dataList.get(i);
			if (shopCar.isSelected) {
				selectedGoods.add(shopCar);
			} else {
				ShoppingCar car = new ShoppingCar(shopCar.store_name, shopCar.store_id);
				List<ShoppingCarGoods> goods = new ArrayList<ShoppingCarGoods>();
				for (int j = 0; j < shopCar.goods_list.size(); j++) {
					if (shopCar.goods_list.get(j).isSelected) {
						goods.add(shopCar.goods_list.get(j));
					}
				}
				if (goods.size() > 0) {
					car.goods_list = goods;
					selectedGoods.add(car);
				}
			}
		}
		return selectedGoods;
	}

	/** 获取选中商品的购物车id */
	private String getSelectedCartIds() {
		List<String> ids = new ArrayList<String>();
		String destId = "";
		for (int i = 0; i < dataList.size(); i++) {
			ShoppingCar shopCar = dataList.get(i);
			for (int j = 0; j < shopCar.goods_list.size(); j++) {
				ShoppingCarGoods goods = shopCar.goods_list.get(j);
				if (goods.isSelected) {
					// Each selected id is appended with a comma, then the trailing comma is cut,
					// so ids 4 and 9 give "4,9".
					destId += goods.goods_cart_id + ",";
				}
			}
		}
		if (!TextUtils.isEmpty(destId) && destId.endsWith(",")) {
			destId = destId.substring(0, destId.length() - 1);
		}
		return destId;
	}

	/**
	 * 获取选中商品id
	 * 
	 * @param type
	 *            1:购物车表id，2:商品id
	 */
	private String getSelectedGoodsIds(int type) {
		// Type 1 collects cart ids and type 2 collects goods ids; any other type returns an empty
		// string. It relies on getSelectedGoods, so a store marked selected contributes every one
		// of its goods.
		String destId = "";
		List<ShoppingCar> list = getSelectedGoods();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).goods_list.size(); j++) {
					switch (type) {
					case 1:
						destId += list.get(i).goods_list.get(j).goods_cart_id + ",";
						break;
					case 2:
						destId += list.get(i).goods_list.get(j).goods_id + ",";
						break;
					}
				}
			}
		}
		if (!TextUtils.isEmpty(destId) && destId.endsWith(",")) {
			destId = destId.substring(0, destId.length() - 1);
		}
		return destId;
	}

	/** 删除商品 */
	private void deleteGoods() {
		if (isSelectedGoods()) {
			// Nothing is sent until the user confirms in the hint dialog.
			new DefaultHintDialog(mActivity).showHintDialog2("确定要删除这些商品吗？", new ConfirmHintDialogListener() {

				@Override
				public void clickConfirmButton() {
					showLoading("正在删除商品...");
					String goods_cart_ids = getSelectedGoodsIds(1);
					Map<String, String> params = API.getParams(goods_cart_ids);
					params.put("ids", goods_cart_ids);
					params.put("store_id", "");
					params.put("userId", API.getUserId());
					ZmStringRequest request = new ZmStringRequest("http://shop.example/app/delete_goods_cart.htm", params,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									onRefresh();
									try {
										JSONObject json = new JSONObject(response);
										// Code 200 reloads the list. Code 400 empties the local
										// list and adapter, then puts the title text, the checkout
										// button and the edit row back to their non-edit state.
										// Other codes do nothing more.
										int code = json.getInt("code");
										if (code == 200) {
											onRefresh();
										} else if (code == 400) {
											dataList.clear();
											setGoodsEdited(true);
											adapter.setNewData(null);
											tv_car_edit.setText("管理");
											tv_car_buy.setEnabled(true);
											ll_car_edit.setVisibility(View.GONE);
											line_car.setVisibility(View.GONE);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}, new VolleyErrorListener(FourthFragment.this, "删除商品", "删除商品失败，请稍后再试！"));
					ZmVolley.request(request, REQUEST_TAG);
				}
			});
		} else {
			AtyUtils.showShort(mActivity, "请选择要删除的商品", false);
		}
	}

	/** 收藏商品 */
	private void collectGoods() {
		if (isSelectedGoods()) {
			showLoading("正在收藏商品...");
			// Goods ids, not cart ids, are sent, because this call adds favorites by goods item.
			String goods_ids = getSelectedGoodsIds(2);
			Map<String, String> params = API.getParams(goods_ids);
			params.put("id", goods_ids);
			params.put("userId", API.getUserId());
			ZmStringRequest request = new ZmStringRequest("http://shop.example/app/addGoodsFavorite.htm", params,
					new VolleySuccessListener(this, "收藏商品", 3) {
						@Override
						public void onSuccessResponse(String response) {
							// On success, CollectState(1) and UserState(3) are posted on the bus
							// before the cart is reloaded.
							BusProvider.getInstance().post(new CollectState(1));
							BusProvider.getInstance().post(new UserState(3));
							onRefresh();
						}
					}, new VolleyErrorListener(this, "收藏商品", "收藏商品失败，请稍后再试！"));
			ZmVolley.request(request, REQUEST_TAG);
		} else {
			AtyUtils.showShort(mActivity, "请选择要收藏的商品", false);
		}
	}

	@Subscribe
	public void updateShoppingCarState(ShoppingCarState state) {
		// Any non-null ShoppingCarState event posted on the bus reloads the cart.
		if (state != null) {
			onRefresh(refreshLayout);
		}
	}

	/**
	 * Lets a goods row tell its store row which goods position was tapped.
	 */
	public interface OnShoppingCarGoodsListener {
		void selectedGoods(int position);
	}

	/**
	 * One goods adapter is created for each store row each time ShoppingCarAdapter binds that row.
	 */
	public class ShoppingCarGoodsAdapter extends BaseQuickAdapter<ShoppingCarGoods, BaseViewHolder> {

		private boolean isEdited;
		private String store_id;
		private OnShoppingCarGoodsListener listener;

		public void setOnShoppingCarGoodsListener(OnShoppingCarGoodsListener listener) {
			this.listener = listener;
		}

		public ShoppingCarGoodsAdapter(int layoutResId, List<ShoppingCarGoods> data, String store_id) {
			// As in the store adapter, the layoutResId argument is ignored.
			super(R.layout.item_shopping_car_goods, data);
			this.store_id = store_id;
		}

		public void setEdited(boolean isEdited) {
			this.isEdited = isEdited;
			// Passing the same list to setNewData rebinds every goods row.
			this.setNewData(mData);
		}

		@Override
		protected void convert(BaseViewHolder helper, final ShoppingCarGoods item) {
			// The position is captured at bind time and passed to the store row's listener when
			// the select icon is tapped.
			final int position = helper.getLayoutPosition();
			ImageView iv_goods_selected = (ImageView) helper.getView(R.id.iv_goods_selected);
			ImageView iv_goods_img = (ImageView) helper.getView(R.id.iv_goods_img);
			TextView tv_goods_name = (TextView) helper.getView(R.id.tv_goods_name);
			TextView tv_goods_category = (TextView) helper.getView(R.id.tv_goods_category);
			TextView tv_goods_price = (TextView) helper.getView(R.id.tv_goods_price);
			ImageView iv_goods_minus = (ImageView) helper.getView(R.id.iv_goods_minus);
			final TextView tv_goods_num = (TextView) helper.getView(R.id.tv_goods_num);
			ImageView iv_goods_plus = (ImageView) helper.getView(R.id.iv_goods_plus);

			iv_goods_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);
			// The goods image path is appended to the site root to form the image URL.
			MyApplication.imageLoader.loadImage("http://shop.example/" + item.goods_image, iv_goods_img);
			tv_goods_name.setText(item.goods_name);
			tv_goods_category.setText(item.goods_spc_info);
			tv_goods_price.setText("¥ " + AtyUtils.get2Point(item.goods_price));
			tv_goods_num.setText(item.goods_count);

			helper.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(mActivity, GoodsDetailsActivity.class)
							.putExtra("isFromCar", true).putExtra("id", item.goods_id));
				}
			});
			iv_goods_selected.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.selectedGoods(position);
					}
				}
			});
			iv_goods_plus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The plus button always sends +1 and has no upper limit in this code.
					editGoodsCount(store_id, item, 1, 1, tv_goods_num);
				}
			});
			iv_goods_minus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int goods_count = TextUtils.isEmpty(item.goods_count) ? 0 : Integer.parseInt(item.goods_count);
					// At a count of 1 or below, the minus button only shows a toast, so it never
					// sends a count under 1.
					if (goods_count <= 1) {
						AtyUtils.showShort(mContext, "受不了了，宝贝不能在减少了哦！", false);
					} else {
						editGoodsCount(store_id, item, 2, 1, tv_goods_num);
					}
				}
			});
			tv_goods_num.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int goods_count = TextUtils.isEmpty(item.goods_count) ? 0 : Integer.parseInt(item.goods_count);
					// The dialog reports the old and new values, and only their difference is
					// sent. For example, 5 to 2 sends type 2 with amount 3, which gives 2 from the
					// stored 5. Equal values send nothing.
					new ShoppingCarCountDialog(mContext).showShoppingCarCountDialog(goods_count,
							new ShoppingCarCountDialog.OnShoppingCarCountListener() {
								@Override
								public void getShoppingCarCount(int preValue, int destValue) {
									if (preValue > destValue) {
										editGoodsCount(store_id, item, 2, preValue - destValue, tv_goods_num);
									} else if (preValue < destValue) {
										editGoodsCount(store_id, item, 1, destValue - preValue, tv_goods_num);
									}
								}
							});
				}
			});
		}
	}

	/**
	 * Binds one row per store, each with its own nested goods list.
	 */
	public class ShoppingCarAdapter extends BaseQuickAdapter<ShoppingCar, BaseViewHolder> {

		private boolean isEdited;

		public ShoppingCarAdapter(int layoutResId, List<ShoppingCar> data) {
			super(R.layout.item_shopping_car, data);
		}

		public void setEdited(boolean isEdited) {
			this.isEdited = isEdited;
			this.setNewData(mData);
		}

		@Override
		protected void convert(BaseViewHolder helper, final ShoppingCar item) {
			final int position = helper.getLayoutPosition();
			final ImageView iv_car_selected = (ImageView) helper.getView(R.id.iv_car_selected);
			TextView tv_car_shop_name = (TextView) helper.getView(R.id.tv_car_shop_name);
			TextView tv_shop_freight = (TextView) helper.getView(R.id.tv_shop_freight);
			RecyclerView rv_goods = (RecyclerView) helper.getView(R.id.rv_goods);
			// Each bind creates a new layout manager and a new goods adapter. The goods adapter is
			// built over the store bean's own goods_list, so toggles made there change dataList
			// directly.
			rv_goods.setLayoutManager(new LinearLayoutManager(mContext));

			iv_car_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);
			tv_car_shop_name.setText(item.store_name);
			tv_shop_freight.setText(item.shop_freight);
			final ShoppingCarGoodsAdapter mAdapter = new ShoppingCarGoodsAdapter(0, item.goods_list, item.store_id);
			mAdapter.setOnShoppingCarGoodsListener(new OnShoppingCarGoodsListener() {
				@Override
				public void selectedGoods(int pos) {
					// The tapped goods item is toggled, and the store counts as selected only when
					// every goods item in it is selected. For example, 2 of 3 selected gives
					// false. All stores are then rebound, and select-all and the price are
					// refreshed.
					mData.get(position).goods_list.get(pos).isSelected = !mData.get(position).goods_list.get(pos).isSelected;
					int amount = 0;
					for (int i = 0; i < mData.get(position).goods_list.size(); i++) {
						if (mData.get(position).goods_list.get(i).isSelected) {
							amount++;
						}
					}
					mData.get(position).isSelected = amount == mData.get(position).goods_list.size();
					setNewData(mData);
					refreshSelectedAll();
				}
			});
			rv_goods.setAdapter(mAdapter);
			mAdapter.setEdited(isEdited);
			iv_car_selected.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The store's flag is copied onto all its goods. Here only this row's icon and
					// its goods adapter are redrawn, not the whole store list.
					item.isSelected = !item.isSelected;
					iv_car_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);
					for (int i = 0; i < item.goods_list.size(); i++) {
						item.goods_list.get(i).isSelected = item.isSelected;
					}
					mAdapter.setNewData(item.goods_list);
					refreshSelectedAll();
				}
			});
			tv_car_shop_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, ShopDetailsActivity.class)
							.putExtra("id", item.store_id));
				}
			});
		}

		/**
		 * Select-all is on only when every store is selected. An empty list also gives true, since
		 * 0 equals 0. refreshPrice then updates the checkout label and the total.
		 */
		private void refreshSelectedAll() {
			int amount = 0;
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).isSelected) {
					amount++;
				}
			}
			setSelectedAll(amount == mData.size());
			refreshPrice();
		}
	}
}
