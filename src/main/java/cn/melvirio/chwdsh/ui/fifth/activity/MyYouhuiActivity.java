/*
 * Shows the user's coupons in a single MyYouhuiFragment page. It reuses the tab-and-pager layout
 * but hides the tab strip, and the pager still gets an adapter with one title.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.fifth.fragment.MyYouhuiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyYouhuiActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> listFragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("我的优惠券")
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_tab_layout_line);
    }

    @Override
    public void initView() {
        super.initView();
        // GONE rather than INVISIBLE, so the hidden strip takes no space above the pager.
        tabLayout.setVisibility(View.GONE);// 隐藏TabLayout
    }

    @Override
    public void initData() {
        List<String> listTitle = new ArrayList<String>();
        listTitle.add("优惠券");
        listFragment = new ArrayList<Fragment>();
        listFragment.add(new MyYouhuiFragment());
        // Unlike the other tab screens, there is no setupWithViewPager or indicator call here,
        // since the tab strip is hidden. The one title is still passed alongside the single
        // fragment.
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
    }
}
