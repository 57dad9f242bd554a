/*
 * Shows an about-us screen. initContent sets the layout, then initData fetches the about-us
 * content with ZmVolley under REQUEST_TAG and renders two HTML fragments into the two bound
 * WebViews. The success callback parses the reply into an AboutUs object and passes it to setData,
 * while network failures go to VolleyErrorListener.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.AboutUs;
import cn.melvirio.chwdsh.net.API;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AboutUsActivity extends BaseActivity {
	@Bind(R.id.mWebView)
	WebView mWebView;	
	@Bind(R.id.mWebView1)
	WebView mWebView1;	
	@Bind(R.id.tv_web)
	TextView tv_web;
	@Bind(R.id.tv_email)
	TextView tv_email;
	@Bind(R.id.tv_tel)
	TextView tv_tel;
	@Bind(R.id.tv_qq)
	TextView tv_qq;
	@Bind(R.id.tv_wx)
	TextView tv_wx;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("关于我们").setLineHeight(0.0f)
				.setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_about_us);
	}

	@Override
	public void initData() {
		ZmVolley.request(new ZmStringRequest("http://app-server.example/app/aboutUs.htm", API.getParams(), new VolleySuccessListener(this,"关于我们") {

			@Override
			public void onSuccessResponse(String response) {
				AboutUs ourAs = new AboutUs();
				try {
					// Expects the reply shaped as data[0].art with at least two entries: the first
					// entry's content goes to the upper WebView and the second to the lower one. A
					// parse failure is caught and printed, and setData still runs with whatever
					// the AboutUs object holds.
					JSONArray artArr = JSON.parseObject(response).getJSONArray("data").getJSONObject(0).getJSONArray("art");
					ourAs.content=artArr.getJSONObject(0).getString("content");
					ourAs.content1=artArr.getJSONObject(1).getString("content");
				} catch (Exception e) {
					e.printStackTrace();
				}
				setData(ourAs);
			}
		}, new VolleyErrorListener(this,"关于我们")), REQUEST_TAG);
	}

	private void setData(AboutUs data) {
		if (data != null) {
			// Each fragment is prefixed with MyApplication.add and loaded against the server's
			// base URL, so relative links and images in the HTML resolve against that host.
			mWebView.loadDataWithBaseURL("http://app-server.example/", MyApplication.add+data.content, "text/html", "UTF-8", null);
			mWebView1.loadDataWithBaseURL("http://app-server.example/", MyApplication.add+data.content1, "text/html", "UTF-8", null);
		}
	}
}
