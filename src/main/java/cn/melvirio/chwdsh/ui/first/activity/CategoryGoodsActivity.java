/*
 * Shows the goods of one category inside a CategoryGoodsFragment placed in R.id.fl_fragment. The
 * category id, category name, shop id and the isFromActive flag arrive as intent extras in
 * initIntent. The title bar reads category_name from its field, so initIntent has to run before
 * initTitlebar. initContent sets no layout of its own.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.first.fragment.CategoryGoodsFragment;

public class CategoryGoodsActivity extends BaseActivity {

    private String shop_id;
    private String category_id;
    private String category_name;
    /**
     * Defaults to false when the extra is absent.
     */
    private boolean isFromActive = false;

    @Override
    public void initIntent(Intent intent) {
        shop_id = intent.getStringExtra("shop_id");
        category_id = intent.getStringExtra("category_id");
        category_name = intent.getStringExtra("category_name");
        isFromActive = intent.getBooleanExtra("isFromActive", false);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle(category_name).setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        // Only a non-empty shop_id with isFromActive false scopes the fragment to a shop. For
        // example, shop_id "7" with isFromActive true still passes "" as the shop. A null or empty
        // shop_id also passes "".
        CategoryGoodsFragment fragment;
        if (!TextUtils.isEmpty(shop_id)) {// 有店铺id
            if (isFromActive) {// 活动专区
                fragment = new CategoryGoodsFragment(category_id, "");
            } else {// 店铺首页
                fragment = new CategoryGoodsFragment(category_id, shop_id);
            }
        } else {
            fragment = new CategoryGoodsFragment(category_id, "");
        }
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
