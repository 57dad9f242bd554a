/*
 * Shows either a goods list or a shop list, chosen by the intent's int extra "type". A value of 1
 * picks MoreGoodsListFragment and 2 picks MoreShopListFragment, and the title follows the same
 * choice.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.ui.first.fragment.MoreGoodsListFragment;
import cn.melvirio.chwdsh.ui.first.fragment.MoreShopListFragment;

public class MoreGoodsShopActivity extends BaseActivity {

	private BaseRecyclerFragment fragment;
	private int type;// 1商品，2商家
	
	@Override
	public void initIntent(Intent intent) {
		type = intent.getIntExtra("type", 0);
		// A missing extra reads as 0, and that value closes the screen.
		if (type == 0) {
			finish();
		}
	}
	
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle(type == 1 ? "厨卫优品" : "优选商家")
				.setLineHeight(0)
				.setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}
	
	@Override
	public void initData() {
		if (type == 1) {
			fragment = new MoreGoodsListFragment();
		} else if (type == 2) {
			fragment = new MoreShopListFragment();
		}
		// Types other than 1 or 2 leave fragment null, so no transaction is committed and the
		// container stays empty.
		if (fragment != null) {
			mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
		}
	}
}
