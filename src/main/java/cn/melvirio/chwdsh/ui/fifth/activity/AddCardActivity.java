/*
 * Collects a card holder's name, ID number, bank phone and card number, plus expiry and CVV2 for
 * credit cards, and pre-registers the card with the server. initView installs the name filter and
 * the card-type toggle. The submit click runs nextBind, which validates the input and calls
 * beforeBindCardInfo. On success, the returned bank id and intent_type go to AddCardActivity2, and
 * every finish reports ADDCARD_CODE with intent_type to the caller.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.BankCardPresenter;
import cn.melvirio.chwdsh.utils.ChineseUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 和AddCardActivity2是上下级页面关系
 * */
public class AddCardActivity extends BaseActivity<BankCardPresenter> implements RadioGroup.OnCheckedChangeListener {

	@Bind(R.id.et_addcard_truename)		EditText et_addcard_truename;
	@Bind(R.id.et_addcard_cid)			EditText et_addcard_cid;
	@Bind(R.id.et_addcard_bphone)		EditText et_addcard_bphone;
	@Bind(R.id.et_addcard_bankcardno)	EditText et_addcard_bankcardno;
	@Bind(R.id.et_addcard_type_rb1)		RadioButton et_addcard_type_rb1;
	@Bind(R.id.et_addcard_type_rb2)		RadioButton et_addcard_type_rb2;
	@Bind(R.id.et_addcard_useable_time)	EditText et_addcard_useable_time;
	@Bind(R.id.et_addcard_cvv2)			EditText et_addcard_cvv2;
	@Bind(R.id.ll_addcard_usetime)		LinearLayout ll_addcard_usetime;
	@Bind(R.id.ll_addcard_cvv2)			LinearLayout ll_addcard_cvv2;
	@Bind(R.id.act_cardlist_add_1st_bt)	LinearLayout act_cardlist_add_1st_bt;

