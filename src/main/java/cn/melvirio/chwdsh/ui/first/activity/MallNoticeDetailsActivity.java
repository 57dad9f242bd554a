/*
 * Shows one mall notice. The id from the launching intent is sent with the request parameters to
 * the notice endpoint, and the first item of the parsed response fills the title, source and time
 * labels and loads its HTML body into the WebView. initIntent must run before initData, because
 * the request reads the stored id. The add time is first passed through API.formatTime, and
 * formatData then cuts it down to its date part.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.MallNotice;
import cn.melvirio.chwdsh.net.API;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

// 公告详情
public class MallNoticeDetailsActivity extends BaseActivity {

	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.tv_author)
	TextView tv_author;
	@Bind(R.id.tv_add_time)
	TextView tv_add_time;
	@Bind(R.id.mWebView)
	WebView mWebView;

	/**
	 * Read from the intent extra "id", so it is null when that extra is absent, and it is then
	 * sent unchanged as the news_id parameter.
	 */
	private String id;

	@Override
	public void initIntent(Intent intent) {
		id = intent.getStringExtra("id");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("详情")
				.setLineHeight(0)
				.setBackImage(R.drawable.back_white)
				.create();
	}
	
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_mall_notice_details);
	}

	@Override
	public void initData() {
		Map<String, String> map = API.getParams(id);
		map.put("news_id", id);
		ZmVolley.request(new ZmStringRequest("http://mall.example/app/shopping_Notice.htm", map,
				new VolleyDatasListener<MallNotice>(this, "公告详情",MallNotice.class) {
					@Override
					public void onDatasResponse(List<MallNotice> datas) {
						// An empty list leaves the labels and WebView as they were, and when
						// several notices arrive only the first is shown.
						if (datas.size() > 0) {
							setData(datas.get(0));
						}
					}
				}, new VolleyErrorListener(this, "公告详情")), REQUEST_TAG);
	}

	private void setData(MallNotice notice) {
		if (notice != null) {
			tv_title.setText(notice.Title);
			tv_author.setText(notice.news_from);
			tv_add_time.setText(formatData(API.formatTime(notice.news_time)));
			// The body is prefixed with MyApplication.add and loaded with the mall host as base
			// URL, so relative links and images inside the HTML resolve against that host.
			mWebView.loadDataWithBaseURL("http://mall.example", MyApplication.add+notice.news_Content, "text/html", "UTF-8", null);
			
		}
	}
	
	/**
	 * Parses with the full date-time pattern and formats again with the date-only one, so a value
	 * carrying hours, minutes and seconds comes back as just its year-month-day part. Text that
	 * fails to parse, null included, is returned unchanged after the stack trace is printed.
	 */
	private String formatData(String time) {
		try {
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Date strtodate = sdf.parse(time);
	        sdf = new SimpleDateFormat("yyyy-MM-dd");
	        time = sdf.format(strtodate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

}
