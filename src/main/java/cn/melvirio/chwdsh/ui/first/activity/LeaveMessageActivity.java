/*
 * Collects a message for a shop and posts it to the server. The shop id comes from the intent, and
 * one request is sent per valid tap. On success the activity returns RESULT_OK and closes.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * 留言
 */
public class LeaveMessageActivity extends BaseActivity {

	@Bind(R.id.et_message)
	EditText et_message;

	private String shop_id;

	@Override
	public void initIntent(Intent intent) {
		shop_id = intent.getStringExtra("shop_id");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("留言").setLineHeight(0)
				.setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_leave_message);
	}

	@Override
	public void initData() {
	}

	@OnClick(R.id.tv_leave_message)
	public void leaveMessage(View v) {
		// An empty field shows a prompt and sends nothing.
		if (AtyUtils.isTextEmpty(et_message)) {
			AtyUtils.showShort(mActivity, "请输入留言", false);
		} else {
			showLoading("正在留言...");
			String message=AtyUtils.getText(et_message);
			
			// The parameter map starts from API.getParams for the shop; the shop id is then sent
			// again as store_id, with an empty title and the current user id.
			Map<String, String> params = API.getParams(shop_id);
			params.put("store_id", shop_id);
			params.put("info", message);
			params.put("title", "");
			params.put("user_id", API.getUserId());
			ZmStringRequest request = new ZmStringRequest("http://shop.example/app/user_leave_message.htm",params,
					new VolleySuccessListener(this, "留言", 3) {
						@Override
						public void onSuccessResponse(String s) {
							// The result intent carries no extras; the caller learns only that a
							// message was posted.
							setResult(Activity.RESULT_OK, new Intent());
							finish();
						}
					}, new VolleyErrorListener(this, "留言", "留言失败，请稍后再试！"));
			ZmVolley.request(request, REQUEST_TAG);
		}
	}
}
