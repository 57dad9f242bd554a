/*
 * Lets the user pick the current city. The activity shows the city passed in, loads the city list
 * from the server, sorts it by pinyin and shows it in a list with a letter side bar for jumping.
 * Picking a city, or the nationwide entry, writes MyApplication.local_city_id and local_city_name.
 * It then posts CityState(1) on the bus, returns the name under "city" with RESULT_OK, and
 * finishes.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.widget.side.PinyinComparator;
import cn.melvirio.aframework.widget.side.SideBar;
import cn.melvirio.aframework.widget.side.Sort;
import cn.melvirio.aframework.widget.side.SortAdapter;
import cn.melvirio.aframework.widget.side.SortBaseAdapter;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.AreaList;
import cn.melvirio.chwdsh.model.CityState;
import cn.melvirio.chwdsh.net.API;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 城市切换
 */
public class CityListActivity extends BaseActivity implements SideBar.OnPressDownLetterListener,
        SortBaseAdapter.OnSortClickListener {

    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_country)
    TextView tv_country;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.mTextView)
    TextView mTextView;
    @Bind(R.id.mSideBar)
    SideBar mSideBar;
    SortBaseAdapter adapter;
    List<Sort> sortList;
    /**
     * Initially the name from the intent. setResult replaces it with the chosen name just before
     * finishing.
     */
    private String city;

    @Override
    public void initIntent(Intent intent) {
        city = intent.getStringExtra("city");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("城市切换").setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_city_list);
    }

    @Override
    public void initView() {
        super.initView();
        tv_city.setText(city);
        mSideBar.setDialogView(mTextView);
        mSideBar.setLetterColor(ContextCompat.getColor(mActivity, R.color.colorTheme),
                ContextCompat.getColor(mActivity, R.color.colorWhite));
        mSideBar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorTransparent),
                ContextCompat.getColor(mActivity, R.color.colorTranslucence));
        // Letter presses on the side bar reach onPressDownLetter.
        mSideBar.setOnPressDownLetterListener(this);
    }

    @OnClick(R.id.tv_country)
    public void chooseAllCity(View v) {
        // An empty id is stored together with the name 全国 to mean no particular city.
        MyApplication.local_city_id = "";
        MyApplication.local_city_name = "全国";
        setResult("全国");
    }

    @OnTouch(R.id.mListView)
    public boolean onTouchListView(View v) {
        hideSoftKeyboard();
        // Returning false leaves the touch to the ListView, so hiding the keyboard does not block
        // scrolling.
        return false;
    }

    @Override
    public void initData() {
        // The list is emptied rather than recreated when initData runs again, so cities from an
        // earlier load are not duplicated.
        if (sortList == null) {
            sortList = new ArrayList<Sort>();
        } else {
            sortList.clear();
        }
        ZmVolley.request(new ZmStringRequest("http://shop.example/app/citySwitch.htm", API.getParams(),
                        new VolleyDatasListener<AreaList>(this, "城市", AreaList.class) {
                            @Override
                            public void onDatasResponse(List<AreaList> datas) {
                                setCityList(datas);
                            }
                        }, new VolleyErrorListener(this, "城市")),
                REQUEST_TAG);
    }

    private void setCityList(List<AreaList> datas) {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                AreaList area = datas.get(i);
                Sort sort = new Sort(area.areaName);
                // The area id travels with the entry and is read back in onSortClick.
                sort.setCustomInfo("id", area.id);
                // 重 has two readings. Its initial is set to C here so that Chongqing is filed
                // under C.
                if (!TextUtils.isEmpty(sort.name) && sort.name.startsWith("重庆")) {
                    sort.setInitialLetter("C");
                }
                sortList.add(sort);
            }
        }
        // Sorting and adapter creation run even when the response is empty, which leaves the list
        // with no entries.
        Collections.sort(sortList, new PinyinComparator());
        adapter = new SortAdapter(mActivity, sortList);
        adapter.setOnSortClickListener(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onPressDownLetter(int position, String letter) {
        // The "↑" entry has no section and simply jumps to the top of the list.
        if (TextUtils.equals(letter, "↑")) {
            if (mListView != null) {
                mListView.setSelection(0);
            }
        } else {
            int selectPosition;
            if (adapter != null) {
                // The first character is the section key. -1 means no city starts with that
                // letter, and in that case the list does not move.
                selectPosition = adapter.getPositionForSection(letter.charAt(0));
            } else {
                selectPosition = -1;
            }
            if (selectPosition != -1 && mListView != null) {
                // Header views count as list positions. For example, adapter position 3 with one
                // header is list position 4.
                mListView.setSelection(selectPosition + mListView.getHeaderViewsCount());
            }
        }
    }

    @Override
    public void onSortClick(int position, Sort sort) {
        MyApplication.local_city_id = (String) sort.getCustomInfo("id");
        MyApplication.local_city_name = sort.name;
        // Calls the private String overload below, not Activity.setResult.
        setResult(sort.name);
    }

    /**
     * Shared ending for both ways of choosing. The bus event goes out before the result intent is
     * set and the activity finishes.
     */
    private void setResult(String city) {
        this.city = city;
        BusProvider.getInstance().post(new CityState(1));
        setResult(RESULT_OK, new Intent().putExtra("city", city));
        finish();
    }
}
