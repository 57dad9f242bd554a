/*
 * Shows comment management as two swipeable pages with tabs: 评论 backed by TalkReplyListFragment
 * and 留言 backed by LeaveMsgListFragment. initData pairs fragments with titles by list position and
 * gives both lists to a ZmPagerAdapter. It then builds the tabs from the pager and posts the
 * indicator setup to run after layout. It uses tabLayout and viewPager directly, so both must be
 * bound before it runs.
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
import cn.melvirio.chwdsh.ui.fifth.fragment.LeaveMsgListFragment;
import cn.melvirio.chwdsh.ui.fifth.fragment.TalkReplyListFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentsManageActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> listFragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("评论管理")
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
        listTitle.add("评论");
        listTitle.add("留言");
        listFragment = new ArrayList<Fragment>();
        // Fragments are added in the same order as the titles above, so index 0 shows under 评论 and
        // index 1 under 留言.
        listFragment.add(new TalkReplyListFragment());
        listFragment.add(new LeaveMsgListFragment());
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        // The tabs are built from the adapter's page titles, so this call has to follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {// 等TabLayout布局完成后再设置指示器
            @Override
            public void run() {
                APIUtils.setTabLayoutIndicator(tabLayout, 48, 48);
            }
        });
    }
}
