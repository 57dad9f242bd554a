/*
 * Shows after-sale records as two swipeable pages, 投诉 and 举报, with a tab strip above them.
 * initContent inflates the shared tab-and-line layout. initData builds one AfterSaleListFragment
 * per page and hands the fragments and titles to a ZmPagerAdapter. It then links the tabs to the
 * pager and styles the indicator once layout has finished. initData dereferences tabLayout and
 * viewPager, so both must already be bound when it runs.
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
import cn.melvirio.chwdsh.ui.fifth.fragment.AfterSaleListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后记录
 */
public class AfterSaleListActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> listFragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("售后记录")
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
        listTitle.add("投诉");
        listTitle.add("举报");
        listFragment = new ArrayList<Fragment>();
        // The constructor gets the page index: 0 for 投诉 and 1 for 举报, in the same order as the
        // titles. The bound of 2 keeps one fragment per title.
        for (int i = 0; i < 2; i++) {
            listFragment.add(new AfterSaleListFragment(i));
        }
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {// 等TabLayout布局完成后再设置指示器
            @Override
            public void run() {
                APIUtils.setTabLayoutIndicator(tabLayout, 48, 48);
            }
        });
    }
}
