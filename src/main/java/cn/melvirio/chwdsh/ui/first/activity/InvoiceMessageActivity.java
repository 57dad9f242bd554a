/*
 * Lets the user enter invoice details or view existing ones, depending on whether invoice_name
 * arrives in the intent. With no name, the titlebar gets a save menu that checks the fields and
 * returns them as the activity result. With a name, initData fills both fields, makes them
 * read-only, selects the matching tab and disables tab taps. The tab listener keeps type and the
 * tax-number row in step: tab 0 is personal, tab 1 is enterprise.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.APIUtils;

/**
 * 发票信息
 * 
 */
public class InvoiceMessageActivity extends BaseActivity {

	@Bind(R.id.tabLayout)
	TabLayout tabLayout;
	@Bind(R.id.et_invoice_name)
	EditText et_invoice_name;
	@Bind(R.id.ll_invoice_num)
	LinearLayout ll_invoice_num;
	@Bind(R.id.et_invoice_num)
	EditText et_invoice_num;

	private String invoice_name, invoice_num;

	/**
	 * 0 for personal and 1 for enterprise; the default 0 matches the first tab.
	 */
	private int type;

	@Override
	public void initIntent(Intent intent) {
		invoice_name = intent.getStringExtra("invoice_name");
		invoice_num = intent.getStringExtra("invoice_num");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		DefaultTitlebar.Builder builder = new DefaultTitlebar.Builder(this).setTitle("发票信息")
				.setLineHeight(0).setBackImage(R.drawable.back_white);
		// Reads invoice_name, so it adds the save menu correctly only if initIntent has already
		// run.
		if (TextUtils.isEmpty(invoice_name)) {
			builder.setMenuText("保存").setMenuListener(
					new BaseTitlebar.OnClickMenuListener() {
						@Override
						public void onClickMenu(View v) {
							addInvoiceMessage();
						}
					});
		}
		return builder.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_invoice_message);
	}

	@Override
	public void initView() {
		super.initView();
		tabLayout.addTab(tabLayout.newTab().setText("个人"));
		tabLayout.addTab(tabLayout.newTab().setText("企业"));
		// The listener is set after both tabs are added, so the first tab's automatic selection
		// does not reach it; type stays 0 until a tab is picked.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				String type_name = tab.getText().toString();
				if (TextUtils.equals(type_name, "个人")) {
					type = 0;
					ll_invoice_num.setVisibility(View.GONE);
				} else if (TextUtils.equals(type_name, "企业")) {
					type = 1;
					ll_invoice_num.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// Deferred with post so the indicator is adjusted after the TabLayout has been laid out.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				APIUtils.setTabLayoutIndicator(tabLayout, 48, 48);
			}
		});
	}

	@Override
	public void initData() {
		if (!TextUtils.isEmpty(invoice_name)) {
			// Removing the key listener stops typing in the field while it still shows the passed
			// values.
			et_invoice_name.setKeyListener(null);
			et_invoice_num.setKeyListener(null);
			et_invoice_name.setText(invoice_name);
			et_invoice_num.setText(invoice_num);
			// This local shadows the field. Selecting tab 1 fires onTabSelected, which sets the
			// field to 1 and shows the number row; for example, an empty invoice_num selects tab
			// 0.
			int type = TextUtils.isEmpty(invoice_num) ? 0 : 1;
			TabLayout.Tab tabAt = tabLayout.getTabAt(type);
			if (tabAt != null) {
				tabAt.select();
			}
			// Child 0 of the TabLayout is the strip holding the tab views; making each one
			// unclickable locks the shown type.
			LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
			for (int i = 0; i < mTabStrip.getChildCount(); i++) {
				View mTabView = mTabStrip.getChildAt(i);
				if (mTabView != null) {
					mTabView.setClickable(false);
				}
			}
		}
	}

	/** 添加发票信息 */
	private void addInvoiceMessage() {
		if (AtyUtils.isTextEmpty(et_invoice_name)) {
			AtyUtils.showShort(mActivity, "请输入发票抬头", false);
		} else if (type == 1 && AtyUtils.isTextEmpty(et_invoice_num)) {
			AtyUtils.showShort(mActivity, "请输入纳税人识别号", false);
		} else {
			Intent data = new Intent();
			data.putExtra("invoice_name", AtyUtils.getText(et_invoice_name));
			// Personal invoices return an empty number, so reopening with these extras selects tab
			// 0 through the empty check in initData.
			data.putExtra("invoice_num",
					type == 0 ? "" : AtyUtils.getText(et_invoice_num));
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
