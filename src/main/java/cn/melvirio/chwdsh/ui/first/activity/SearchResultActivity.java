/*
 * Result screen for one search. The intent supplies type, key and shop_id, and the search box is
 * prefilled with key. initData places a goods fragment for type 0 or a shop fragment for type 1 in
 * rl_fragment. A new search typed here opens no new screen: startSearch hands the key to
 * refreshByKey on whichever fragment was created.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.first.fragment.SearchGoodsFragment;
import cn.melvirio.chwdsh.ui.first.fragment.SearchShopFragment;

public class SearchResultActivity extends BaseActivity {

	@Bind(R.id.rl_search)
	RelativeLayout rl_search;
	@Bind(R.id.iv_back)
	ImageView iv_back;
	@Bind(R.id.et_search)
	EditText et_search;
	@Bind(R.id.tv_search)
	TextView tv_search;

	private SearchGoodsFragment fragment1;
	private SearchShopFragment fragment2;
	/**
	 * Defaults to 0 when the extra is missing, and any value other than 0 or 1 creates no
	 * fragment.
	 */
	private int type;// 0商品、1商家
	/**
	 * key is null when its extra is absent, and startSearch later replaces it with the box text.
	 * shop_id is forwarded only to the goods fragment.
	 */
	private String key, shop_id;

	@Override
	public void initIntent(Intent intent) {
		type = intent.getIntExtra("type", 0);
		key = intent.getStringExtra("key");
		shop_id = intent.getStringExtra("shop_id");
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_search_result);
	}

	@Override
	public void initView() {
		super.initView();
		int height = (int) getResources().getDimension(R.dimen.height_default_titlebar);
		if (Build.VERSION.SDK_INT >= 19) {// API 19及以上加上状态栏高度
			height += AtyUtils.getStatusHeight(mActivity);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		rl_search.setLayoutParams(params);
		et_search.setText(key);
		// Puts the cursor after the prefilled key. A null key leaves the text empty, so the
		// selection is 0.
		et_search.setSelection(et_search.getText().length());
	}

	@Override
	public void initData() {
		if (type == 0) {
			fragment1 = new SearchGoodsFragment(key, shop_id);
			mFragmentManager.beginTransaction().replace(R.id.rl_fragment, fragment1).commit();
		} else if (type == 1) {
			fragment2 = new SearchShopFragment(key);
			mFragmentManager.beginTransaction().replace(R.id.rl_fragment, fragment2).commit();
		}
	}

	@OnEditorAction(R.id.et_search)
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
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
		// The box text replaces the stored key. An empty value shows a prompt and leaves the
		// fragment's current results in place.
		key = AtyUtils.getText(et_search);
		if (TextUtils.isEmpty(key)) {
			AtyUtils.showShort(mActivity, "请输入关键词", false);
			return;
		}
		// Depends on initData having created the fragment that matches type. A type other than 0
		// or 1 makes a search do nothing.
		if (type == 0) {
			fragment1.refreshByKey(key);
		} else if (type == 1) {
			fragment2.refreshByKey(key);
		}
	}
}
