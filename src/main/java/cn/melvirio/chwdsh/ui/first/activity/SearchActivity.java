/*
 * Search entry screen with two tabs that pick goods or shops. Each tab switch requests the
 * hot-search keywords for that kind and shows them as tappable tags. A keyword that is typed,
 * picked from the tags or submitted from the keyboard opens SearchResultActivity with the current
 * type. The type field is the shared state: the tab listener sets it, initData reads it to build
 * the request, and startSearch passes it on.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.flowlayout.FlowLayout;
import cn.melvirio.aframework.widget.flowlayout.TagAdapter;
import cn.melvirio.aframework.widget.flowlayout.TagFlowLayout;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.HotSearch;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.net.APIUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SearchActivity extends BaseActivity {

	@Bind(R.id.rl_search)
	RelativeLayout rl_search;
	@Bind(R.id.iv_back)
	ImageView iv_back;
	@Bind(R.id.et_search)
	EditText et_search;
	@Bind(R.id.tabLayout)
	TabLayout tabLayout;
	@Bind(R.id.tv_search)
	TextView tv_search;
	@Bind(R.id.tagLayout)
	TagFlowLayout tagLayout;

	/**
	 * Starts at 0, which matches the first tab added, and only the tab listener changes it.
	 */
	private int type;// 0商品、1商家

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_search);
	}

	@Override
	public void initView() {
		super.initView();
		int height = (int) getResources().getDimension(R.dimen.height_default_titlebar);
		if (Build.VERSION.SDK_INT >= 19) {// API 19及以上加上状态栏高度
			height += AtyUtils.getStatusHeight(mActivity);
		}
		// Gives rl_search full width and the height just computed: the titlebar dimension, plus
		// the status bar height on API 19 and above.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		rl_search.setLayoutParams(params);
		tabLayout.addTab(tabLayout.newTab().setText("商品"));
		tabLayout.addTab(tabLayout.newTab().setText("店铺"));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(TabLayout.Tab tab) { }
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tabs are matched by their label text, so a label changed without updating these
				// strings would leave type unchanged.
				String text = tab.getText().toString();
				if (TextUtils.equals(text, "商品")) {
					type = 0;
				} else if (TextUtils.equals(text, "店铺")) {
					type = 1;
				}
				// Each tab switch reloads the hot keywords for the newly chosen type.
				initData();
			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) { }
		});
		// The indicator change is posted, so it runs after the current setup pass instead of
		// during it.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				APIUtils.setTabLayoutIndicator(tabLayout, 48, 48);
			}
		});
	}

	@Override
	public void initData() {
		// The tags stay hidden while the request is in flight and reappear only if setData builds
		// a new adapter.
		tagLayout.setVisibility(View.GONE);
		// Goods and shops send different values. Goods passes "chuwei" to getParams with an empty
		// searchType, and shops pass "1" for both.
		Map<String, String> map = API.getParams(type == 0 ? "chuwei" : "1");
		map.put("searchType", type == 0 ? "" : "1");
		ZmVolley.request(new ZmStringRequest("http://mall.example/app/hotSearch.htm", map,
				new VolleyDatasListener<HotSearch>(this, "热门搜索", HotSearch.class) {
					@Override
					public void onDatasResponse(final List<HotSearch> datas) {
						setData(datas);
					}
				}, new VolleyErrorListener(this, "热门搜索")), REQUEST_TAG);
	}

	private void setData(List<HotSearch> datas) {
		if (datas != null && datas.size() > 0) {
			try {
				// Only the first record's hot_search field is used, split on commas into one tag
				// per keyword. A null field throws, the catch below swallows it, and the tags stay
				// hidden.
				final String[] array = datas.get(0).hot_search.split(",");
				tagLayout.setAdapter(new TagAdapter<String>(mActivity, Arrays.asList(array)) {
					@Override
					public View getView(FlowLayout parent, int position, final String t) {
						TextView tv = (TextView) View.inflate(context, R.layout.item_hot_search, null);
						tv.setText(t);
						tv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Tapping a tag puts its keyword in the box, moves the cursor to
								// the end, then runs the same search as the button.
								et_search.setText(t);
								et_search.setSelection(et_search.getText().length());
								startSearch(tv_search);
							}
						});
						return tv;
					}
				});
				tagLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@OnEditorAction(R.id.et_search)
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
		// Only the search IME action from et_search is consumed. Any other action returns false,
		// so the default handling still runs.
		if (tv.getId() == R.id.et_search) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				startSearch(tv_search);
				return true;
			}
		}
		return false;
	}

	@OnClick(R.id.tv_search)
	public void startSearch(View v) {
		// An empty key shows a prompt and opens nothing. shop_id is always sent as an empty string
		// from this screen.
		String key = AtyUtils.getText(et_search);
		if (TextUtils.isEmpty(key)) {
			AtyUtils.showShort(mActivity, "请输入关键词", false);
			return;
		}
		startActivity(new Intent(mActivity, SearchResultActivity.class)
				.putExtra("type", type)
				.putExtra("key", key)
				.putExtra("shop_id", ""));
	}
}
