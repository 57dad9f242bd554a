/*
 * Shows the order-confirmation screen for a cart passed in as JSON, with one inflated block per
 * shop inside ll_order and a running total. initIntent parses the cart into carList, initData then
 * loads the default delivery address and builds the shop blocks, and later address changes come
 * back through onActivityResult or an event subscription. Each shop block stores its delivery
 * method, install service, remark and invoice choices straight on its ShoppingCar object. Child i
 * of ll_order always belongs to carList entry i, and refreshPrice, setAddress and editInvoice all
 * rely on that index match. addOrder checks every shop's choices, then posts the whole cart once.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.AddOrderGoodJson;
import cn.melvirio.chwdsh.bean.AddOrderItem;
import cn.melvirio.chwdsh.bean.MyAddressList;
import cn.melvirio.chwdsh.bean.ShoppingCar;
import cn.melvirio.chwdsh.bean.ShoppingCarGoods;
import cn.melvirio.chwdsh.dialog.AddOrderDialog;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.fifth.activity.AddMyAddressActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.AddressManageActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 确认订单
 */
public class AddOrderActivity extends BaseActivity {

	@Bind(R.id.mScrollView)
	ScrollView mScrollView;
	@Bind(R.id.tv_add_address)
	TextView tv_add_address;
	@Bind(R.id.ll_order_contact)
	LinearLayout ll_order_contact;
	@Bind(R.id.tv_order_contact_name)
	TextView tv_order_contact_name;
	@Bind(R.id.tv_order_contact_phone)
	TextView tv_order_contact_phone;
	@Bind(R.id.tv_order_contact_address)
	TextView tv_order_contact_address;
	@Bind(R.id.ll_order)
	LinearLayout ll_order;
	@Bind(R.id.tv_price_all)
	TextView tv_price_all;
	@Bind(R.id.tv_add_order)
	TextView tv_add_order;

	/**
	 * Empty means no address is chosen; the delivery-method, install-service and submit handlers
	 * all stop with a prompt while it is empty.
	 */
	private String address_id = "";// 收货地址ID

	/**
	 * Read from the "type" extra with default 0; addOrder switches on it but has only a default
	 * branch, so every value is handled the same way.
	 */
	private int type;
	private List<ShoppingCar> carList;// 订单列表
	/**
	 * Both totals are rebuilt from zero in initOrder and refreshPrice, and pricePay is always set
	 * equal to priceAll there.
	 */
	private double priceAll, pricePay;

