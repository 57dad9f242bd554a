/*
 * Shows the user's favourites as two tabs, goods then shops, with a 管理/完成 title-bar button that
 * toggles edit mode. initIntent reads which tab to open first. initData builds the fragments,
 * pager and tabs, then selects that tab. The menu listener pushes the shared edit flag into every
 * CollectionFragment in listFragment. If listFragment is null or empty, a tap only changes the
 * button text.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.APIUtils;
import cn.melvirio.chwdsh.ui.fifth.fragment.CollectGoodsFragment;
import cn.melvirio.chwdsh.ui.fifth.fragment.CollectShopFragment;
import cn.melvirio.chwdsh.ui.fifth.fragment.CollectionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private int type;// 0-商品收藏，1-店铺收藏

    List<Fragment> listFragment;
    /**
     * Shared edit mode for both pages: true while the button reads 完成, starting false.
     */
    private boolean isEdited;

    @Override
    public void initIntent(Intent intent) {
        // A missing extra gives 0, the goods tab. Only values above 0 change the opening tab.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("收藏")
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .setMenuText("管理")
                .setMenuListener(new BaseTitlebar.OnClickMenuListener() {
                    @Override
                    public void onClickMenu(View v) {
                        TextView tv_right = (TextView) v;
                        String text = AtyUtils.getText(tv_right);
                        // The state comes from the button's own text. Text other than the two
                        // labels leaves both the flag and the label unchanged, but the current
                        // flag is still pushed to the pages.
                        if (TextUtils.equals(text, "管理")) {
                            isEdited = true;
                            tv_right.setText("完成");
                        } else if (TextUtils.equals(text, "完成")) {
                            isEdited = false;
                            tv_right.setText("管理");
                        }
                        if (listFragment != null && listFragment.size() > 0) {
                            for (int i = 0; i < listFragment.size(); i++) {
                                // The cast requires every page to be a CollectionFragment. The
                                // pages are the CollectGoodsFragment and CollectShopFragment added
                                // in initData.
                                CollectionFragment fragment = (CollectionFragment) listFragment.get(i);
                                fragment.setEdited(isEdited);
                            }
                        }
                    }
                })
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_tab_layout);
    }

    @Override
    public void initData() {
        List<String> listTitle = new ArrayList<String>();
        listTitle.add("商品收藏");
        listTitle.add("店铺收藏");
        listFragment = new ArrayList<Fragment>();
        listFragment.add(new CollectGoodsFragment());
        listFragment.add(new CollectShopFragment());
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {// 等TabLayout布局完成后再设置指示器
            @Override
            public void run() {
                APIUtils.setTabLayoutIndicator(tabLayout, 24, 24);
            }
        });
        // For example, type 1 opens on 店铺收藏. Type 0 needs no call, because the pager starts at
        // page 0.
        if (type > 0) {
            viewPager.setCurrentItem(type);
        }
    }
}
