/*
 * Robolectric tests for choosing a city from the home tab. openCities taps the city label on home
 * and keeps the intent it starts in cityRequest. It checks that the intent names the whole
 * country, launches the city list with that intent and waits for four cities. One test picks a
 * city and hands the list's result back to the main screen by hand, then checks the static city
 * fields on MyApplication and the home label. The other drives the side index bar with a touch and
 * taps the whole-country entry.
 */
package cn.melvirio.chwdsh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cn.melvirio.aframework.widget.side.SideBar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.ui.first.activity.CityListActivity;

/** Switching city from the home tab: the cities by pinyin, the index bar, the whole country. */
public class HomeCityTest extends HomeBase {

    /**
     * Kept between openCities and the test so the list's result can later be delivered to the main
     * screen against the same request.
     */
    private Intent cityRequest;

    private CityListActivity openCities() {
        openHome();
        home.findViewById(R.id.tv_city).performClick();
        cityRequest = nextStarted(main, CityListActivity.class);
        assertEquals("全国", cityRequest.getStringExtra("city"));
        CityListActivity cities = launch(CityListActivity.class, cityRequest);
        ListView list = cities.findViewById(R.id.mListView);
        waitFor("the cities", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return cities;
    }

    /** The row as the list shows it. */
    private static View cityRow(ListView list, int row) {
        // A null convertView makes the adapter build and bind a fresh row on each call.
        return list.getAdapter().getView(row, null, list);
    }

    private static String city(ListView list, int row) {
        return text(cityRow(list, row).findViewById(R.id.wx_tv_name));
    }

    @Test
    public void chosenCityIsKeptAndShownOnHome() {
        CityListActivity cities = openCities();
        ListView list = cities.findViewById(R.id.mListView);
        // by pinyin, each letter over its first city
        assertEquals("北京市", city(list, 0));
        assertEquals("广州市", city(list, 1));
        assertEquals("上海市", city(list, 2));
        assertEquals("深圳市", city(list, 3));
        assertEquals("S", text(cityRow(list, 2).findViewById(R.id.wx_tv_letter)));
        // 深圳市 shares the letter S with 上海市 above it, so its letter header is hidden.
        assertEquals(View.GONE, cityRow(list, 3).findViewById(R.id.wx_tv_letter).getVisibility());

        cityRow(list, 2).findViewById(R.id.wx_tv_name).performClick();

        assertTrue(cities.isFinishing());
        assertEquals("310100", MyApplication.local_city_id);
        assertEquals("上海市", MyApplication.local_city_name);
        // The result is delivered by hand through the shadow, so the home label can only change
        // after this call.
        shadowOf(main).receiveResult(cityRequest, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("上海市", text(home.findViewById(R.id.tv_city)));
    }

    @Test
    public void sideBarJumpsToTheLetterAndCountryMeansAll() {
        CityListActivity cities = openCities();
        SideBar bar = cities.findViewById(R.id.mSideBar);
        ListView list = cities.findViewById(R.id.mListView);
        // "S" is the 20th of the bar's 28 entries
        float y = bar.getHeight() * 19.5f / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", text(cities.findViewById(R.id.mTextView)));
        assertEquals(2, list.getSelectedItemPosition());

        // Set beforehand so the clearing to the empty string below can actually be seen.
        MyApplication.local_city_id = "310100";
        cities.findViewById(R.id.tv_country).performClick();
        assertEquals("", MyApplication.local_city_id);
        assertEquals("全国", shadowOf(cities).getResultIntent().getStringExtra("city"));
    }
}
