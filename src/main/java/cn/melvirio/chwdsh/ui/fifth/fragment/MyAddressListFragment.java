/*
 * Lists the user's saved delivery addresses and lets them set a default, edit, delete or add one.
 * When built with isReturn true, tapping a row hands that address back to the calling activity as
 * a result. A bottom "add" button is created in initBottomView. initData hides it before each
 * load, and filterResponse shows it again only when the list is non-empty, so an empty list shows
 * only the empty view's own add link. Set-default and delete each ask for confirmation, post to
 * the server and refresh on success. Adding and editing open AddMyAddressActivity with request
 * code 4, and onActivityResult refreshes when it returns OK.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.MyAddressList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.fifth.activity.AddMyAddressActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MyAddressListFragment extends BaseRecyclerFragment<MyAddressList> {

	/**
	 * Set only by the one-argument constructor. When false, as with the no-argument constructor,
	 * tapping a row does nothing.
	 */
	private boolean isReturn;
	/**
	 * Built in initBottomView and shown or hidden by the load cycle. It may be null before
	 * initBottomView runs, hence the null checks.
	 */
	private TextView bottomView;

	public MyAddressListFragment() {
	}

	public MyAddressListFragment(boolean isReturn) {
		this.isReturn = isReturn;
	}

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	@Override
	public BaseQuickAdapter<MyAddressList, BaseViewHolder> initAdapter() {
		return new BaseQuickAdapter<MyAddressList, BaseViewHolder>(R.layout.item_my_address_list, dataList) {
			@Override
			protected void convert(BaseViewHolder helper, final MyAddressList item) {
				// The adapter position is used so that the first row hides both divider lines.
				int position = helper.getLayoutPosition();

				View line1 = helper.getView(R.id.line1);
				View line2 = helper.getView(R.id.line2);
				line1.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
				line2.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

				TextView tv_address_name = helper.getView(R.id.tv_address_name);
				TextView tv_address_phone = helper.getView(R.id.tv_address_phone);
				TextView tv_address_info = helper.getView(R.id.tv_address_info);
				TextView tv_address_default = helper.getView(R.id.tv_address_default);
				TextView tv_address_edit = helper.getView(R.id.tv_address_edit);
				TextView tv_address_delete = helper.getView(R.id.tv_address_delete);
				// The default marker is reset to its normal look on every bind because rows are
				// recycled. Otherwise a non-default address could keep the highlighted look from
				// an earlier row.
				tv_address_default.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
				tv_address_default.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_normal, 0, 0, 0);

				// A null item gets only the reset marker styling, with no text and no new
				// listeners.
				if (item != null) {
					tv_address_name.setText(item.trueName);
					tv_address_phone.setText(AtyUtils.formatMobile(item.telephone));
					// The province, city, county and street fields are joined with no separators.
					tv_address_info.setText(item.sheng + item.shi + item.xian + item.address);
					if (TextUtils.equals(item.isDefault, "1")) {
						tv_address_default.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
						tv_address_default.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected, 0, 0, 0);
					}

					tv_address_default.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the marker on the address that is already default does
							// nothing.
							if (!TextUtils.equals(item.isDefault, "1")) {
								setDefaultMyAddress(item);
							}
						}
					});

					tv_address_edit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							editMyAddress(item);
						}
					});

					tv_address_delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteMyAddress(item);
						}
					});

					helper.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (isReturn) {
								// The chosen address goes back under the "address" key with
								// RESULT_OK, and the host activity is finished.
								getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("address", item));
								getActivity().finish();
							}
						}
					});
				}
			}
		};
	}

	@Override
	public Map<String, String> setParams() {
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("userId", API.getUserId());
		return params;
	}

	@Override
	public void initData() {
		// The add button is hidden at the start of every load and shown again only by a non-empty
		// response.
		if (bottomView != null) {
			bottomView.setVisibility(View.GONE);
		}
		super.initData();
	}

	@Override
	public List<MyAddressList> filterResponse(String json) {
		if (API.filterJson(json)) {
			List<MyAddressList> data = API.parseJson(json, MyAddressList.class);
			// For an empty or null list the button stays hidden. Every returned entry gets
			// formatAddress before the list is handed back.
			if (data != null && data.size() > 0) {
				if (bottomView != null) {
					bottomView.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < data.size(); i++) {
					data.get(i).formatAddress();
				}
			}
			return data;
		}
		return null;
	}

	public void setDefaultMyAddress(final MyAddressList item) {
		new DefaultHintDialog(mActivity).showHintDialog2("确定设置该地址为默认地址吗？", new ConfirmHintDialogListener() {

			@Override
			public void clickConfirmButton() {
				showLoading("正在设置默认地址...");
				String url = "http://shop.example/app/isDefault.htm";
				// Both the address id and the user id are sent. The list is refreshed on success
				// to show the new default.
				Map<String, String> params = API.getParams(item.id);
				params.put("id", item.id);
				params.put("userId", API.getUserId());
				ZmStringRequest request = new ZmStringRequest(url, params,
						new VolleySuccessListener(MyAddressListFragment.this, "设置默认地址", 3) {

					@Override
					public void onSuccessResponse(String json) {
						onRefresh(refreshLayout);
					}
				}, new VolleyErrorListener(MyAddressListFragment.this, "设置默认地址", "设置默认地址失败，请稍后再试！"));
				ZmVolley.request(request, REQUEST_TAG);
			}
		});
	}

	private void deleteMyAddress(final MyAddressList item) {
		new DefaultHintDialog(mActivity).showHintDialog2("确定删除该地址吗？", new ConfirmHintDialogListener() {

			@Override
			public void clickConfirmButton() {
				showLoading("正在删除地址...");
				String url = "http://shop.example/app/deleteAddress.htm";
				// Only the address id is sent in the delete request.
				Map<String, String> params = API.getParams(item.id);
				params.put("id", item.id);
				ZmStringRequest request = new ZmStringRequest(url, params,
						new VolleySuccessListener(MyAddressListFragment.this, "删除地址", 3) {

					@Override
					public void onSuccessResponse(String json) {
						// On success, the deleted item is marked with edit_type 1 and posted on
						// the event bus before the list is refreshed.
						item.edit_type = 1;
						BusProvider.getInstance().post(item);
						onRefresh(refreshLayout);
					}
				}, new VolleyErrorListener(MyAddressListFragment.this, "删除地址", "删除地址失败，请稍后再试！"));
				ZmVolley.request(request, REQUEST_TAG);
			}
		});
	}

	private void editMyAddress(MyAddressList item) {
		// Edit uses request code 4, the same as both add entry points, so onActivityResult handles
		// all three the same way.
		startActivityForResult(new Intent(mActivity, AddMyAddressActivity.class).putExtra("address", item), 4);
	}

	@Override
	public View setEmptyView() {
		// The empty view has its own add link, because the bottom button stays hidden when there
		// are no addresses.
		View emptyView = View.inflate(getActivity(), R.layout.empty_address, null);
		emptyView.findViewById(R.id.tv_address_add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(mActivity, AddMyAddressActivity.class), 4);
			}
		});
		return emptyView;
	}

	@Override
	public boolean isHasLoadMore() {
		return false;
	}

	@Override
	public boolean isShowTop() {
		return false;
	}

	@Override
	public void initBottomView() {
		if (bottomView != null) {
			bottomLayout.removeView(bottomView);
			bottomView = null;
		}
		bottomView = new TextView(getActivity(), null, R.style.SimpleTextView);
		bottomView.setText("添加");
		bottomView.setTextSize(16);
		bottomView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
		bottomView.setGravity(Gravity.CENTER);
		bottomView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
		bottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(mActivity, AddMyAddressActivity.class), 4);
			}
		});
		// The button fills the width and is 48dp tall, converted to pixels.
		bottomLayout.addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				AtyUtils.dip2px(getActivity(), 48)));
	}

	@Override
	public String setUrl() {
		return "http://shop.example/app/addressList.htm";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list refreshes only for request code 4 with RESULT_OK and a non-null intent. A
		// cancelled add or edit leaves the list as it is.
		if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
			onRefresh(refreshLayout);
		}
	}

}
