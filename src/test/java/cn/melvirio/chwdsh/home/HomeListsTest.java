/*
 * Robolectric tests for the lists reached from the home tab: the marquee notice and its details,
 * paged notices, more goods with their sort toggles, preferred shops, and the flash-sale zone.
 * Each test starts from openHome and follows one click to the next screen. It then waits on
 * adapter row counts or the load-more row's text before it asserts anything. The flash-sale test
 * works out the running slot from the current hour with runningSlot, so the expected tab, current
 * page and goods status change with the time of day. slotList finds the list inside one slot's
 * fragment.
 */
package cn.melvirio.chwdsh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalTime;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GrabGoodsListActivity;
import cn.melvirio.chwdsh.ui.first.activity.MallNoticeDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.MallNoticeListActivity;
import cn.melvirio.chwdsh.ui.first.activity.MoreGoodsShopActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.chwdsh.ui.first.fragment.GrabGoodsListFragment;

/** The lists the home tab opens: notices, more goods and shops, the flash-sale zone by slot. */
public class HomeListsTest extends HomeBase {

    @Test
    public void noticeFromTheMarqueeShowsItsDetails() {
        openHome();
        ViewGroup marquee = home.findViewById(R.id.marqueeView);
        // The marquee has no children until the notices arrive.
        waitFor("the notices", () -> marquee.getChildCount() > 0);
        marquee.getChildAt(0).findViewById(R.id.tv_notice2).performClick();

        MallNoticeDetailsActivity details = follow(main, MallNoticeDetailsActivity.class);
        waitFor("the notice", () -> text(details.findViewById(R.id.tv_title)).length() > 0);
        assertEquals("平台系统升级维护公告", text(details.findViewById(R.id.tv_title)));
        assertEquals("商城公告", text(details.findViewById(R.id.tv_author)));
        assertEquals("2026-01-31", text(details.findViewById(R.id.tv_add_time)));
        WebView page = details.findViewById(R.id.mWebView);
        // The notice body is loaded as HTML data with a base URL, so the check reads it from the
        // WebView's shadow rather than from any view text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("平台系统升级维护公告：详情请见"));
    }