	@Override
	public void initIntent(Intent intent) {
		type = intent.getIntExtra("type", 0);
		String shoppingCar = intent.getStringExtra("shoppingCar");
		AtyUtils.i("TAG", "商品购物车-订单json=" + shoppingCar);
		// The "shoppingCar" extra is a JSON array of ShoppingCar objects; a null, empty or
		// unparsable-to-list value leaves carList null or empty and the screen finishes.
		carList = JSON.parseArray(shoppingCar, ShoppingCar.class);
		if (carList == null || carList.size() == 0) {
			finish();
		}
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("确认订单").setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_add_order);
	}

	/**
	 * The address request goes out first, but the shop blocks are built at once; the address
	 * response arrives later and then resets the per-shop delivery choices through setAddress.
	 */
	@Override
	public void initData() {
		getAddress();
		initOrder();
	}

	private void initOrder() {
		// Clears old blocks first so a rebuild cannot leave extra children and break the index
		// match with carList.
		ll_order.removeAllViews();
		tv_price_all.setText("¥ 0.00");
		priceAll = 0;
		pricePay = 0;
		if (carList != null && carList.size() > 0) {
			for (int i = 0; i < carList.size(); i++) {
				ShoppingCar car = carList.get(i);
				priceAll += car.getOrderPrice();
				View v = initShoppingCar(car, i);
				// Adding at index i keeps child i of ll_order paired with carList.get(i).
				ll_order.addView(v, i);
			}
		}
		pricePay = priceAll;
		// 显示金额
		tv_price_all.setText("¥ " + AtyUtils.get2Point(pricePay));
		// Returns the scroll view to the top 500 ms after the blocks are added.
		mScrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mScrollView.scrollTo(0, 0);
			}
		}, 500);
	}

	/**
	 * Recomputes totals without rebuilding views: for each shop it reads getOrderPrice again and
	 * rewrites that block's price text, e.g. shops at 10.5 and 20 give a total shown as "¥ 30.50"
	 * if get2Point formats to two decimals. It needs ll_order to already hold one child per
	 * carList entry.
	 */
	private void refreshPrice() {
		tv_price_all.setText("¥ 0.00");
		priceAll = 0;
		pricePay = 0;
		if (carList != null && carList.size() > 0) {
			for (int i = 0; i < carList.size(); i++) {
				ShoppingCar car = carList.get(i);
				priceAll += car.getOrderPrice();
				View v = ll_order.getChildAt(i);
				TextView tv_order_goods_price = (TextView) v.findViewById(R.id.tv_order_goods_price);
				tv_order_goods_price.setText("¥ " + AtyUtils.get2Point(car.getOrderPrice()));
			}
		}
		pricePay = priceAll;
		// 显示金额
		tv_price_all.setText("¥ " + AtyUtils.get2Point(pricePay));
	}

	/**
	 * 初始化每个商家
	 * 
	 * @param car
	 * @param position
	 * @return
	 */
	private View initShoppingCar(final ShoppingCar car, int position) {
		// Builds one shop block: shop name, a goods list, pickers for delivery method and install
		// service, a remark box, and the goods count and price line.
		View view = View.inflate(mActivity, R.layout.item_add_order, null);
		TextView tv_order_shop_name = (TextView) view.findViewById(R.id.tv_order_shop_name);
		RecyclerView rv_goods = (RecyclerView) view.findViewById(R.id.rv_goods);
		rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
		rv_goods.addItemDecoration(new ListItemDecoration(mActivity));

		final TextView tv_courier_type = (TextView) view.findViewById(R.id.tv_courier_type);
		final TextView tv_install_service = (TextView) view.findViewById(R.id.tv_install_service);

		EditText et_order_remark = (EditText) view.findViewById(R.id.et_order_remark);

		TextView tv_order_goods_count = (TextView) view.findViewById(R.id.tv_order_goods_count);
		TextView tv_order_goods_price = (TextView) view.findViewById(R.id.tv_order_goods_price);

		tv_order_shop_name.setText(car.store_name);
		tv_order_shop_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// The goods list is backed directly by car.goods_list, and each row shows image, name,
		// spec, price and "x" plus the quantity.
		rv_goods.setAdapter(new BaseQuickAdapter<ShoppingCarGoods, BaseViewHolder>(R.layout.item_add_order_goods, car.goods_list) {

			@Override
			protected void convert(BaseViewHolder helper, ShoppingCarGoods goods) {
				ImageView iv_goods_cover = helper.getView(R.id.iv_goods_cover);
				TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
				TextView tv_goods_spec = helper.getView(R.id.tv_goods_spec);
				TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
				TextView tv_goods_num = helper.getView(R.id.tv_goods_num);
				MyApplication.imageLoader.loadImage("http://shop.example/" + goods.goods_image, iv_goods_cover);
				tv_goods_name.setText(goods.goods_name);
				tv_goods_spec.setText(goods.goods_spc_info);
				API.setGoodsPrice(tv_goods_price, goods.goods_price);
				tv_goods_num.setText("x" + goods.goods_count);
			}
		});
		// Delivery options depend on the address and on the cart lines, so the picker needs an
		// address and sends the shop's cart ids with it.
		tv_courier_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// 选择配送方式
				if (TextUtils.isEmpty(address_id)) {
					AtyUtils.showShort(mActivity, "请添加收货地址", false);
					return;
				}
				// 拼接购物车ID
				String goods_cart_ids = "";
				// Joins the cart ids with commas and then drops the trailing comma, e.g. ids "11"
				// and "12" give "11,12"; an empty goods list leaves the string empty and the trim
				// is skipped.
				for (int j = 0; j < car.goods_list.size(); j++) {
					String goods_cart_id = car.goods_list.get(j).goods_cart_id;
					goods_cart_ids += goods_cart_id + ",";
				}
				if (!TextUtils.isEmpty(goods_cart_ids) && goods_cart_ids.endsWith(",")) {
					goods_cart_ids = goods_cart_ids.substring(0, goods_cart_ids.length() - 1);
				}
				Map<String, String> params = API.getParams(address_id);
				params.put("addr_id", address_id);
				params.put("goods_cart_ids", goods_cart_ids);
				ZmVolley.request(new ZmStringRequest("http://shop.example/app/query_cart_trans.htm", params, new VolleyDatasListener<AddOrderItem>(AddOrderActivity.this, "配送方式", AddOrderItem.class) {

					@Override
					public void onDatasResponse(List<AddOrderItem> datas) {
						if (datas != null && datas.size() > 0) {
							for (int i = 0; i < datas.size(); i++) {
								// Marks each option as a delivery choice (type 1) for the shared
								// dialog; install options use type 2.
								datas.get(i).type = 1;
							}
							new AddOrderDialog(mActivity, new OnCallbackListener() {

								@Override
								public void onCallback(int position, Object... obj) {
									AddOrderItem item = (AddOrderItem) obj[0];
									// The chosen option is stored on the shop's ShoppingCar, where
									// addOrder later checks that both shift_fee and shift_fee_text
									// are set.
									car.shift_fee = item.shift_fee;// 快递ID
									car.shift_fee_text = item.shift_fee_text;// 快递名称
									tv_courier_type.setText(car.shift_fee_text);
									// Prices are redrawn after a delivery choice because each
									// block and the total come from getOrderPrice.
									refreshPrice();
								}
							}).showAddOrderDialog("配送方式", AtyUtils.getText((TextView) v), datas);
						}
					}
				}, new VolleyErrorListener(AddOrderActivity.this, "配送方式")), REQUEST_TAG);
			}
		});
		// Install options are queried per shop by store_id and address; the answer changes only
		// the label and car.install_service, not the prices.
		tv_install_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// 选择安装服务
				if (TextUtils.isEmpty(address_id)) {
					AtyUtils.showShort(mActivity, "请添加收货地址", false);
					return;
				}
				Map<String, String> params = API.getParams(address_id);
				params.put("addr_id", address_id);
				params.put("store_id", car.store_id);
				ZmVolley.request(new ZmStringRequest("http://shop.example/app/query_cart_install.htm", params, new VolleyDatasListener<AddOrderItem>(AddOrderActivity.this, "安装服务", AddOrderItem.class) {

					@Override
					public void onDatasResponse(List<AddOrderItem> datas) {
						if (datas != null && datas.size() > 0) {
							for (int i = 0; i < datas.size(); i++) {
								datas.get(i).type = 2;
							}
							new AddOrderDialog(mActivity, new OnCallbackListener() {

								@Override
								public void onCallback(int position, Object... obj) {
									AddOrderItem item = (AddOrderItem) obj[0];
									car.install_service = item.install_service;
									tv_install_service.setText(car.install_service);
								}
							}).showAddOrderDialog("安装服务", AtyUtils.getText((TextView) v), datas);
						}
					}
				}, new VolleyErrorListener(AddOrderActivity.this, "安装服务")), REQUEST_TAG);
			}
		});

		// Every edit writes the full remark text to car.remark, so addOrder sends whatever is in
		// the box at submit time; a null sequence is stored as an empty string.
		et_order_remark.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s == null) {
					car.remark = "";
				} else {
					car.remark = s.toString();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Count and price come from the ShoppingCar helpers at build time; later price changes are
		// redrawn by refreshPrice.
		tv_order_goods_count.setText("共" + car.getGoodsCount() + "件商品");
		tv_order_goods_price.setText("¥ " + AtyUtils.get2Point(car.getOrderPrice()));
		return view;
	}

	/**
	 * 编辑发票信息
	 * 
	 * @param position
	 * @param invoice_name
	 * @param invoice_num
	 */
	private void editInvoice(int position, String invoice_name, String invoice_num) {
		// position is a carList index, reached from onActivityResult as requestCode minus 3, e.g.
		// request code 5 edits the invoice of shop 2.
		ShoppingCar car = carList.get(position);
		car.invoice_name = invoice_name;
		car.invoice_num = invoice_num;
		// Uses the same index to find the shop's block, since child i of ll_order matches carList
		// entry i.
		View v = ll_order.getChildAt(position);
		TextView tv_invoice_message = (TextView) v.findViewById(R.id.tv_invoice_message);
		tv_invoice_message.setText(car.invoice_name);
	}

	/**
	 * 获取地址
	 */
	private void getAddress() {
		// Clears the current address before asking, so while the request runs, or if it returns no
		// entries, the screen shows the add-address prompt and the pickers stay blocked.
		setAddress(null);
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("userId", API.getUserId());
		ZmVolley.request(new ZmStringRequest("http://shop.example/app/addressList.htm", params, new VolleyDatasListener<MyAddressList>(this, "获取地址", MyAddressList.class) {

			@Override
			public void onDatasResponse(List<MyAddressList> datas) {
				if (datas != null && datas.size() > 0) {
					// Only the first returned address is used.
					setAddress(datas.get(0));
				}
			}
		}, new VolleyErrorListener(this, "获取地址")), REQUEST_TAG);
	}

	/**
	 * 设置地址
	 * 
	 * @param address
	 */
	private void setAddress(MyAddressList address) {
		// Resets to the no-address state first; a null address stops there, leaving address_id
		// empty and the add-address prompt visible.
		address_id = "";
		tv_add_address.setVisibility(View.VISIBLE);
		ll_order_contact.setVisibility(View.GONE);
		tv_order_contact_name.setText("收货人：");
		tv_order_contact_phone.setText(null);
		tv_order_contact_address.setText("收货地址：");
		if (address != null) {
			address.formatAddress();
			address_id = address.id;
			tv_add_address.setVisibility(View.GONE);
			ll_order_contact.setVisibility(View.VISIBLE);
			tv_order_contact_name.setText("收货人：" + address.trueName);
			tv_order_contact_phone.setText(AtyUtils.formatMobile(address.telephone));
			tv_order_contact_address.setText("收货地址：" + address.sheng + address.shi + address.xian + address.address);
			// 清空已选的配送方式、安装服务
			for (int i = 0; i < carList.size(); i++) {
				ShoppingCar car = carList.get(i);
				// Delivery and install choices were fetched for the old address, so each shop's
				// stored values and both labels are cleared and must be picked again before
				// addOrder passes its checks.
				car.shift_fee = "";
				car.shift_fee_text = "";
				car.install_service = "";
				View v = ll_order.getChildAt(i);
				TextView tv_courier_type = (TextView) v.findViewById(R.id.tv_courier_type);
				TextView tv_install_service = (TextView) v.findViewById(R.id.tv_install_service);
				tv_courier_type.setText(null);
				tv_install_service.setText(null);
			}
			// Redraws prices after the delivery choices are cleared.
			refreshPrice();
		}
	}

	/**
	 * Receives address-change events from the event bus; only an event whose id, turned to a
	 * string, equals the current address_id has any effect.
	 */
	@Subscribe
	public void updateAddress(MyAddressList address) {
		if (address != null && !TextUtils.isEmpty(address_id) && TextUtils.equals(address.id + "", address_id)) {
			// Edit type 1 reloads the list and takes its first entry; edit type 2 applies the
			// event's address directly; any other value is ignored.
			switch (address.edit_type) {
			case 1:
				getAddress();
				break;
			case 2:
				setAddress(address);
				break;
			}
		}
	}

	/**
	 * Request code 1 marks a return from adding a new address; onActivityResult reloads the list
	 * rather than reading the result.
	 */
	@OnClick(R.id.tv_add_address)
	public void addAddress(View v) {
		// 新增地址
		startActivityForResult(new Intent(mActivity, AddMyAddressActivity.class), 1);
	}

	/**
	 * Request code 2 marks a return from the address list opened in return mode; the result
	 * carries the picked address.
	 */
	@OnClick(R.id.ll_order_contact)
	public void chooseAddress(View v) {
		// 切换地址
		startActivityForResult(new Intent(mActivity, AddressManageActivity.class).putExtra("isReturn", true), 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or missing intent changes nothing, so the current address and choices
		// stay as they were.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case 1:
			getAddress();// 获取地址
			break;
		case 2:
			// 选择地址后
			MyAddressList address = (MyAddressList) data.getSerializableExtra("address");
			// If the "address" extra is absent, setAddress receives null and the screen goes back
			// to the no-address state.
			setAddress(address);
			break;
		default:
			// 编辑发票信息后
			String invoice_name = data.getStringExtra("invoice_name");
			String invoice_num = data.getStringExtra("invoice_num");
			// Any request code other than 1 or 2 is taken as an invoice edit for shop index
			// requestCode minus 3.
			editInvoice(requestCode - 3, invoice_name, invoice_num);
			break;
		}
	}

	@OnClick(R.id.tv_add_order)
	public void addOrder(View v) {
		// Submission needs an address first; no request is made without one.
		if (TextUtils.isEmpty(address_id)) {
			AtyUtils.showShort(mActivity, "请添加收货地址", false);
			return;
		}
		switch (type) {
		default:
			List<AddOrderGoodJson> listMap = new ArrayList<AddOrderGoodJson>();
			for (int i = 0; i < carList.size(); i++) {
				ShoppingCar car = carList.get(i);
				// Shops are checked in order and the first missing delivery or install choice
				// shows a prompt and stops the whole submission, so either every shop is sent or
				// none.
				if (TextUtils.isEmpty(car.shift_fee) || TextUtils.isEmpty(car.shift_fee_text)) {
					AtyUtils.showShort(mActivity, "请选择配送方式", false);
					return;
				}
				if (TextUtils.isEmpty(car.install_service)) {
					AtyUtils.showShort(mActivity, "请选择安装服务", false);
					return;
				}
				// 拼接购物车ID
				String goods_cart_ids = "";
				for (int j = 0; j < car.goods_list.size(); j++) {
					String goods_cart_id = car.goods_list.get(j).goods_cart_id;
					goods_cart_ids += goods_cart_id + ",";
				}
				if (!TextUtils.isEmpty(goods_cart_ids) && goods_cart_ids.endsWith(",")) {
					goods_cart_ids = goods_cart_ids.substring(0, goods_cart_ids.length() - 1);
				}
				// One entry per shop carries its store id, comma-joined cart ids, remark, invoice
				// fields, delivery choice and install service.
				AddOrderGoodJson json = new AddOrderGoodJson(car.store_id, goods_cart_ids,
						car.remark, car.invoice_name, car.invoice_num, car.shift_fee,
						car.shift_fee_text, car.install_service);
				listMap.add(json);
			}
			// The loading prompt is shown only after every shop has passed the checks.
			showLoading("正在提交订单...");
			Map<String, String> params = API.getParams(API.getUserId());
			params.put("user_id", API.getUserId());
			params.put("addr_id", address_id);// 地址ID
			// The per-shop entries are sent as one JSON string under "listMap" together with the
			// user and address ids.
			params.put("listMap", JSON.toJSONString(listMap));
			AtyUtils.i("提交订单", params.toString());
			ZmVolley.request(new ZmStringRequest("http://shop.example/app/order_pay.htm", params,
					new VolleySuccessListener(this, "确认订单", 3) {

						@Override
						public void onSuccessResponse(String result) {
							// On success the order list opens, this screen reports RESULT_OK to
							// its caller, and then it closes.
							startActivity(new Intent(mActivity, OrderListActivity.class));
							setResult(RESULT_OK, new Intent());
							finish();
						}
					}, new VolleyErrorListener(this, "确认订单", "提交订单失败，请稍后再试！")), REQUEST_TAG);
			break;
		}
	}
}
