/*
 * Screen for changing the account phone number. Tapping the code button validates the number,
 * stores it in phone and asks the presenter for a code; the presenter answers through
 * setVerifyCode, which keeps the code. Tapping submit runs updatePhone, which checks the stored
 * code and number against the fields before sending the password, phone and code.
 * updatePhoneSuccess returns the new number to the caller and closes the screen.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.VerifyCode;
import cn.melvirio.chwdsh.presenter.UpdatePhonePresenter;
import cn.melvirio.chwdsh.view.UpdatePhoneView;

public class UpdatePhoneActivity extends BaseActivity<UpdatePhonePresenter> implements UpdatePhoneView{

	@Bind(R.id.iv_pwd_clear) ImageView iv_pwd_clear;
	@Bind(R.id.et_pwd) EditText et_pwd;
	@Bind(R.id.iv_phone_clear) ImageView iv_phone_clear;
	@Bind(R.id.et_phone) EditText et_phone;
	@Bind(R.id.tv_code) TextView tv_code;
	@Bind(R.id.iv_code_clear) ImageView iv_code_clear;
	@Bind(R.id.et_code) EditText et_code;
	@Bind(R.id.tv_update_phone) TextView tv_update_phone;
	
	/**
	 * Starts as the intent's phone extra and is replaced by each number a code is requested for;
	 * updatePhone requires the field to still equal it.
	 */
	private String phone;
	
	@Override
	public void initIntent(Intent intent) {
		phone = intent.getStringExtra("phone");
	}
	
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
			.setTitle("修改手机号")
			.setLineHeight(0)
			.setBackImage(R.drawable.back_white)
			.create();
	}
	
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_update_phone);
	}
	
	@Override
	public UpdatePhonePresenter initPresenter() {
		return new UpdatePhonePresenter();
	}
	
	@Override
	public void onAttachView() {
		mPresenter.onAttach(UpdatePhoneActivity.this);
	}

	@Override
	public void initData() {
		
	}
	
	@OnClick({R.id.tv_code,R.id.tv_update_phone})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_code:
			if(AtyUtils.isTextEmpty(et_phone)){
				AtyUtils.showShort(mActivity, "请输入手机号", false);
				return;
			}
			if(!AtyUtils.isMobile(AtyUtils.getText(et_phone))){
				AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
				return;
			}
			// Captured before the request so that a later edit of the field can be detected in
			// updatePhone.
			phone = AtyUtils.getText(et_phone);
			countDown(tv_code);
			mPresenter.getVerifyCode("http://shop.example/app/getCodeR.htm", phone);
			break;
		case R.id.tv_update_phone:
			updatePhone();
			break;
		}
	}

	@Override
	public void setVerifyCode(VerifyCode verifyCode) {
		// A null response leaves any earlier code in place.
		if(verifyCode!=null){
			code = verifyCode.code;
		}
	}
	
	/**
	 * Null until the presenter delivers a code, which is what the first check in updatePhone
	 * tests.
	 */
	private String code;
	
	private void updatePhone(){
		if(TextUtils.isEmpty(code)){
			AtyUtils.showShort(mActivity, "请先获取验证码", false);
			return;
		}
		if(AtyUtils.isTextEmpty(et_phone)){
			AtyUtils.showShort(mActivity, "请输入手机号", false);
			return;
		}
		if(!AtyUtils.isMobile(AtyUtils.getText(et_phone))){
			AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
			return;
		}
		// Example: a code is requested for number A, then the field is edited to B; phone still
		// holds A, the equality fails and the user is told to request a new code.
		if(!TextUtils.equals(phone, AtyUtils.getText(et_phone))){
			AtyUtils.showShort(mActivity, "更换手机号需重新获取验证码", false);
			return;
		}
		if(AtyUtils.isTextEmpty(et_code)){
			AtyUtils.showShort(mActivity, "请输入验证码", false);
			return;
		}
		// The entered code is compared with the one the presenter returned; only an exact match
		// reaches the request.
		if(!TextUtils.equals(code, AtyUtils.getText(et_code))){
			AtyUtils.showShort(mActivity, "请输入正确的验证码", false);
			return;
		}
		if(AtyUtils.isTextEmpty(et_pwd)){
			AtyUtils.showShort(mActivity, "请输入登录密码", false);
			return;
		}
		mPresenter.updatePhone(AtyUtils.getText(et_pwd), phone, AtyUtils.getText(et_code));
	}

	@Override
	public void updatePhoneSuccess(String newphone) {
		// The new number goes back under the key phone, the same key initIntent reads.
		Intent data = new Intent();
		data.putExtra("phone", newphone);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void setTlVerifyCode(VerifyCode verifyCode) {
		
	}

	@Override
	public void unbindTlPhoneSuccess(String s) {
		
	}

	@Override
	public void updateTlPhoneSuccess(String s) {
		
	}
}