    @Test
    public void noticeListPagesToItsLastPage() {
        openHome();
        tapShown(home.findViewById(R.id.iv_mall_notice));
        MallNoticeListActivity notices = follow(main, MallNoticeListActivity.class);
        RecyclerView list = listIn(notices, R.id.fl_fragment);
        // ten notices and the load-more row
        waitForRows(list, 11);
        assertEquals("国庆假期发货安排", text(row(list, 0, R.id.tv_notice_title)));

        scrollToEnd(list);
        // The second page adds two notices: 12 notices and the load-more row.
        waitForRows(list, 13);
        scrollToEnd(list);
        waitFor("the end of the list", () -> loadMoreText(list).equals("没有更多数据了"));
        // The final scroll brought no new rows, only the end-of-data text.
        assertEquals(13, list.getAdapter().getItemCount());

        // Row 11 is the last notice, which opens the notice with id "1".
        row(list, 11, View.NO_ID).performClick();
        assertEquals("1", nextStarted(notices, MallNoticeDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void moreGoodsSortsBySalesAndPrice() {
        openHome();
        home.findViewById(R.id.tv_more_goods).performClick();
        MoreGoodsShopActivity more = follow(main, MoreGoodsShopActivity.class);
        assertEquals("厨卫优品", title(more));
        RecyclerView list = listIn(more, R.id.fl_fragment);
        // all eight goods, highest sequence first, and the load-more row
        waitForRows(list, 9);
        assertEquals("手剥山核桃", text(row(list, 0, R.id.tv_goods_name)));

        // One tap on sales sorts by sales. The first tap on price sorts cheapest first and a
        // second tap reverses it, so the order of these taps matters.
        more.findViewById(R.id.tv_sales).performClick();
        waitFor("best sellers first", () -> text(row(list, 0, R.id.tv_goods_name)).equals("每日坚果礼盒"));
        assertEquals("1500人收货", text(row(list, 0, R.id.tv_goods_count)));
        more.findViewById(R.id.tv_price).performClick();
        waitFor("cheapest first", () -> text(row(list, 0, R.id.tv_goods_name)).equals("原味腰果"));
        more.findViewById(R.id.tv_price).performClick();
        waitFor("dearest first", () -> text(row(list, 0, R.id.tv_goods_name)).equals("星辰X1 Pro 智能手机"));

        // With dearest first, the top row is the goods with id "2".
        row(list, 0, View.NO_ID).performClick();
        assertEquals("2", nextStarted(more, GoodsDetailsActivity.class).getStringExtra("id"));
        scrollToEnd(list);
        waitFor("the end of the list", () -> loadMoreText(list).equals("没有更多数据了"));
    }

    @Test
    public void moreShopsListsThePreferredShops() {
        openHome();
        home.findViewById(R.id.tv_more_shop).performClick();
        MoreGoodsShopActivity more = follow(main, MoreGoodsShopActivity.class);
        assertEquals("优选商家", title(more));
        RecyclerView list = listIn(more, R.id.fl_fragment);
        waitForRows(list, 4);
        assertEquals("星辰数码旗舰店", text(row(list, 0, R.id.tv_shop_name)));
        assertEquals("花语女装", text(row(list, 1, R.id.tv_shop_name)));

        row(list, 1, View.NO_ID).performClick();
        assertEquals("2", nextStarted(more, ShopDetailsActivity.class).getStringExtra("id"));
    }

    /** The slot running now, as the seed's slots divide the day. */
    private static int runningSlot() {
        int hour = LocalTime.now().getHour();
        // Example: at 13:00 the hour is not below 12 but is below 16, so slot 2 (12:00) is
        // running; at 7:00 it is slot 0, and from 20:00 on it is slot 4.
        return hour < 8 ? 0 : hour < 12 ? 1 : hour < 16 ? 2 : hour < 20 ? 3 : 4;
    }

    private static RecyclerView slotList(GrabGoodsListActivity zone, int slot) {
        ViewPager pager = zone.findViewById(R.id.mViewPager);
        // The fragment's view exists only once the pager has created that page, hence the wait
        // before reading the list.
        GrabGoodsListFragment page = (GrabGoodsListFragment) ((ZmPagerAdapter) pager.getAdapter()).getItem(slot);
        waitFor("slot " + slot, () -> page.getView() != null);
        return page.getView().findViewById(R.id.af_refresh_view);
    }

    @Test
    public void flashSaleZoneOpensOnTheRunningSlotAndSwitchesByTab() {
        openHome();
        home.findViewById(R.id.tv_more_activities).performClick();
        GrabGoodsListActivity zone = follow(main, GrabGoodsListActivity.class);
        ViewGroup tabs = zone.findViewById(R.id.mViewPagerHeadLayout);
        ViewPager pager = zone.findViewById(R.id.mViewPager);
        // five slots between two blank tabs at each end
        waitFor("the slots", () -> tabs.getChildCount() == 9);
        // Tab child 2 is the first slot because two blank tabs come first, so slot n sits at child
        // n + 2.
        assertEquals("00:00", text(tabs.getChildAt(2).findViewById(R.id.tv_grab_time)));
        int running = runningSlot();
        assertEquals("进行中", text(tabs.getChildAt(running + 2).findViewById(R.id.tv_grab_state)));
        // Runs main-looper work due within the next 600 ms, so the pager's move to the running
        // slot has happened before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(running, pager.getCurrentItem());
        RecyclerView current = slotList(zone, running);
        waitForRows(current, 3);

        // The modulo wraps the last slot to the first: when slot 4 is running, the tap goes to
        // child 2, slot 0.
        tabs.getChildAt(2 + (running + 1) % 5).performClick();
        int other = (running + 1) % 5;
        waitFor("the tapped slot", () -> pager.getCurrentItem() == other);
        RecyclerView list = slotList(zone, other);
        waitForRows(list, 3);
        // the tapped slot's tab is the highlighted one
        TextView tapped = tabs.getChildAt(2 + other).findViewById(R.id.tv_grab_time);
        TextView left = tabs.getChildAt(2 + running).findViewById(R.id.tv_grab_time);
        assertEquals(Color.WHITE, tapped.getCurrentTextColor());
        // The tapped tab is highlighted by white text and a larger size than the previously
        // running tab.
        assertTrue(tapped.getTextSize() > left.getTextSize());
        // Expected first goods for each slot, indexed by slot number.
        String[] firstGoods = {"原味腰果", "无线蓝牙耳机", "星辰X1 智能手机", "碎花雪纺连衣裙", "无线蓝牙耳机"};
        assertEquals(firstGoods[other], text(row(list, 0, R.id.tv_goods_name)));

        row(list, 0, View.NO_ID).performClick();
        Intent goods = nextStarted(zone, GoodsDetailsActivity.class);
        assertTrue(goods.getBooleanExtra("isGrab", false));
        assertEquals(new String[] {"00:00", "08:00", "12:00", "16:00", "20:00"}[other], goods.getStringExtra("hours"));
        // A slot before the running one reports ended, and a later one reports upcoming. Example:
        // with slot 4 running, the wrapped tap on slot 0 expects "已结束".
        assertEquals(other < running ? "已结束" : "即将开始", goods.getStringExtra("struts"));
    }
}
