/*
 * Shows similar goods for one item. initIntent saves the id extra. initData needs that id to be
 * set first: it creates a SimilarGoodsFragment with the id and puts it into the fl_fragment
 * container through mFragmentManager. initContent sets no layout of its own.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.first.fragment.SimilarGoodsFragment;

public class SimilarGoodsActivity extends BaseActivity {

    private String id;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("相似商品").setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    private SimilarGoodsFragment fragment;
    @Override
    public void initData() {
        fragment = new SimilarGoodsFragment(id);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
