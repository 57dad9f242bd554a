/*
 * Shows the user's orders as five swipeable status pages (全部, 待付款, 待发货, 待收货, 待评价), each an
 * OrderListFragment given its page index. initData builds the pages and titles and attaches them
 * to the pager through ZmPagerAdapter. It then creates tabs from the pager and styles the
 * indicator after layout.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.APIUtils;
import cn.melvirio.chwdsh.ui.fifth.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class OrderListActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> listFragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("我的订单")
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_tab_layout_line);
    }

    @Override
    public void initData() {
        List<String> listTitle = new ArrayList<String>();
        listTitle.add("全部");
        listTitle.add("待付款");
        listTitle.add("待发货");
        listTitle.add("待收货");
        listTitle.add("待评价");
        listFragment = new ArrayList<Fragment>();
        // i runs from 0 to 4, so the fragment at index 2 is built with 2 and shown under 待发货. The
        // bound of 5 keeps one fragment per title.
        for (int i = 0; i < 5; i++) {
            listFragment.add(new OrderListFragment(i));
        }
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {// 等TabLayout布局完成后再设置指示器
            @Override
            public void run() {
                // This screen passes 12 for both arguments, where the two-tab screens pass 24 or
                // 48.
                APIUtils.setTabLayoutIndicator(tabLayout, 12, 12);
            }
        });
    }
}
