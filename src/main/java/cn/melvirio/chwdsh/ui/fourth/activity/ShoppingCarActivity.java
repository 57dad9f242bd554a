/*
 * Hosts the shopping cart screen by putting a FourthFragment, built with true, into the
 * fl_fragment container, replacing whatever that container held.
 */
package cn.melvirio.chwdsh.ui.fourth.activity;

import android.os.Bundle;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.fourth.FourthFragment;

/**
 * 购物车页面
 */
public class ShoppingCarActivity extends BaseActivity {

    private FourthFragment fragment;

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragment=new FourthFragment(true);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment,fragment).commit();
    }

}
