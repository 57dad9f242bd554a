/*
 * Shows all of the user's coupons in one request: the page is forced to 1, the limit is sent as -1
 * and load-more is off. filterResponse takes the couponInfoList array from the first element of
 * the response's data array. Each row shows the amount and the validity times. It marks the coupon
 * as expired or used, links to its store when one is named, offers a delete with confirmation, and
 * opens a code page. A successful delete with code 200 refreshes the list, and so does any return
 * from the code page.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.DateUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.CouponList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.Show2WeimaActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MyYouhuiFragment extends BaseRecyclerFragment<CouponList> {

	/**
	 * The request code for the code page. onActivityResult refreshes on it whatever the result
	 * code is.
	 */
	private static final int REQ_CODE = 100;

	@Override
	public boolean setRefreshMode() {
		return false;
	}

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	@Override
	public BaseQuickAdapter<CouponList, BaseViewHolder> initAdapter() {
		return new BaseQuickAdapter<CouponList, BaseViewHolder>(R.layout.item_dialog_coupon_list) {
			@Override
			protected void convert(final BaseViewHolder helper, final CouponList item
			) {
				RelativeLayout ll_coupon_root = helper.getView(R.id.ll_coupon_root);

				TextView coupon_amount = helper.getView(R.id.item_coupon_amount);
				TextView coupon_manjian = helper.getView(R.id.item_coupon_manjian);
				TextView coupon_type = helper.getView(R.id.item_coupon_type);
				TextView coupon_time_begin = helper.getView(R.id.item_coupon_time_begin);
				TextView coupon_time_end = helper.getView(R.id.item_coupon_time_end);
				TextView coupon_delete = helper.getView(R.id.item_coupon_get_delete);
				TextView coupon_shop = helper.getView(R.id.item_coupon_shop);
				TextView tv_fenge = helper.getView(R.id.item_coupon_fenge);
				TextView coupon_code_link = helper.getView(R.id.item_coupon_code_link);
				ImageView iv_status = helper.getView(R.id.iv_coupon_status);

				// Visibility and text are reset on every bind because rows are recycled. The store
				// link and separator then reappear only when store_name is non-empty.
				coupon_delete.setText("删除");
				coupon_shop.setVisibility(View.GONE);
				tv_fenge.setVisibility(View.GONE);
				iv_status.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(item.store_name)) {
					tv_fenge.setVisibility(View.VISIBLE);
					coupon_shop.setVisibility(View.VISIBLE);
					//添加下划线
					coupon_shop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					coupon_shop.getPaint().setAntiAlias(true);// 抗锯齿
					coupon_shop.setText(item.store_name);
				}
				coupon_code_link.setVisibility(View.VISIBLE);

				coupon_type.setText(item.coupon_type);
				coupon_time_begin.setText(item.coupon_begin_time);
				coupon_time_end.setText(item.coupon_end_time);
				coupon_amount.setText(String.valueOf(item.coupon_amount));
				coupon_manjian.setText("满" + String.valueOf(item.coupon_order_amount + "可用"));

				// Expiry is checked first, so a coupon that is both used and past its end time
				// shows the expired icon. Only a coupon still within its time can show the used
				// state, which is status 1.
				Date now = new Date();
				Date endTime = DateUtils.StringToDate(item.coupon_end_time, "yyyy-MM-dd HH:mm:ss");
				if (now.after(endTime)) {
					//已过期
					iv_status.setVisibility(View.VISIBLE);
					iv_status.setImageResource(R.drawable.icon_shixiao);
					ll_coupon_root.setBackground(getResources().getDrawable(R.drawable.shape_solid_gray_dashed));
				} else {
					if (item.status == 1) {
						//已使用
						iv_status.setVisibility(View.VISIBLE);
						iv_status.setImageResource(R.drawable.icon_used);
						ll_coupon_root.setBackground(getResources().getDrawable(R.drawable.shape_solid_gray_dashed));
					} else {
						ll_coupon_root.setBackground(getResources().getDrawable(R.drawable.shape_solid_border_dashed));
						iv_status.setVisibility(View.GONE);
					}
				}

				coupon_shop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A store_id of 0 means the coupon has no store, and the tap is ignored.
						if (item.store_id != 0) {//跳店铺
							startActivity(new Intent(mActivity, ShopDetailsActivity.class)
									.putExtra("id", String.valueOf(item.store_id))
									.putExtra("isFromHuodong", true));
						}
					}
				});

				coupon_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new DefaultHintDialog(mActivity).showHintDialog2("提示", "确定要删除吗", new ConfirmHintDialogListener() {
							@Override
							public void clickConfirmButton() {
								// The delete runs only after the dialog is confirmed.
								deleteYouhui(item.id);
							}
						});
					}
				});

				coupon_code_link.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The coupon id goes into the page address as a query parameter. The
						// activity is started for a result so that returning from it refreshes the
						// list.
						String url = "http://shop.example/app/CouponInfoshixiao.htm?couponInfo_id=" + item.id;
						startActivityForResult(new Intent(mActivity, Show2WeimaActivity.class).putExtra("code_url", url), REQ_CODE);
					}
				});
			}
		};
	}

	/**
	 * Sends the coupon id and the user id. In the success callback the list refreshes only when
	 * the body parses and its "code" is 200. The loading indicator is dismissed whether the body
	 * is empty, malformed or reports another code.
	 */
	private void deleteYouhui(final int youhuiId) {
		showLoading("");
		String url = "http://shop.example/app/user_coupon_delete.htm";
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("couponInfo_id", String.valueOf(youhuiId));
		params.put("user_id", API.getUserId());
		VolleySuccessListener listener = new VolleySuccessListener(this, "删除自己的优惠券", 3) {
			@Override
			public void onSuccessResponse(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						int code = jsonObject.getInt("code");
						if (code == 200) {
							onRefresh(refreshLayout);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				dismissLoading();
			}
		};
		VolleyErrorListener errListener = new VolleyErrorListener(this, "删除自己的优惠券");
		ZmStringRequest request = new ZmStringRequest(url, params, listener, errListener);
		ZmVolley.request(request, getRequestTag());
	}

	@Override
	public void initData() {
		// These flags are set on every load, before super.initData starts the request.
		setEnableRefreshLoadMore(true, false);
		super.initData();
	}

	@Override
	public Map<String, String> setParams() {
		// pageindex is forced back to 1 on every request, since the whole list is fetched at once
		// with limit -1.
		pageindex = 1;
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("user_id", API.getUserId());
		params.put("limit", "-1");
		return params;
	}

	@Override
	public List<CouponList> filterResponse(String json) {
		if (API.filterJson(json)) {
			// Only the first element of data is read. The method returns null if data is missing
			// or empty, if that element is empty, or if API.filterJson rejects the payload.
			com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
			JSONArray data = jsonObject.getJSONArray("data");
			if (data != null && data.size() > 0) {
				com.alibaba.fastjson.JSONObject object = data.getJSONObject(0);
				if (!object.isEmpty()) {
					String couponInfoList = object.getJSONArray("couponInfoList").toJSONString();
					return JSON.parseArray(couponInfoList, CouponList.class);
				}
			}
		}
		return null;
	}

	@Override
	public boolean isHasLoadMore() {
		return false;
	}

	@Override
	public boolean isShowTop() {
		return true;
	}

	@Override
	public String setUrl() {
		return "http://shop.example/app/AJAXUserCoupon.htm";
	}

	@Override
	public void onLoadMore() {
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only REQ_CODE is handled, and it refreshes regardless of resultCode or data. Other
		// request codes are ignored.
		switch (requestCode) {
			case REQ_CODE:
				onRefresh(refreshLayout);
				break;
			default:
				break;
		}
	}
}
