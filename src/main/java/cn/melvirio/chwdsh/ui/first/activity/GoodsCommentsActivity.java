/*
 * Shows a product's comments in one fragment and lets four radio buttons filter them. initIntent
 * reads the product id, initData creates the fragment with type 0 and places it in the content
 * area, and each newly checked button maps to a type from 0 to 3 that is passed to the fragment's
 * refreshByType.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.first.fragment.GoodsCommentsFragment;

public class GoodsCommentsActivity extends BaseActivity {

	@Bind(R.id.rb_goods_comments1)
	RadioButton rb_goods_comments1;
	@Bind(R.id.rb_goods_comments2)
	RadioButton rb_goods_comments2;
	@Bind(R.id.rb_goods_comments3)
	RadioButton rb_goods_comments3;
	@Bind(R.id.rb_goods_comments4)
	RadioButton rb_goods_comments4;

	private String goods_id;
	private GoodsCommentsFragment fragment;

	@Override
	public void initIntent(Intent intent) {
		// Null when the starting intent carries no goods_id extra.
		goods_id = intent.getStringExtra("goods_id");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("全部评价")
				.setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_goods_comments);
	}

	@OnCheckedChanged({ R.id.rb_goods_comments1, R.id.rb_goods_comments2,
			R.id.rb_goods_comments3, R.id.rb_goods_comments4 })
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events also reach here; ignoring them means only the button becoming checked
		// triggers a refresh.
		if (!isChecked) {
			return;
		}
		// Button 1 and any unmatched id keep type 0; for example checking rb_goods_comments3 sends
		// type 2.
		int type = 0;
		switch (buttonView.getId()) {
		case R.id.rb_goods_comments2:// 好评
			type = 1;
			break;
		case R.id.rb_goods_comments3:// 中评
			type = 2;
			break;
		case R.id.rb_goods_comments4:// 差评
			type = 3;
			break;
		}
		// The fragment exists only after initData, so a check made earlier is not forwarded.
		if (fragment != null) {
			fragment.refreshByType(type);
		}
	}

	@Override
	public void initView() {
		super.initView();
		rb_goods_comments1.setChecked(true);
	}

	public void setCommentsNum(String total1, String total2, String total3, String total4) {
		// Each label is the category word plus its count in brackets, for example total2 of 12
		// gives 好评(12).
		rb_goods_comments1.setText("全部(" + total1 + ")");
		rb_goods_comments2.setText("好评(" + total2 + ")");
		rb_goods_comments3.setText("中评(" + total3 + ")");
		rb_goods_comments4.setText("差评(" + total4 + ")");
	}
	
	@Override
	public void initData() {
		fragment = new GoodsCommentsFragment(0, goods_id);
		mFragmentManager.beginTransaction()
				.replace(R.id.rl_fragment, fragment).commit();
	}
}
