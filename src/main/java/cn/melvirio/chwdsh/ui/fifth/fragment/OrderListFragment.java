/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by a tab index, and turns
 * each order's status and after-sale state into a set of action buttons. The base fragment drives
 * loading: setUrl and setParams build the list request, filterResponse parses the reply into
 * OrderList items, and the adapter draws each row. Button taps either call OrderPresenter to
 * cancel, delete or confirm an order, or open another activity and finish the host activity.
 * Presenter success callbacks and the OrderState bus event all call onRefresh so the list is
 * fetched again.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultLoadingDialog;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.OrderGoodsListAdapter;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.OrderDetails;
import cn.melvirio.chwdsh.bean.OrderList;
import cn.melvirio.chwdsh.model.OrderState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.OrderPresenter;
import cn.melvirio.chwdsh.ui.fifth.activity.AddEvaluateActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ApplyRefundActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ApplyReturnActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.CourierActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderDetailsActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderPayActivity2;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderShouhouActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.chwdsh.view.OrderView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class OrderListFragment extends BaseRecyclerFragment<OrderList> implements OrderView {

	/**
	 * Holds the tab index, not a server order code; setParams maps 1..4 to 10..40, and 0 sends an
	 * empty filter.
	 */
	private int status;// 订单状态，0=全部，1=未付款，2=待发货，3=待收货，4=待评价
	/**
	 * Android recreates fragments through a public no-argument constructor; in that case status is
	 * read back from the arguments in onCreate.
	 */
	public OrderListFragment(){

	}
	/**
	 * The type goes into the arguments bundle as well as the field, so a recreated instance keeps
	 * its tab instead of falling back to 0, which would show all orders.
	 */
	public OrderListFragment(int type){
		status=type;
		Bundle args = new Bundle();
		args.putInt("status", type);
		setArguments(args);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, status keeps its default of 0 and the list is unfiltered.
		if (getArguments() != null) {
			status = getArguments().getInt("status");
		}
	}
	@Override
	public PullToRefreshPresenter initPresenter() {
		// The click handlers and callbacks cast mPresenter to OrderPresenter, so this must stay an
		// OrderPresenter.
		return new OrderPresenter();
	}

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	@Override
	public BaseQuickAdapter<OrderList, BaseViewHolder> initAdapter() {
		// The adapter binds over the base fragment's dataList, so paging and refresh results
		// appear here directly.
		return new BaseQuickAdapter<OrderList, BaseViewHolder>(R.layout.item_order_list, dataList) {

			@Override
			protected void convert(BaseViewHolder helper, final OrderList item) {
				TextView tv_shop_name = helper.getView(R.id.tv_shop_name);
				TextView tv_order_status = helper.getView(R.id.tv_order_status);
				RecyclerView rv_goods = helper.getView(R.id.rv_goods);
				// Each bind gives the nested goods list a new layout manager.
				rv_goods.setLayoutManager(new LinearLayoutManager(mContext));
				TextView tv_order_price = helper.getView(R.id.tv_order_price);// 实际支付款（含运费）
				TextView tv_btn_lighter = helper.getView(R.id.tv_btn_lighter);
				TextView tv_btn_darker = helper.getView(R.id.tv_btn_darker);
				TextView item_order_btn_cancel= helper.getView(R.id.item_order_btn_cancel);//删除/取消订单/订单详情
				TextView item_order_btn_pay1= helper.getView(R.id.item_order_btn_pay1);//确认收货/立即评价
				TextView item_order_btn_pay= helper.getView(R.id.item_order_btn_pay);//立即支付 申请售后
				TextView item_order_btn_pay2= helper.getView(R.id.item_order_btn_pay2);//判断订单列表状态显示(发货物流)
				// 初始化
				tv_shop_name.setText(null);
				// Rows are recycled, so labels and buttons are cleared and hidden before the
				// status branches; otherwise a row could keep the buttons of the order it showed
				// before.
				tv_order_status.setText(null);
				rv_goods.setVisibility(View.GONE);
				tv_order_price.setText(null);
				item_order_btn_cancel.setText(null);
				item_order_btn_cancel.setVisibility(View.GONE);
				item_order_btn_pay1.setText(null);
				item_order_btn_pay1.setVisibility(View.GONE);
				tv_btn_lighter.setText(null);
				tv_btn_lighter.setVisibility(View.GONE);
				tv_btn_darker.setText(null);
				tv_btn_darker.setVisibility(View.GONE);
				item_order_btn_pay2.setText(null);
				item_order_btn_pay2.setVisibility(View.GONE);


				// A null item leaves the row in its cleared state with no listeners attached.
				if (item != null) {
					tv_shop_name.setText(item.store_name);
					tv_shop_name.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(mActivity,ShopDetailsActivity.class)
									.putExtra("id", item.store_id));
						}
					});
					// Server codes are 0, 10, 20, 30, 40 and 50; any other value skips every case.
					// Example: order_status 30 with shouhou_status 3 shows the 发货物流 logistics
					// button and a pay button labelled 退货驳回, with 确认收货 hidden.
					switch (item.order_status) {//订单状态，10待付款，20待发货，30待收货，40待评价，0=交易取消；
						case 0:
							item_order_btn_cancel.setVisibility(View.VISIBLE);
							item_order_btn_cancel.setText("删除订单");
							item_order_btn_pay.setText("");
							item_order_btn_pay.setVisibility(View.GONE);
							// For a cancelled order with a finished refund, the pay button
							// reappears; its click falls through to the final shouhou_status==5
							// branch of the pay listener and opens OrderShouhouActivity.
							if (item.shouhou_status==5){
								item_order_btn_pay.setVisibility(View.VISIBLE);
								item_order_btn_pay.setText("退款完成");//退款完成
							}
							break;
					case 10:
						item_order_btn_cancel.setText("取消订单");
						item_order_btn_cancel.setVisibility(View.VISIBLE);
						item_order_btn_pay.setText("付款");
						item_order_btn_pay.setVisibility(View.VISIBLE);//付款
						item_order_btn_pay1.setText("");
						item_order_btn_pay1.setVisibility(View.GONE);
						break;
					case 20:
						item_order_btn_cancel.setVisibility(View.VISIBLE);//删除/取消订单 - -点击显示订单详情
						item_order_btn_cancel.setText("订单详情");
						// Only shouhou_status 0 leads to ApplyRefundActivity on tap; any other
						// value opens the after-sale screen.
						if (item.shouhou_status==0){
							item_order_btn_pay.setText("申请退款");
						}else if (item.shouhou_status==1){
							item_order_btn_pay.setText("退款中");
						}
						item_order_btn_pay.setVisibility(View.VISIBLE);
						break;
					case 30:
						tv_order_status.setText("待收货");
						item_order_btn_pay2.setText("发货物流");
						item_order_btn_pay2.setVisibility(View.VISIBLE);
						// 售后状态：0=未申请，3=审核失败，5=完成，7、8=仲裁中，9=仲裁完成
						if (item.shouhou_status==0){
							//申请退货
							item_order_btn_pay1.setText("确认收货");
							item_order_btn_pay1.setVisibility(View.VISIBLE);//确认收货
							item_order_btn_pay.setText("申请退货");
							item_order_btn_pay.setVisibility(View.VISIBLE);
						}else if (item.shouhou_status==3){
							item_order_btn_pay.setText("退货驳回");
							item_order_btn_pay.setVisibility(View.VISIBLE);
						}else if (item.shouhou_status==5){
							item_order_btn_pay.setText("退货完成");
							item_order_btn_pay.setVisibility(View.VISIBLE);
						}else if (item.shouhou_status == 7 || item.shouhou_status == 8){
							item_order_btn_pay.setText("仲裁中");
							item_order_btn_pay.setVisibility(View.VISIBLE);
						}else if (item.shouhou_status == 9){
							tv_order_status.setText("已结束");
							item_order_btn_pay.setText("仲裁结束");
							item_order_btn_pay.setVisibility(View.VISIBLE);
						}else {
							item_order_btn_pay.setText("退货中");
							item_order_btn_pay.setVisibility(View.VISIBLE);
						}
						break;
						case 40:
							item_order_btn_cancel.setVisibility(View.GONE);
							item_order_btn_pay1.setText("立即评价");
							item_order_btn_pay1.setVisibility(View.VISIBLE);//立即评价显示评价
							item_order_btn_pay.setVisibility(View.VISIBLE);
							item_order_btn_pay2.setText("发货物流");
							item_order_btn_pay2.setVisibility(View.VISIBLE);
							// A shouhou_status of -1 hides both the after-sale and logistics
							// buttons, leaving only 立即评价.
							if (item.shouhou_status==-1){
								item_order_btn_pay.setText("");
								item_order_btn_pay.setVisibility(View.GONE);
								item_order_btn_pay2.setText("");
								item_order_btn_pay2.setVisibility(View.GONE);
							}else if (item.shouhou_status==0){
								item_order_btn_pay.setText("申请退货");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}else if (item.shouhou_status==5){
								item_order_btn_pay.setText("退货完成");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}else  if (item.shouhou_status == 7 || item.shouhou_status == 8){
								item_order_btn_pay.setText("仲裁中");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}else if (item.shouhou_status == 9){
								item_order_btn_pay.setText("仲裁结束");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}else {
								item_order_btn_pay.setText("退货中");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}
							break;

						// Same after-sale mapping as case 40, but without the evaluate button.
						case 50:
							item_order_btn_cancel.setVisibility(View.GONE);
							item_order_btn_pay2.setText("发货物流");
							item_order_btn_pay2.setVisibility(View.VISIBLE);
							if (item.shouhou_status==-1){
								item_order_btn_pay.setText("");
								item_order_btn_pay.setVisibility(View.GONE);
								item_order_btn_pay2.setText("");
								item_order_btn_pay2.setVisibility(View.GONE);
							}else if (item.shouhou_status==0){
								item_order_btn_pay.setText("申请退货");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}else if (item.shouhou_status==5){
								item_order_btn_pay.setText("退货完成");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}else  if (item.shouhou_status == 7 || item.shouhou_status == 8){
								item_order_btn_pay.setText("仲裁中");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}else if (item.shouhou_status == 9){
								item_order_btn_pay.setText("仲裁结束");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}else {
								item_order_btn_pay.setText("退货中");
								item_order_btn_pay.setVisibility(View.VISIBLE);
							}
							item_order_btn_pay1.setText("");
							item_order_btn_pay1.setVisibility(View.GONE);
							break;
					}

					// The status label always ends up as the server-supplied text, whatever the
					// switch set earlier.
					tv_order_status.setText(item.order_status_text);
					// When the order has no goods, the nested list stays hidden.
					if (item.goodsList != null && item.goodsList.size() > 0) {
						// 显示商品列表
						rv_goods.setAdapter(new OrderGoodsListAdapter(0, item.goodsList, item.order_id, item.order_status));
						rv_goods.setVisibility(View.VISIBLE);
					}
					// Builds the line "共N件商品    小计：" followed by ¥ and the total, in the theme
					// colour, then "(含运费¥…)" for the shipping cost in light gray at 0.8 scale.
					// Each colour or scale call follows the segment it styles.
					tv_order_price.setText(SpannableStringUtils.getBuilder("共" + item.total_count + "件商品    小计：").append("\u00a5" + AtyUtils.get2Point(item.total_price))
							.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorTheme))
							.append("(含运费\u00a5" + AtyUtils.get2Point(item.shift_price) + ")")
							.setForegroundColor(ContextCompat.getColor(mContext, R.color.colorTextLighterGray))
							.setProportion(0.8f)
							.create());

					// Listeners are set again on every bind and capture this row's item, so
					// recycled rows act on the order they currently show.
					item_order_btn_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {//删除订单/订单取消

							// 10 cancels and 0 deletes through the presenter, whose success
							// callbacks refresh the list. 20 and 50 open the details screen; 30
							// and 40 do nothing.
							if (item.order_status==10){
								((OrderPresenter) mPresenter).cancelOrder(mContext, item.order_id);
							}else if(item.order_status==0){
								((OrderPresenter) mPresenter).deleteOrder(mContext, item.order_id);
							}else if(item.order_status==20||item.order_status==50){
								// The host activity is finished right after the new screen starts.
								getActivity().startActivity(new Intent(mContext, OrderDetailsActivity.class)
										.putExtra("status", item.order_status)
										.putExtra("id", item.order_id));
								getActivity().finish();
							}
						}
					});
					item_order_btn_pay1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {//确认收货-完成评价跳转
							// Status 30 confirms receipt; confirmOrderSuccess then checks the
							// result. Status 40 opens the evaluation screen with the goods
							// serialized as JSON.
							if (item.order_status==30){
								((OrderPresenter) mPresenter).confirmOrder(mContext, item.order_id);
							}else if (item.order_status==40){
								startActivity(new Intent(mActivity, AddEvaluateActivity.class)
										.putExtra("order_id", item.order_id)
										.putExtra("goods", JSON.toJSONString(item.goodsList)));
								getActivity().finish();
							}
						}
					});
					item_order_btn_pay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {//立即支付/退款/退货
							// The order status is checked first; the shouhou_status==5 branch is
							// only reached for codes outside 10–50, for example 0.
							if (item.order_status==10){
								startActivity(new Intent(mContext, OrderPayActivity2.class)
										.putExtra("order_id", item.order_id));
								getActivity().finish();
							}else if (item.order_status==20){
								if (item.shouhou_status==0) {
									startActivity(new Intent(mContext, ApplyRefundActivity.class)
											.putExtra("id", item.order_id)
											.putExtra("status", item.order_status));
									getActivity().finish();
								}else {
									getActivity().startActivity(new Intent(mContext, OrderShouhouActivity.class)
											.putExtra("status", item.order_status)
											.putExtra("order_id", item.order_id)
											.putExtra("title_page", "退款中"));
									getActivity().finish();
								}
							}else if (item.order_status==30||item.order_status==40||item.order_status==50) {
								//商品售后
								if (item.shouhou_status==0){
									//申请退货
									startActivity(new Intent(mContext, ApplyReturnActivity.class)
											.putExtra("of_id", item.order_id)
											.putExtra("status",item.order_status));
									getActivity().finish();
								}else {
									getActivity().startActivity(new Intent(mContext, OrderShouhouActivity.class)
											.putExtra("status", item.order_status)
											.putExtra("order_id", item.order_id)
											.putExtra("title_page", "退货中"));
									getActivity().finish();
								}
							}else if (item.shouhou_status==5){
								//商品售后
								getActivity().startActivity(new Intent(mContext, OrderShouhouActivity.class)
										.putExtra("status", item.order_status)
										.putExtra("order_id", item.order_id)
										.putExtra("title_page", "退款中"));
								getActivity().finish();
							}

						}
					});
					//查看物流
					item_order_btn_pay2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the courier screen for this order with flag "0".
							startActivity(new Intent(mContext,CourierActivity.class)
									.putExtra("order_id", item.order_id)
									.putExtra("flag", "0"));
						}
					});
				}
			}
		};
	}

	@Override
	public boolean isShowTop() {
		return false;
	}

	@Override
	public String setUrl() {
		return "http://mall.example/app/orderLists.htm";
	}

	@Override
	public Map<String, String> setParams() {
		// The parameter map is seeded from the user id, and userId is also added as its own field.
		Map<String, String> map = API.getParams(API.getUserId());
		map.put("userId", API.getUserId());
		// pageindex comes from the base fragment; the page size is fixed at 10.
		map.put("currentPage", pageindex + "");
		map.put("pageSize", "10");
		// Example: tab 2 sends orderStatus "20". A status outside 0..4 sends no orderStatus key at
		// all.
		switch (status) {
			case 0:
				map.put("orderStatus", "");
				break;
			case 1:
				map.put("orderStatus", "10");
				break;
			case 2:
				map.put("orderStatus", "20");
				break;
			case 3:
				map.put("orderStatus", "30");
				break;
			case 4:
				map.put("orderStatus", "40");
				break;
		}
		return map;
	}

	@Override
	public List<OrderList> filterResponse(String result) {
		// Returns null when API.filterJson rejects the reply.
		if (API.filterJson(result)) {
			return API.parseJson(result, OrderList.class);
		}
		return null;
	}
	@Override
	public void deleteOrderSuccess(String result) {
		onRefresh(refreshLayout);
	}

	@Override
	public void cancelOrderSuccess(String result) {
		onRefresh(refreshLayout);
	}

	@Override
	public void confirmOrderSuccess(String result) {
		// SystemClock.sleep blocks the calling thread for 1000 ms, with the loading dialog
		// showing, before the detail request is sent.
		DefaultLoadingDialog.getInstance().showLoading(getActivity(), "正在处理请求，请稍后...");
		SystemClock.sleep(1000);
		// 重新查询订单详情，通过订单状态判断确认收货是否成功
		Map<String, String> map = API.getParams(result);
		map.put("id", result);
		map.put("user_id", API.getUserId());
		map.put("msg_id","");
		ZmVolley.request(new ZmStringRequest("http://mall.example/app/orderDetails.htm", map, new VolleyDatasListener<OrderDetails>(this, "订单详情", OrderDetails.class) {

			@Override
			public void onDatasResponse(List<OrderDetails> datas) {
				// Confirmation counts as done only if the order now reports status 40; either way
				// the list is refreshed and the dialog is dismissed. An empty reply does neither.
				if (datas != null && datas.size() > 0) {
					if (datas.get(0).order_status==40){
						AtyUtils.showShort(getActivity(), "操作成功！", true);
					}else {
						AtyUtils.showShort(getActivity(), "操作失败，请稍后再试！", true);
					}
					onRefresh(refreshLayout);
					DefaultLoadingDialog.getInstance().dismissLoading();
				}
			}
		}, new VolleyErrorListener(this, "订单详情")), REQUEST_TAG);
	}

	/**
	 * Otto calls this for each OrderState event posted on a bus this fragment is registered with,
	 * and the list reloads.
	 */
	@Subscribe
	public void updateOrderState(OrderState entity) {
		onRefresh(refreshLayout);
	}


	@Override
	public void applyRefundSuccess(String result) {

	}

}
