/*
 * Hosts one message list chosen by the intent's type extra: 1 shows MessageSystemFragment and 2
 * shows MessageOrderFragment, each with its own title.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.fifth.fragment.MessageOrderFragment;
import cn.melvirio.chwdsh.ui.fifth.fragment.MessageSystemFragment;

public class UserMessageActivity extends BaseActivity{

	private Fragment fragment;
	/**
	 * Defaults to 0 when the extra is missing.
	 */
	private int type;
	private String title;
	
	@Override
	public void initIntent(Intent intent) {
		type = intent.getIntExtra("type", 0);
		// finish only schedules the close, so execution continues; with type 0 no case matches and
		// title stays null.
		if(type==0){
			finish();
		}
		switch (type) {
		case 1:
			title = "站内信";
			break;
		case 2:
			title = "发货信息";
			break;
		}
	}
	
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle(title)
				.setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		
	}

	@Override
	public void initData() {
		switch (type) {
		case 1:
			fragment = new MessageSystemFragment();
			break;
		case 2:
			fragment = new MessageOrderFragment();
			break;
		}
		
		// For any type other than 1 or 2, fragment stays null, no transaction is made and nothing
		// is placed in fl_fragment.
		if(fragment!=null){
			mFragmentManager.beginTransaction()
			.replace(R.id.fl_fragment, fragment)
			.commit();
		}
	}
}
