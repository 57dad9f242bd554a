/*
 * Screen that changes the login password with a single network call and no presenter. updatePwd
 * checks the three fields in order and stops at the first empty one or at a mismatch. It then
 * posts the user id and the old and new passwords. On a successful response the activity returns
 * RESULT_OK and closes; failures go to VolleyErrorListener.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.API;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePwdActivity extends BaseActivity {
	
	@Bind(R.id.et_pwd_old) EditText et_pwd_old;
	@Bind(R.id.et_pwd_new) EditText et_pwd_new;
	@Bind(R.id.et_pwd_confirm) EditText et_pwd_confirm;
	
	@Override
	public void initData() {
		
	}
	
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
			.setBackImage(R.drawable.back_white)
			.setLineHeight(0)
			.setTitle("修改密码")
			.create();
	}
	
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_update_pwd);
	}
	
	@OnClick(R.id.tv_confirm)
	public void updatePwd(View view){
		if(AtyUtils.isTextEmpty(et_pwd_old)){
			// Each empty field shows its own hint as the message, so the layout's hint text
			// doubles as the prompt.
			AtyUtils.showShort(mActivity, et_pwd_old.getHint(), false);
			return;
		}
		if(AtyUtils.isTextEmpty(et_pwd_new)){
			AtyUtils.showShort(mActivity, et_pwd_new.getHint(), false);
			return;
		}
		if(AtyUtils.isTextEmpty(et_pwd_confirm)){
			AtyUtils.showShort(mActivity, et_pwd_confirm.getHint(), false);
			return;
		}
		// Example: new 'abc1' with confirm 'abc2' stops here; the old password is never compared
		// with the new one.
		if(!TextUtils.equals(AtyUtils.getText(et_pwd_new), AtyUtils.getText(et_pwd_confirm))){
			AtyUtils.showShort(mActivity, "两次输入的密码不一致", true);
			return;
		}
		// Base parameters come from API.getParams for the user id; userId and the two passwords
		// are added on top and overwrite any keys with the same names.
		Map<String, String> map = API.getParams(API.getUserId());
		map.put("userId", API.getUserId());
		map.put("oldPassword", AtyUtils.getText(et_pwd_old));
		map.put("newPassword", AtyUtils.getText(et_pwd_new));
		showLoading("正在修改密码...");
		ZmStringRequest request = new ZmStringRequest("https://shop.example/app/updatePassword.htm", map, new VolleySuccessListener(this,"修改密码",3) {
			
			@Override
			public void onSuccessResponse(String response) {
				UpdatePwdActivity.this.setResult(RESULT_OK,new Intent());
				UpdatePwdActivity.this.finish();
			}
		}, new VolleyErrorListener(this,"修改密码","修改密码失败，请稍后再试！"));
		ZmVolley.request(request, REQUEST_TAG);
	}
}
