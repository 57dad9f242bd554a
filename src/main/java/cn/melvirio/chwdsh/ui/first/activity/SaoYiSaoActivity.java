/*
 * Scans QR codes with a ZmQRCodeFragment and acts on the text it reports back to this activity. A
 * coupon link is checked with the server for the logged-in user, a shop link opens
 * ShopDetailsActivity with the store id, and anything else shows a hint. The camera light follows
 * the check box once permission is granted, and is also set once at start from the first ambient
 * light reading; the sensor listener stays registered until onDestroy.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.zxing.camera.CameraManager;
import cn.melvirio.chwdsh.zxing.ui.ZmQRCodeFragment;

import com.android.volley.Response;
import com.anthonycr.grant.PermissionsResultAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SaoYiSaoActivity extends BaseActivity implements ZmQRCodeFragment.OnQRCodeResultListener {

	@Bind(R.id.cb_qrcode_flash) CheckBox cb_qrcode_flash;
	
	/**
	 * Prefix a shop result must start with; the rest of the text is taken as the store id.
	 */
	private static final String SHOP_URL = "http://shop.example/wapwx/1-8-1shopDetail.html?store_id=";
	/**
	 * Path a coupon result must contain anywhere; the id is the text after its '='.
	 */
	private static final String YOUHUIQUAN_URL = "/app/CouponInfoshixiao.htm?couponInfo_id=";
	
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_sao_yi_sao);
	}
	
	@OnCheckedChanged(R.id.cb_qrcode_flash)
	public void openFlash(CompoundButton buttonView, final boolean isChecked) {
		// isChecked is final so the permission callback, which may run later, applies the state
		// from the moment of the click.
		requestPermissions(new String[]{Manifest.permission.FLASHLIGHT}, new PermissionsResultAction() {

			@Override
			public void onGranted() {
				if (isChecked) {
					CameraManager.get().openLight();
				} else {
					CameraManager.get().offLight();
				}
			}
			
			@Override
			public void onDenied(String permission) {
				AtyUtils.showShort(mActivity, "请开启闪光灯权限", false);
			}
		});
	}
	
	private ZmQRCodeFragment fragment;
	@Override
	public void initView() {
		super.initView();
		fragment = new ZmQRCodeFragment();
		fragment.setOnQRCodeResultListener(this);
		mFragmentManager.beginTransaction().replace(R.id.rl_fragment, fragment).commit();
	}
	
	@Override
	public void initData() {
		openSensorManager();
	}
	
	private boolean isOpenSensorManager;
	private SensorManager mSensorManager;
	private SensorEventListener mSensorListener;
	private void openSensorManager() {
		// Armed here and cleared after the first reading, so the sensor sets the light only once
		// per start.
		isOpenSensorManager = true;
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		mSensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				if (isOpenSensorManager) {
					// Strictly above 10.0 turns the light off; for example 25.0 turns it off while
					// 10.0 or 3.5 turns it on.
					if (Float.compare(event.values[0], 10.0f) > 0) {
						CameraManager.get().offLight();
					} else {
						CameraManager.get().openLight();
					}
					isOpenSensorManager = false;
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				
			}
		};
		mSensorManager.registerListener(mSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onDestroy() {
		// Null if initData never ran, so there is nothing to unregister.
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorListener);
		}
		super.onDestroy();
	}

	@Override
	public void onQRCodeResult(String content, Bitmap barcode) {
		AtyUtils.i("扫码结果", content);
		try {
			if (content.contains(YOUHUIQUAN_URL)) {// 优惠券
				// Without a login the coupon cannot be checked, so the scanner closes after the
				// hint.
				if (API.isLogin()) {
					// For text ending in couponInfo_id=42, splitting on '=' yields 42 as element
					// 1.
					checkYouhuiquan(content.split("=")[1]);
				} else {
					AtyUtils.showShort(mActivity, "执行本次操作前请您先登录", true);
					finish();
				}
			} else if (content.startsWith(SHOP_URL)) {// 店铺地址
				// Removing the prefix leaves the store id; a result of the prefix followed by 7
				// passes 7 as the id.
				startActivity(new Intent(mActivity, ShopDetailsActivity.class)
						.putExtra("id", content.replace(SHOP_URL, "")));
			} else {// 其他内容不处理
				AtyUtils.showShort(mActivity, "不是有效的店铺地址", true);
			}
		} catch (Exception e) {
			// Any exception, such as a coupon text with nothing after '=', is printed and the scan
			// result is otherwise dropped.
			e.printStackTrace();
		}
	}

	private void checkYouhuiquan(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		// Sends the scanned coupon id with the logged-in user's id; network errors are shown by
		// VolleyErrorListener.
		Map<String, String> params = new HashMap<String, String>();
		params.put("couponInfo_id", id);
		params.put("saoUser_id", API.getUserId());
		ZmStringRequest request = new ZmStringRequest("http://shop.example/app/CouponInfoshixiao.htm", params, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				// An empty body is ignored; otherwise the server's message is shown in a dialog.
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						jsonObject.getInt("code");
						String message = jsonObject.getString("message");
						DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
						// The dialog cannot be closed by back or an outside touch; confirm
						// finishes the activity and cancel does nothing here.
						dialog.dialog.setCancelable(false);
						dialog.dialog.setCanceledOnTouchOutside(false);
						dialog.showHintDialog1(message, new DefaultHintDialogListener() {
							
							@Override
							public void clickConfirmButton() {
								finish();
							}
							
							@Override
							public void clickCancelButton() {
								
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new VolleyErrorListener(this, "优惠券链接", "无法使用此优惠券信息"));
		ZmVolley.request(request, REQUEST_TAG);
	}
}