	private String truename,s_id,bandcardno,b_phone;
	private String intent_type = "";//跳转标志
	/**
	 * Only the rb1 listener changes this value, and it decides both the credit-field checks in
	 * nextBind and the type parameter sent to the server.
	 */
	private int mCardType = 1;//1借记卡2信用卡
	public static final int ADDCARD_CODE = 122;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = this.getIntent();
		if(it != null){
			// If the extra is absent, getStringExtra yields null, which replaces the empty
			// default, and that null is what finish and the next screen receive.
			this.intent_type = it.getStringExtra("intent_type");
		}
	}

	@Override
	protected void onPause() {
		AtyUtils.i("TAG","-------------AddCardActivity.onPause------------");
		super.onPause();
	}
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("添加银行卡").setLineHeight(0.0f)
				.setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_bankcard_add);
	}

	@Override
	public void initView() {
		super.initView();
		//真实姓名只能输入汉字，6个字内
		InputFilter inputFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int j = start; j < end; j++) {
					if (!ChineseUtil.isChinese(source.charAt(j))) {
						return "";
					}
				}
				return null;
			}
		};
		et_addcard_truename.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(6)});
		//设置银行卡类型RadioButton点击监听
		et_addcard_type_rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only rb1 carries a listener, so the type follows rb1 alone: checked means debit
				// with the expiry and CVV2 rows hidden, and unchecked means credit with them
				// shown.
				if (isChecked) {
					mCardType = 1;
					ll_addcard_usetime.setVisibility(View.GONE);
					ll_addcard_cvv2.setVisibility(View.GONE);
				} else {
					mCardType = 2;
					ll_addcard_usetime.setVisibility(View.VISIBLE);
					ll_addcard_cvv2.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	public void initData() {

	}
	@OnClick({R.id.act_cardlist_add_1st_bt})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_cardlist_add_1st_bt:
			nextBind();
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: name, ID number,
	 * card number, a valid mobile number, then expiry and CVV2 only for credit cards.
	 */
	private void nextBind() {
		if (AtyUtils.isTextEmpty(et_addcard_truename)) {
			AtyUtils.showShort(mActivity, "请输入姓名", false);
			return;
		}
		if (AtyUtils.isTextEmpty(et_addcard_cid)) {
			AtyUtils.showShort(mActivity, "请输入正确的身份证号", false);
			return;
		}
		if (AtyUtils.isTextEmpty(et_addcard_bankcardno)) {
			AtyUtils.showShort(mActivity, "请输入银行卡号", false);
			return;
		}
		if (!AtyUtils.isMobile(AtyUtils.getText(et_addcard_bphone))) {
			AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
			return;
		}

		if (mCardType == 2){
			//信用卡输入项校验
			if (AtyUtils.isTextEmpty(et_addcard_useable_time)) {
				AtyUtils.showShort(mActivity, "请输入信用卡有效期", false);
				return;
			}
			if (AtyUtils.isTextEmpty(et_addcard_cvv2)) {
				AtyUtils.showShort(mActivity, "请输入信用卡CVV2", false);
				return;
			}
		}

		// Name, ID, card number and phone are trimmed here, and expiry and CVV2 are always passed,
		// but beforeBindCardInfo only sends them for credit cards.
		beforeBindCardInfo(et_addcard_truename.getText().toString().trim(),
				et_addcard_cid.getText().toString().trim(), et_addcard_bankcardno.getText().toString().trim(),
				et_addcard_bphone.getText().toString().trim(), AtyUtils.getText(et_addcard_useable_time), AtyUtils.getText(et_addcard_cvv2));
	}
	//绑定前在后台记录检查
	public void beforeBindCardInfo(final String truename, final String cid, final String cardno, final String bmobile, final String validate, final String cvv2) {
		Map<String, String> params = API.getParams(API.getUserId());
		// user_id is put explicitly after the base map is built, so it is present whatever
		// getParams added.
		params.put("user_id", API.getUserId());
		params.put("trueName", truename);
		params.put("identityNo", cid);
		params.put("mobile", bmobile);
		params.put("bankinfo", cardno);
		params.put("type", String.valueOf(mCardType));
		if (mCardType == 2){
			params.put("validate", validate);
			params.put("CVV2", cvv2);
		}
		// Each callback path below calls dismissLoading, including empty responses, server
		// rejections, JSON errors and network errors.
		showLoading("正在提交信息..");
		ZmStringRequest request = new ZmStringRequest("http://app-server.example/app/addBank.htm", params, new Response.Listener<String>() {
			@Override
			public void onResponse(String res) {
				try {
					if (!TextUtils.isEmpty(res)) {
						JSONObject object = new JSONObject(res);
						int code = object.getInt("code");
						String msg = object.getString("message");
						// Success needs both code 200 and the exact message text. The first
						// element of data is taken as the new bank id, so data [57] sends bank_id
						// "57".
						if (code == 200 && msg.equals("成功")) {
							JSONArray array = object.getJSONArray("data");
							int bid = array.getInt(0);
							/*
							 * 先通过AddCardActivity预申请并校验本次数据是否成功
							 * 再去AddCardActivity2完善信息
							 */
							Intent intent = new Intent(mActivity, AddCardActivity2.class);
							intent.putExtra("bank_id", String.valueOf(bid));
							intent.putExtra("intent_type", intent_type);
							startActivity(intent);
							AddCardActivity.this.finish();
						} else {
							// Any other code or message is shown to the user as the server's own
							// message.
							AtyUtils.showShort(mActivity, msg, true);
						}
					}
					dismissLoading();
				} catch (JSONException e) {
					e.printStackTrace();
					dismissLoading();
					AtyUtils.showShort(mActivity, "添加银行卡失败，请稍后再试", true);
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures are only logged, so the user sees the loading indicator close
				// without a message.
				AtyUtils.i("银行卡绑定检查",error.toString() );
				dismissLoading();
			}
		});
		ZmVolley.request(request);
	}

	@Override
	public void finish() {
		Intent it = new Intent();
		it.putExtra("intent_type", this.intent_type);
		// setResult must run before super.finish for the result to reach the caller. It runs on
		// every finish, including the one after a successful submit.
		this.setResult(ADDCARD_CODE,it);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		AtyUtils.i("TAG","-------------AddCardActivity.onDestroy------------");
		super.onDestroy();
	}
}
