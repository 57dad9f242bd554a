/*
 * Hosts the address list fragment in the fl_fragment container and hands it the caller's isReturn
 * flag, which defaults to false when the extra is absent. initContent sets no layout, so the
 * container must come from outside this class.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.fifth.fragment.MyAddressListFragment;

public class AddressManageActivity extends BaseActivity {

	private boolean isReturn;
	private MyAddressListFragment fragment;

	@Override
	public void initIntent(Intent intent) {
		isReturn = intent.getBooleanExtra("isReturn", false);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("地址管理")
				.setLineHeight(0)
				.setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		fragment = new MyAddressListFragment(isReturn);
		// replace swaps out any fragment already in the container rather than stacking a second
		// one on top.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}
}
