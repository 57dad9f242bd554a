/*
 * Category page for one shop. The shop id and shop user id from the intent are passed to a
 * SecondFragment placed in rl_fragment. The all-categories button opens CategoryGoodsActivity for
 * the same shop.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.second.SecondFragment;

public class ShopGoodsCategoryActivity extends BaseActivity {

	/**
	 * Both are null if the launching intent lacks these extras, and they are passed on without
	 * checks.
	 */
	private String shop_id, shop_user_id;

	private SecondFragment fragment;
	
	@Override
	public void initIntent(Intent intent) {
		shop_id = intent.getStringExtra("shop_id");
		shop_user_id = intent.getStringExtra("shop_user_id");
	}
	
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("商品分类")
				.setLineHeight(0)
				.setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_shop_goods_category);
	}
	
	@OnClick(R.id.tv_all_category)
	public void goCategoryGoods(View view) {
		// 查看全部分类商品
		startActivity(new Intent(mActivity, CategoryGoodsActivity.class)
				.putExtra("shop_id", shop_id)
				.putExtra("category_id", "")
				.putExtra("category_name", "全部分类"));
	}
	
	@Override
	public void initData() {
		fragment = new SecondFragment(shop_user_id, shop_id);
		mFragmentManager.beginTransaction().replace(R.id.rl_fragment, fragment).commit();
	}

}
