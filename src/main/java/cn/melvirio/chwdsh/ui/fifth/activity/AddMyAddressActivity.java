/*
 * Lets the user add a delivery address or edit an existing one, then submits it to the server.
 * When the launching intent carries a serialized "address", the screen runs in edit mode: the
 * title changes, initData fills the form from that object, and the save sends its id. With no such
 * extra, the save sends an empty id. The region comes from AreaWheelDialog3 through
 * onGetAddressArea, which stores the three names and the area id that addAddress later sends.
 * After a successful edit the same object is updated and posted on the event bus, and the activity
 * then finishes with RESULT_OK.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.MyAddressList;
import cn.melvirio.chwdsh.dialog.AreaWheelDialog3;
import cn.melvirio.chwdsh.net.API;

import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddMyAddressActivity extends BaseActivity implements AreaWheelDialog3.OnGetAddressAreaListener {

	@Bind(R.id.et_address_name)
	EditText et_address_name;
	@Bind(R.id.et_address_phone)
	EditText et_address_phone;
	@Bind(R.id.tv_address_area)
	TextView tv_address_area;
	@Bind(R.id.et_address_info)
	EditText et_address_info;
	@Bind(R.id.cb_address_default)
	CheckBox cb_address_default;
	@Bind(R.id.tv_address_save)
	TextView tv_address_save;

	/**
	 * These start as empty strings, so the joined areaInfo has no "null" parts before a region is
	 * picked or loaded.
	 */
	private String sheng = "", shi = "", xian = "", areaId = "";
	private AreaWheelDialog3 dialogArea;
	/**
	 * Holds the edited address's id as text; it is sent only in edit mode.
	 */
	private String address_id = "";
	private MyAddressList address;

	@Override
	public void initIntent(Intent intent) {
		// This is null when the caller passes no "address" extra, and that null is what every
		// later add-versus-edit branch tests.
		address = (MyAddressList) intent.getSerializableExtra("address");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle(address == null ? "添加地址" : "编辑地址")
				.setLineHeight(0)
				.setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_add_my_address);
	}

	@Override
	public void initView() {
		super.initView();
		// The dialog is created once and reused on each tap; registering this activity as its
		// listener brings the chosen region back into onGetAddressArea.
		dialogArea = new AreaWheelDialog3(mActivity);
		dialogArea.setOnAddressAreaListener(this);
	}

	@OnClick(R.id.tv_address_area)
	public void chooseArea(View v) {
		dialogArea.showDialog();
	}

	@Override
	public void onGetAddressArea(String provinceId, String cityId, String areaId,
			String sheng, String shi, String xian) {
		this.sheng = sheng;
		this.shi = shi;
		this.xian = xian;
		this.areaId = areaId;
		// The names are shown joined with no separator, so A, B and C display as "ABC"; addAddress
		// joins them with commas instead.
		tv_address_area.setText(this.sheng + this.shi + this.xian);
	}

	@Override
	public void initData() {
		if (address != null) {
			// Concatenating with an empty string turns the id into text for the request parameter.
			address_id = address.id + "";
			et_address_name.setText(address.trueName);
			et_address_phone.setText(address.telephone);
			sheng = address.sheng;
			shi = address.shi;
			xian = address.xian;
			areaId = address.areaId;
			et_address_info.setText(address.address);
			tv_address_area.setText(sheng + shi + xian);
			// Only an isDefault of exactly "1" checks the box; any other value, null included,
			// leaves it unchecked.
			cb_address_default.setChecked(TextUtils.equals(address.isDefault,
					"1"));
		}
	}

	@OnClick(R.id.tv_address_save)
	public void addAddress(View v) {
		// The checks run in form order and stop at the first failure, so each tap shows only one
		// message, and nothing is sent until all five checks pass.
		if (AtyUtils.isTextEmpty(et_address_name)) {
			AtyUtils.showShort(mActivity, "请输入收货人", false);
			return;
		}
		if (AtyUtils.isTextEmpty(et_address_phone)) {
			AtyUtils.showShort(mActivity, "请输入联系电话", false);
			return;
		}
		if (!AtyUtils.isMobile(AtyUtils.getText(et_address_phone))) {
			AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
			return;
		}
		// The area is checked through its displayed text, which only onGetAddressArea or initData
		// fill.
		if (AtyUtils.isTextEmpty(tv_address_area)) {
			AtyUtils.showShort(mActivity, "请选择所在地区", false);
			return;
		}
		if (AtyUtils.isTextEmpty(et_address_info)) {
			AtyUtils.showShort(mActivity, "请输入详细地址", false);
			return;
		}
		// The user id goes into getParams and is also added as an explicit userId entry.
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("userId", API.getUserId());
		// Add mode sends an empty id and edit mode sends the stored one; the loading text differs
		// to match.
		if (address == null) {
			showLoading("正在添加收货地址...");
			params.put("id", "");
		} else {
			showLoading("正在修改收货地址...");
			params.put("id", address_id);
		}
		params.put("trueName", AtyUtils.getText(et_address_name));
		params.put("areaId", areaId);
		// For example, province P, city C, county X and detail "No. 5" give "P,C,X,No. 5".
		params.put("areaInfo", sheng + "," + shi + "," + xian + ","
				+ AtyUtils.getText(et_address_info));
		// The checkbox maps to "1" or "0", the same encoding that initData reads back.
		params.put("isDefault", cb_address_default.isChecked() ? "1" : "0");
		params.put("telephone", AtyUtils.getText(et_address_phone));
		ZmVolley.request(new ZmStringRequest("http://shop.example/app/addressSave.htm", params,
				new VolleySuccessListener(this, address == null ? "添加地址"
						: "修改地址", 3) {
					@Override
					public void onSuccessResponse(String result) {
						// Only edit mode copies the saved form back into the passed-in object,
						// marks edit_type as 2 and posts the object on the bus so subscribers can
						// update that entry; add mode posts nothing and relies on the RESULT_OK
						// below.
						if (address != null) {
							address.trueName = AtyUtils
									.getText(et_address_name);
							address.telephone = AtyUtils
									.getText(et_address_phone);
							address.sheng = sheng;
							address.shi = shi;
							address.xian = xian;
							address.areaId = areaId;
							address.address = AtyUtils.getText(et_address_info);
							address.isDefault = cb_address_default.isChecked() ? "1"
									: "0";
							address.area_info = sheng + "," + shi + "," + xian
									+ ","
									+ AtyUtils.getText(et_address_info);
							address.edit_type = 2;
							BusProvider.getInstance().post(address);
						}
						// An empty intent is returned, so the caller learns only that the save
						// succeeded.
						setResult(Activity.RESULT_OK, new Intent());
						finish();
					}
				}, new VolleyErrorListener(this, address == null ? "添加地址"
						: "修改地址", address == null ? "添加收货地址失败，请稍后再试！"
						: "修改收货地址失败，请稍后再试！")), REQUEST_TAG);
	}
}
