/*
 * Shows one of five tab fragments at a time and colours the chosen tab. The fragments are created
 * lazily and kept hidden rather than removed. A tab comes from the "index" extra on start and on a
 * new intent, or from a click. The third tab's button opens another screen instead of switching.
 * The activity also queues a system download for version broadcasts while it exists, and starts a
 * chat login when a login state event arrives.
 */
package cn.melvirio.chwdsh;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.ui.fifth.FifthFragment;
import cn.melvirio.chwdsh.ui.fifth.activity.SettingActivity;
import cn.melvirio.chwdsh.ui.first.FirstFragment;
import cn.melvirio.chwdsh.ui.fourth.FourthFragment;
import cn.melvirio.chwdsh.ui.second.SecondFragment;
import cn.melvirio.chwdsh.ui.third.ThirdFragment;
import cn.melvirio.chwdsh.ui.third.activity.GoShoppingActivity;

import com.squareup.otto.Subscribe;

/**
 * The main screen: a bottom bar of five tabs, the shown one chosen by the "index" extra
 * (1 home, 2 categories, 3 street, 4 cart, 5 mine), also when it is started again while open.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private TextView[] tabs;
	/**
	 * Slot n - 1 holds tab n's fragment once shown, added under the tag "tab" + n.
	 */
	private Fragment[] fragments = new Fragment[5];
	/**
	 * The shown tab, 1 to 5; it is 0 before the first showTab, so that first call is never
	 * skipped.
	 */
	private int index;

	/** Hands the new version that SettingActivity announces to the system to download. */
	private BroadcastReceiver versionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the download address from "versionpath" and the version name for the
			// download's title from "version".
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(intent.getStringExtra("versionpath")));
			request.setTitle(getString(R.string.app_name) + " " + intent.getStringExtra("version"));
			((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		}
	};

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_main);
	}

	@Override
	public void initView() {
		super.initView();
		tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab1), (TextView) findViewById(R.id.tv_tab2),
				(TextView) findViewById(R.id.tv_tab3), (TextView) findViewById(R.id.tv_tab4),
				(TextView) findViewById(R.id.tv_tab5)};
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Registered here and unregistered in onDestroy, so version broadcasts are handled for the
		// activity's whole life.
		LocalBroadcastManager.getInstance(this).registerReceiver(versionReceiver, new IntentFilter(SettingActivity.action));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(versionReceiver);
		super.onDestroy();
	}

	@Override
	public void initData() {
		for (int i = 0; i < fragments.length; i++) {
			// After the activity is recreated, the fragment manager has restored the tab
			// fragments, so finding them by tag reuses them instead of adding copies.
			fragments[i] = mFragmentManager.findFragmentByTag("tab" + (i + 1));
		}
		showTab(getIntent().getIntExtra("index", 1));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Without the extra it falls back to the shown tab, which showTab then ignores.
		showTab(intent.getIntExtra("index", index));
	}

	/** A login from a tab comes back to this screen: it logs into chat as a new screen would. */
	@Subscribe
	public void updateUserState(UserState state) {
		if (state.state == 1) {
			loginChat();
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				// Index 2 is the third tab button, which opens the street screen instead of
				// switching to ThirdFragment.
				if (i == 2) {
					// The street tab opens the street view screen over the shown tab.
					startActivity(new Intent(mActivity, GoShoppingActivity.class));
				} else {
					showTab(i + 1);
				}
			}
		}
	}

	private void showTab(int index) {
		// Ignores numbers outside 1–5 and the tab already shown.
		if (index < 1 || index > fragments.length || index == this.index) {
			return;
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// Hides every other fragment, including restored ones that were never shown in this
			// instance.
			if (fragments[i] != null && i != index - 1) {
				transaction.hide(fragments[i]);
			}
		}
		Fragment fragment = fragments[index - 1];
		if (fragment == null) {
			fragment = newFragment(index);
			fragments[index - 1] = fragment;
			if (fragment != null) {
				transaction.add(R.id.fl_main, fragment, "tab" + index);
			}
		} else {
			transaction.show(fragment);
		}
		// Allows the commit even after state has been saved, when a normal commit would throw.
		transaction.commitAllowingStateLoss();
		for (int i = 0; i < tabs.length; i++) {
			// Only the chosen tab gets the theme colour.
			tabs[i].setTextColor(ContextCompat.getColor(mActivity, i == index - 1 ? R.color.colorTheme : R.color.colorText));
		}
		this.index = index;
	}

	private Fragment newFragment(int index) {
		switch (index) {
			case 1:
				return new FirstFragment();
			case 2:
				return new SecondFragment();
			case 3:
				return new ThirdFragment();
			case 4:
				return new FourthFragment();
			case 5:
				return new FifthFragment();
		}
		return null;
	}
}
