/*
 * Shows the activity zone as a horizontal strip of time-slot tabs kept in step with a ViewPager
 * that holds one GrabGoodsListFragment per slot. After the slot list loads, the strip gets two
 * blank tabs at each end around the real tabs, each tab a fifth of the screen wide. Scrolling the
 * strip by page × tab width therefore puts the selected page's tab in the middle of the five
 * visible slots. Dragging the strip snaps it to the nearest tab and switches the page. Paging
 * scrolls the strip, and each page selection restyles the old and new tabs. About 500 ms after
 * loading, the pager moves to the slot marked 进行中.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.GrabTime;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.fragment.GrabGoodsListFragment;
import cn.melvirio.chwdsh.widget.tab.TabHorizontalScrollView;
import cn.melvirio.chwdsh.widget.tab.TabLinearLayout;
import cn.melvirio.chwdsh.widget.tab.YWindow;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class GrabGoodsListActivity extends BaseActivity {

    /**
     * Main-looper handler used to defer strip scrolling and the initial page jump onto the UI
     * thread queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int colorSelected;
    private int colorNormal;
    /**
     * -1 means no tab has been highlighted yet. Both onPageSelected and the delayed initial jump
     * check this value.
     */
    private int lastPosition = -1;

    /**
     * Page to open after loading. createGrabTime sets it from the slot whose status is 进行中, and it
     * stays 0 when there is none.
     */
    private int index;

    private TabHorizontalScrollView mHorizontalScrollView;
    private TabLinearLayout mViewPagerHeadLayout;
    private ViewPager mViewPager;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("活动专区").setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_grab_goods_list);
    }

    @Override
    public void initView() {
        super.initView();
        colorSelected = ContextCompat.getColor(mActivity, R.color.colorWhite);
        colorNormal = Color.parseColor("#f1aaa8");
        mHorizontalScrollView = (TabHorizontalScrollView) findViewById(R.id.mHorizontalScrollView);
        mViewPagerHeadLayout = (TabLinearLayout) findViewById(R.id.mViewPagerHeadLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mHorizontalScrollView.setScrollChangedListener(new TabHorizontalScrollView.OnScrollChanged() {
            @Override
            public void onScrollChanged(int scrollX) {
                // Snaps to the nearest tab boundary. With a screen 1080 px wide the tab is 216 px.
                // scrollX 500 leaves remainder 68, which is not above 108, so the strip snaps to
                // tab 2 at 432. scrollX 550 leaves remainder 118, so it snaps to tab 3 at 648. The
                // page with the same number is selected without animation.
                final int mTabWidth = YWindow.getWindowDisplayMetrics(mActivity).widthPixels / 5;
                final int tabIndex = scrollX / mTabWidth;
                if (scrollX % mTabWidth > (mTabWidth / 2)) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mHorizontalScrollView.smoothScrollTo(mTabWidth * (tabIndex + 1), 0);
                            mViewPager.setCurrentItem(tabIndex + 1, false);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mHorizontalScrollView.smoothScrollTo(mTabWidth * tabIndex, 0);
                            mViewPager.setCurrentItem(tabIndex, false);
                        }
                    });
                }
            }
        });
        mViewPagerHeadLayout.setOnScrollSelect(new TabLinearLayout.OnScrollSelect() {
            @Override
            public void onScrollSelect(int position) {
                // The tab strip reports child indices, which include the two leading blanks, so
                // subtracting 2 gives the page index.
                mViewPager.setCurrentItem(position - 2, true);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int mTabWidth = YWindow.getWindowDisplayMetrics(mActivity).widthPixels / 5;
                // Moves the strip in proportion to the drag. Page 1 at offset 0.5 with 216 px tabs
                // scrolls to 324.
                mHorizontalScrollView.smoothScrollTo((int) (position * mTabWidth + mTabWidth * positionOffset), 0);
            }

            @Override
            public void onPageSelected(int position) {
                if (lastPosition != -1) {
                    // Restores the previous tab to the unselected style: 16 for the time text and
                    // 12 for the status text.
                    setTextColor(lastPosition, colorNormal, 16);
                }
                // The selected tab gets 18 for the time text and 14 for the status text.
                setTextColor(position, colorSelected, 18);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setTextColor(int position, int color, int size) {
        // two blank placeholder tabs precede the real ones
        View view = mViewPagerHeadLayout.getChildAt(position + 2);
        TextView tv_grab_time = (TextView) view.findViewById(R.id.tv_grab_time);
        TextView tv_grab_state = (TextView) view.findViewById(R.id.tv_grab_state);
        tv_grab_time.setTextColor(color);
        tv_grab_state.setTextColor(color);
        tv_grab_time.setTextSize(size);
        // Status text is always 4 smaller than time text, matching the 16/12 sizes createGrabTime
        // starts with.
        tv_grab_state.setTextSize(size - 4);
    }

    @Override
    public void initData() {
        getGrabTime();
    }

    // 活动专区时间表
    private void getGrabTime() {
        ZmVolley.request(new ZmStringRequest("http://shop.example/app/goods_activity_navigation.htm", API.getParams(),
                        new VolleyDatasListener<GrabTime>(this, "活动专区时间表", GrabTime.class) {
                            @Override
                            public void onDatasResponse(List<GrabTime> datas) {
                                setGrabTime(datas);
                            }
                        }, new VolleyErrorListener(this, "活动专区时间表")),
                REQUEST_TAG);
    }

    private void setGrabTime(List<GrabTime> datas) {
        // With no slots, nothing is added, no adapter is set and the delayed jump is not
        // scheduled.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // The two leading blanks let the first real tab reach the middle of the five visible
        // slots.
        mViewPagerHeadLayout.addView(createGrabTime(-1, null));
        mViewPagerHeadLayout.addView(createGrabTime(-1, null));
        List<Fragment> fragments = new ArrayList<Fragment>();
        GrabTime grab;
        for (int i = 0; i < datas.size(); i++) {
            grab = datas.get(i);
            // Fragments are added in the same order as the real tabs, so page i matches tab child
            // i + 2.
            fragments.add(new GrabGoodsListFragment(true, grab.hours, grab.struts));
            mViewPagerHeadLayout.addView(createGrabTime(i, grab));
        }
        // Trailing blanks let the last real tab also reach the middle.
        mViewPagerHeadLayout.addView(createGrabTime(-1, null));
        mViewPagerHeadLayout.addView(createGrabTime(-1, null));
        mViewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, fragments));
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Jumps to the page from index without animation, 500 ms after the adapter is set.
                mViewPager.setCurrentItem(index, false);
                // The pager may already be on this page, in which case no selection callback fires.
                if (lastPosition == -1) {
                    setTextColor(index, colorSelected, 18);
                    lastPosition = index;
                }
            }
        }, 500);
    }

    private View createGrabTime(int position, GrabTime grab) {
        View view = View.inflate(mActivity, R.layout.item_grab_time, null);
        // -1 is MATCH_PARENT for both sides. The width is then replaced by a fifth of the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.width = YWindow.getWindowDisplayMetrics(this).widthPixels / 5;
        view.setLayoutParams(params);
        TextView tv_grab_time = (TextView) view.findViewById(R.id.tv_grab_time);
        TextView tv_grab_state = (TextView) view.findViewById(R.id.tv_grab_state);
        tv_grab_time.setTextColor(colorNormal);
        tv_grab_state.setTextColor(colorNormal);
        tv_grab_time.setTextSize(16);
        tv_grab_state.setTextSize(12);
        // Blank padding tabs, marked by -1 and null, keep empty text.
        if (position != -1 && grab != null) {
            tv_grab_time.setText(grab.hours);
            tv_grab_state.setText(grab.struts);
            if (TextUtils.equals(grab.struts, "进行中")) {
                // If several slots are 进行中, the last one wins, because later tabs overwrite index.
                index = position;
            }
        }
        return view;
    }
}
