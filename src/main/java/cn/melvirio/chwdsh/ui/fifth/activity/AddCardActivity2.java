/*
 * Second step of adding a bank card: the screen takes an SMS verification code and sends it, with
 * the bank id passed in by the caller and the user id, to the server. onCreate reads the bank_id
 * and intent_type extras; a button click goes to saveCard1 for local checks, which hands off to
 * saveCard2 for the network request. On a success reply the activity sets result ADDCARD2_CODE
 * with intent_type echoed back and finishes, and onDestroy sets the same result again.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.BankCardPresenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddCardActivity2 extends BaseActivity<BankCardPresenter> {
	@Bind(R.id.et_addcard2_verfycode)
	EditText et_addcard2_verfycode;
	@Bind(R.id.act_addcard2_2nd_btn)
	LinearLayout act_addcard2_2nd_btn;
	private String intent_type = "";
	private String bank_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent != null){
			// getStringExtra gives null for a missing extra, so bank_id may be null here;
			// saveCard1 uses TextUtils.isEmpty, which treats null and empty alike.
			bank_id = intent.getStringExtra("bank_id");
			intent_type = intent.getStringExtra("intent_type");
		}
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("保存银行卡")
				.setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_bankcard_add2);
	}

	@Override
	public void initData() {

	}

	@OnClick({ R.id.act_addcard2_2nd_btn})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.act_addcard2_2nd_btn:
				saveCard1();
				break;

			default:
				break;
		}
	}

	/**
	 * Checks run in order: a missing bank id ends with a toast before the code field is looked at,
	 * and only when both are present is the trimmed code passed on.
	 */
	private void saveCard1() {
		if(TextUtils.isEmpty(bank_id)){
			AtyUtils.showShort(mActivity, "支付卡信息有误，添加失败", true);
			return;
		}

		if(AtyUtils.isTextEmpty(et_addcard2_verfycode)){
			AtyUtils.showShort(mActivity, "请输入短信验证码", true);
			return;
		}
		saveCard2(bank_id, et_addcard2_verfycode.getText().toString().trim());
	}

	private void saveCard2(String bank_id, String verfycode){
		Map<String, String> maps = API.getParams(API.getUserId());
		maps.put("user_id", API.getUserId());
		maps.put("bank_id", bank_id);
		maps.put("verificationCode", verfycode);
		// The dialog shown here is dismissed on every path below: after a parsed or empty
		// response, on JSONException, and in the error listener.
		showLoading("保存信息中...");
		ZmVolley.request(new ZmStringRequest("https://shop.example/app/addBank2.htm", maps, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				AtyUtils.i("保存银行卡", s);
				try {
					// An empty body counts as neither success nor failure: no toast and no result,
					// only the dialog closes.
					if (!TextUtils.isEmpty(s)) {
						JSONObject obj = new JSONObject(s);
						int code = obj.getInt("code");
						String message = obj.getString("message");
						// Both checks must pass; a code of 200 with any other message is shown to
						// the user as a failure toast, as is any other code with its message.
						if (code == 200 && message.equals("成功")) {
							Intent intent = new Intent();
							intent.putExtra("intent_type", intent_type);
							setResult(ADDCARD2_CODE, intent);
							finish();
						} else {
							AtyUtils.showShort(mActivity, message, true);
						}
					}
					dismissLoading();
				} catch (JSONException e) {
					e.printStackTrace();
					dismissLoading();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AtyUtils.i("保存银行卡", volleyError.toString());
				dismissLoading();
				AtyUtils.showShort(mActivity, "保存银行卡失败，请稍后再试", true);
			}
		}));
	}

	public static final int ADDCARD2_CODE = 123;

	@Override
	protected void onDestroy() {
		Intent intent = new Intent();
		intent.putExtra("intent_type", intent_type);
		setResult(ADDCARD2_CODE, intent);
		super.onDestroy();
	}
}
