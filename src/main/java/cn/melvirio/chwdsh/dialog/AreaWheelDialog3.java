/*
 * Offers three linked wheels for picking a province, a city and a district, built from one region
 * tree fetched once. City and district lists are read from the children of the chosen entries, so
 * changing a wheel needs no further request. The three position fields index into the nested lists
 * and must stay in step with the wheels. Confirm sends the chosen values and texts to the
 * listener.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.CityList;
import cn.melvirio.chwdsh.bean.DistrictList;
import cn.melvirio.chwdsh.bean.ProviceList;
import cn.melvirio.chwdsh.net.API;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AreaWheelDialog3 extends BaseDialog implements View.OnClickListener, OnWheelChangedListener {

	private TextView tv_dialog_cancel;
	private TextView tv_dialog_confirm;

	private WheelView mWheelView1;
	private WheelView mWheelView2;
	private WheelView mWheelView3;

	private int position1;
	private int position2;
	private int position3;

	/**
	 * The whole tree; lower levels are reached through children using position1 and position2.
	 */
	private List<ProviceList> provices;

	private String id1;
	private String id2;
	private String id3;

	private String name1;
	private String name2;
	private String name3;

	public AreaWheelDialog3(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View contentView = View.inflate(context, R.layout.dialog_area_wheel, null);
		tv_dialog_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setOnClickListener(this);
		tv_dialog_confirm = (TextView) contentView.findViewById(R.id.tv_dialog_confirm);
		tv_dialog_confirm.setOnClickListener(this);

		mWheelView1 = (WheelView) contentView.findViewById(R.id.mWheelView1);
		mWheelView1.addChangingListener(this);
		mWheelView2 = (WheelView) contentView.findViewById(R.id.mWheelView2);
		mWheelView2.addChangingListener(this);
		mWheelView3 = (WheelView) contentView.findViewById(R.id.mWheelView3);
		mWheelView3.addChangingListener(this);

		// One request loads every level before the dialog is returned.
		getDataList();
		return initMatchWrapDialog(contentView, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_confirm:
			if (listener != null) {
				// No break: confirming also falls through to dismissal.
				listener.onGetAddressArea(id1, id2, id3, name1, name2, name3);
			}
		case R.id.tv_dialog_cancel:
			dismissDialog();
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.mWheelView1:
			position1 = newValue;
			// This tree uses value and text fields in place of separate id and name fields.
			id1 = provices.get(position1).value;
			name1 = provices.get(position1).text;
			initCityAdapter(provices.get(position1).children);
			break;
		case R.id.mWheelView2:
			position2 = newValue;
			// The city is read under the currently selected province, so position1 must already
			// match the first wheel.
			id2 = provices.get(position1).children.get(position2).value;
			name2 = provices.get(position1).children.get(position2).text;
			initDistrictAdapter(provices.get(position1).children.get(position2).children);
			break;
		case R.id.mWheelView3:
			position3 = newValue;
			id3 = provices.get(position1).children.get(position2).children.get(position3).value;
			name3 = provices.get(position1).children.get(position2).children.get(position3).text;
			break;
		}
	}

	private void getDataList() {
		// Sends the shared parameters from API.getParams; the reply must hold the full nested
		// tree.
		ZmStringRequest zmRequest = new ZmStringRequest("http://regions.example/app/getRegions.htm", API.getParams(), new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				AtyUtils.i("三级地址（省市县）", result);
				if (API.filterJson(result)) {
					// Replaces the tree, then fills the province wheel, which cascades through the
					// first children. The first province's first city's first district become the
					// initial selection.
					provices = API.parseJson(result, ProviceList.class);
					initProviceAdapter(provices);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AtyUtils.i("三级地址（省市县）", error.toString());
			}
		});
		ZmVolley.request(zmRequest);
	}

	private void initProviceAdapter(List<ProviceList> provices) {
		List<String> provice = new ArrayList<String>();
		if (provices != null && provices.size() > 0) {
			for (int i = 0; i < provices.size(); i++) {
				// Wheel row i matches provices.get(i), which the index lookups depend on.
				provice.add(provices.get(i).text);
			}
		}
		String[] items = provice.toArray(new String[provice.size()]);
		initAdapter(1, items, mWheelView1);
	}

	private void initCityAdapter(List<CityList> citys) {
		List<String> city = new ArrayList<String>();
		if (citys != null && citys.size() > 0) {
			for (int i = 0; i < citys.size(); i++) {
				city.add(citys.get(i).text);
			}
		}
		String[] items = city.toArray(new String[city.size()]);
		initAdapter(2, items, mWheelView2);
	}

	private void initDistrictAdapter(List<DistrictList> districts) {
		List<String> district = new ArrayList<String>();
		if (districts != null && districts.size() > 0) {
			for (int i = 0; i < districts.size(); i++) {
				district.add(districts.get(i).text);
			}
		}
		String[] items = district.toArray(new String[district.size()]);
		initAdapter(3, items, mWheelView3);
	}

	/**
	 * Same reset-then-fill order as the remote version, but lower levels come from children. A
	 * province whose children list is null or empty yields a blank city wheel, and id2 and id3
	 * stay empty.
	 */
	private void initAdapter(int type, String[] items, WheelView mWheelView) {
		ArrayWheelAdapter<String> mWheelAdapter = new ArrayWheelAdapter<String>(context, new String[] {});
		switch (type) {
		case 1:
			position1 = 0;
			id1 = "";
			name1 = "";
			initCityAdapter(null);
			break;
		case 2:
			position2 = 0;
			id2 = "";
			name2 = "";
			initDistrictAdapter(null);
			break;
		case 3:
			position3 = 0;
			id3 = "";
			name3 = "";
			break;
		}
		// Index lookups below run only when the level has rows, so an empty children list is never
		// indexed.
		if (items != null && items.length > 0) {
			mWheelAdapter = new ArrayWheelAdapter<String>(context, items);
			switch (type) {
			case 1:
				id1 = provices.get(position1).value;
				name1 = provices.get(position1).text;
				initCityAdapter(provices.get(position1).children);
				break;
			case 2:
				id2 = provices.get(position1).children.get(position2).value;
				name2 = provices.get(position1).children.get(position2).text;
				initDistrictAdapter(provices.get(position1).children.get(position2).children);
				break;
			case 3:
				id3 = provices.get(position1).children.get(position2).children.get(position3).value;
				name3 = provices.get(position1).children.get(position2).children.get(position3).text;
				break;
			}
		}
		// The wheel is reset to its first row to match the index-0 selection stored above.
		mWheelView.setAdapter(mWheelAdapter);
		mWheelView.setCurrentItem(0);
	}

	/**
	 * Optional; when null, confirm only dismisses.
	 */
	private OnGetAddressAreaListener listener;

	public void setOnAddressAreaListener(OnGetAddressAreaListener listener) {
		this.listener = listener;
	}

	/**
	 * Arguments come in order province, city, district: the values first, then the texts.
	 */
	public interface OnGetAddressAreaListener {
		void onGetAddressArea(String id1, String id2, String id3, String name1, String name2, String name3);
	}
}
