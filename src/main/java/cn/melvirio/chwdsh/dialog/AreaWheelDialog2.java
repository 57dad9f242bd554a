/*
 * Offers three linked wheels for picking a province, a city and a district. Each level is fetched
 * separately from one remote endpoint, keyed by the parent's id, starting with "0" for provinces.
 * Choosing an entry, or loading a list, resets the level below, clears the deeper wheels and
 * requests the next level. The chosen ids and names are kept in fields shared by all methods and
 * sent to the listener on confirm. Responses for a parent that is no longer selected are dropped.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AreaWheelDialog2 extends BaseDialog implements View.OnClickListener, OnWheelChangedListener {
	/**
	 * Endpoint for all three levels; set in initDialog before the first request uses it.
	 */
	String Inter05_GetCityByParent;
	private TextView tv_dialog_cancel;
	private TextView tv_dialog_confirm;

	private WheelView mWheelView1;
	private WheelView mWheelView2;
	private WheelView mWheelView3;

	private int position1;
	private int position2;
	private int position3;

	private List<ProviceList> provices;
	private List<CityList> citys;
	private List<DistrictList> districts;

	private String id1;
	private String id2;
	private String id3;

	private String name1;
	private String name2;
	private String name3;

	public AreaWheelDialog2(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		// Must be assigned before getProvinceList runs a few lines below.
		Inter05_GetCityByParent = "http://203.0.113.10:8211/ApiService.asmx/Inter05_GetCityByParent";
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

		// The lists start empty and are replaced whole by each parsed response.
		provices = new ArrayList<ProviceList>();
		citys = new ArrayList<CityList>();
		districts = new ArrayList<DistrictList>();
		// The province request starts before the dialog is built; its response fills the wheel
		// later.
		getProvinceList();
		return initMatchWrapDialog(contentView, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_confirm:
			if (listener != null) {
				// With no break, confirm falls through to the cancel case, so it also dismisses.
				// Any level that had no data is passed as empty strings.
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
			id1 = provices.get(position1).Id;
			name1 = provices.get(position1).Name;
			getCityList();
			break;
		case R.id.mWheelView2:
			position2 = newValue;
			id2 = citys.get(position2).Id;
			name2 = citys.get(position2).Name;
			getDistrictList();
			break;
		case R.id.mWheelView3:
			position3 = newValue;
			id3 = districts.get(position3).Id;
			name3 = districts.get(position3).Name;
			break;
		}
	}

	/**
	 * 获取省份列表
	 */
	private void getProvinceList() {
		// 清空之前的数据
		initProviceAdapter(null);
		// ParentID "0" asks for the top level, the provinces.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ParentID", "0");
		ZmStringRequest zmRequest = new ZmStringRequest(Inter05_GetCityByParent, params, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				AtyUtils.i("三级地址（省）", result);
				// The list is parsed only when API.filterJson accepts the result; otherwise the
				// wheels stay empty as cleared above.
				if (API.filterJson(result)) {
					provices = API.parseJson(result, ProviceList.class);
					// Filling the province wheel selects index 0 and chains on to the city
					// request.
					initProviceAdapter(provices);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AtyUtils.i("三级地址（省）", error.toString());
			}
		});
		ZmVolley.request(zmRequest);
	}

	/**
	 * 获取城市列表
	 */
	private void getCityList() {
		// 清空之前的数据
		initCityAdapter(null);
		// Without a province id the city wheel stays empty and nothing is requested.
		if (!TextUtils.isEmpty(id1)) {
			Map<String, String> params = new HashMap<String, String>();
			// The parent id is captured so the response can be checked against the province
			// selected by the time it arrives.
			final String parentId = id1;
			params.put("ParentID", parentId);
			ZmStringRequest zmRequest = new ZmStringRequest(Inter05_GetCityByParent, params, new Response.Listener<String>() {

				@Override
				public void onResponse(String result) {
					AtyUtils.i("三级地址（市）", result);
					// Drops stale replies. Example: the user moves from province A to B; if A's
					// cities arrive after id1 became B's id, they are ignored.
					if (!parentId.equals(id1)) {
						return;
					}
					if (API.filterJson(result)) {
						citys = API.parseJson(result, CityList.class);
						initCityAdapter(citys);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					AtyUtils.i("三级地址（市）", error.toString());
				}
			});
			ZmVolley.request(zmRequest);
		}
	}

	/**
	 * 获取区县列表
	 */
	private void getDistrictList() {
		// 清空之前的数据
		initDistrictAdapter(null);
		// Without a city id the district wheel stays empty and nothing is requested.
		if (!TextUtils.isEmpty(id2)) {
			Map<String, String> params = new HashMap<String, String>();
			final String parentId = id2;
			params.put("ParentID", parentId);
			ZmStringRequest zmRequest = new ZmStringRequest(Inter05_GetCityByParent, params, new Response.Listener<String>() {

				@Override
				public void onResponse(String result) {
					AtyUtils.i("三级地址（县）", result);
					// Same stale-reply check as for cities, against the current city id.
					if (!parentId.equals(id2)) {
						return;
					}
					if (API.filterJson(result)) {
						districts = API.parseJson(result, DistrictList.class);
						initDistrictAdapter(districts);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					AtyUtils.i("三级地址（县）", error.toString());
				}
			});
			ZmVolley.request(zmRequest);
		}
	}

	/**
	 * Names are added in list order, so wheel row i matches provices.get(i), which onChanged
	 * relies on.
	 */
	private void initProviceAdapter(List<ProviceList> provices) {
		List<String> provice = new ArrayList<String>();
		if (provices != null && provices.size() > 0) {
			for (int i = 0; i < provices.size(); i++) {
				provice.add(provices.get(i).Name);
			}
		}
		String[] items = provice.toArray(new String[provice.size()]);
		initAdapter(1, items, mWheelView1);
	}

	private void initCityAdapter(List<CityList> citys) {
		List<String> city = new ArrayList<String>();
		if (citys != null && citys.size() > 0) {
			for (int i = 0; i < citys.size(); i++) {
				city.add(citys.get(i).Name);
			}
		}
		String[] items = city.toArray(new String[city.size()]);
		initAdapter(2, items, mWheelView2);
	}

	private void initDistrictAdapter(List<DistrictList> districts) {
		List<String> district = new ArrayList<String>();
		if (districts != null && districts.size() > 0) {
			for (int i = 0; i < districts.size(); i++) {
				district.add(districts.get(i).Name);
			}
		}
		String[] items = district.toArray(new String[district.size()]);
		initAdapter(3, items, mWheelView3);
	}

	/**
	 * Resets one level, then fills it. Example: type 1 with two names sets position1 to 0 and
	 * clears id1 and name1. It empties the city wheel, which in turn empties the district wheel.
	 * It then takes provices.get(0) as the choice and requests its cities. With no items, the
	 * wheel gets an empty adapter and the ids stay empty.
	 */
	private void initAdapter(int type, String[] items, WheelView mWheelView) {
		// The empty adapter is the default, so a level without items shows as blank.
		ArrayWheelAdapter<String> mWheelAdapter = new ArrayWheelAdapter<String>(context, new String[] {});
		switch (type) {
		case 1:
			position1 = 0;
			id1 = "";
			name1 = "";
			// Clearing the city wheel also clears the district wheel through type 2, so no deeper
			// selection survives a reset.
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
		if (items != null && items.length > 0) {
			mWheelAdapter = new ArrayWheelAdapter<String>(context, items);
			switch (type) {
			case 1:
				// position1 was just set to 0, and the names came from this same field, so index 0
				// is the first row shown.
				id1 = provices.get(position1).Id;
				name1 = provices.get(position1).Name;
				getCityList();
				break;
			case 2:
				id2 = citys.get(position2).Id;
				name2 = citys.get(position2).Name;
				getDistrictList();
				break;
			case 3:
				id3 = districts.get(position3).Id;
				name3 = districts.get(position3).Name;
				break;
			}
		}
		// The wheel is reset to its first row so it matches the index-0 choice stored above.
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
	 * Arguments come in order province, city, district: ids first, then names.
	 */
	public interface OnGetAddressAreaListener {
		void onGetAddressArea(String id1, String id2, String id3, String name1, String name2, String name3);
	}
}
