/*
 * Hosts the notice list. It sets a titlebar for notices, and initData puts a new
 * MallNoticeListFragment in place of whatever the fl_fragment container holds.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.first.fragment.MallNoticeListFragment;

// 公告列表
public class MallNoticeListActivity extends BaseActivity {
	
	private MallNoticeListFragment fragment;
	
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("公告")
				.setLineHeight(0)
				.setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}
	
	@Override
	public void initData() {
		fragment = new MallNoticeListFragment();
		// Each run of initData commits a fresh fragment instance that replaces the previous one.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}
}
