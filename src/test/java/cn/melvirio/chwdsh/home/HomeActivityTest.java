/*
 * Robolectric tests for two promotion screens, checked through their grids' adapters and the
 * intents their clicks start. openZone goes from the home tab through one banner to the zone
 * screen, and it returns only once the three grids have adapters and the root layout has a
 * background. The zone test then checks the colour, counts, button labels and click targets. cell
 * builds each grid cell from the adapter rather than reading laid-out children. The hot-sale test
 * launches its screen directly with an empty intent, with no home tab.
 */
package cn.melvirio.chwdsh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Test;

import java.time.LocalTime;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.first.activity.CategoryGoodsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.Huodong51Activity;
import cn.melvirio.chwdsh.ui.first.activity.HuodongZhuanquActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

/** The promotion pages: the activity zone of banner type 5 and the hot-sale page. */
public class HomeActivityTest extends HomeBase {

    private HuodongZhuanquActivity openZone() {
        openHome();
        UltraViewPager banner = home.findViewById(R.id.ultraViewPager);
        // The banner's first child is the inner ViewPager, whose adapter stays null until the
        // banners arrive, so the cast and the adapter are only used after this wait.
        waitFor("the banners", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Asking the adapter for page 4, the fifth banner, builds that page directly, so the pager
        // never has to be scrolled to it before its image is clicked.
        View page = (View) pager.getAdapter().instantiateItem(pager, 4);
        page.findViewById(R.id.iv_banner).performClick();
        HuodongZhuanquActivity zone = follow(main, HuodongZhuanquActivity.class);
        GridView oneYuan = zone.findViewById(R.id.gv_rmb1_goods);
        GridView classes = zone.findViewById(R.id.gv_chudian_goods);
        GridView shops = zone.findViewById(R.id.gv_shops);
        // The background is part of the wait because the test later casts it to ColorDrawable; a
        // null background would fail there instead of here.
        waitFor("the zone", () -> oneYuan.getAdapter() != null && classes.getAdapter() != null
                && shops.getAdapter() != null && zone.findViewById(R.id.act_huodong_root_ll).getBackground() != null);
        return zone;
    }

    /**
     * With a null convertView, getView inflates and binds a new cell on every call, so two calls
     * for one index give two separate views; keep a cell in a variable when the same view must be
     * both checked and clicked.
     */
    private static View cell(GridView grid, int i) {
        return grid.getAdapter().getView(i, null, grid);
    }

    @Test
    public void activityZoneShowsItsShopsSalesAndCategories() {
        HuodongZhuanquActivity zone = openZone();
        assertEquals(Color.parseColor("#e83c3c"),
                ((ColorDrawable) zone.findViewById(R.id.act_huodong_root_ll).getBackground()).getColor());
        assertEquals(3, ((GridView) zone.findViewById(R.id.gv_shops)).getAdapter().getCount());
        // the running slot's two sales, with the next slot's two unless it is the day's last
        GridView hourly = zone.findViewById(R.id.gv_xianshi_goods);
        // Slots start at 00:00, 08:00, 12:00, 16:00 and 20:00: at 10:00 the grid holds the 08:00
        // slot's two sales and the 12:00 slot's two, 4 in all; from 20:00 only 2 remain.
        assertEquals(LocalTime.now().getHour() >= 20 ? 2 : 4, hourly.getAdapter().getCount());
        assertEquals("立即抢购", text(cell(hourly, 0).findViewById(R.id.tv_goods_buy)));
        assertEquals(View.VISIBLE, zone.findViewById(R.id.ll_zdqg_top).getVisibility());

        GridView oneYuan = zone.findViewById(R.id.gv_rmb1_goods);
        assertEquals("立即抢购", text(cell(oneYuan, 0).findViewById(R.id.ll_goods_list), R.id.tv_goods_buy));
        // Kept in a variable so the click further down lands on the same cell whose sold-out badge
        // was checked.
        View soldOut = cell(oneYuan, 1);
        assertEquals("看看其他", text(soldOut.findViewById(R.id.tv_goods_buy)));
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.iv_goods_out).getVisibility());
        assertEquals("即将开始", text(cell(oneYuan, 2).findViewById(R.id.tv_goods_buy)));

        cell(oneYuan, 0).findViewById(R.id.ll_goods_list).performClick();
        Intent goods = nextStarted(zone, GoodsDetailsActivity.class);
        assertEquals("5", goods.getStringExtra("id"));
        // isGrab marks the detail screen as opened from a flash sale.
        assertTrue(goods.getBooleanExtra("isGrab", false));
        // sold out: its shop instead
        soldOut.findViewById(R.id.ll_goods_list).performClick();
        assertEquals("3", nextStarted(zone, ShopDetailsActivity.class).getStringExtra("id"));
        GridView weiyu = zone.findViewById(R.id.gv_weiyu_goods);
        View phones = cell(weiyu, 0);
        // In this grid the button text is the category's name, not a buy label.
        assertEquals("手机通讯", text(phones.findViewById(R.id.ll_goods_list), R.id.tv_goods_buy));
        phones.findViewById(R.id.ll_goods_list).performClick();
        Intent category = nextStarted(zone, CategoryGoodsActivity.class);
        assertEquals("2", category.getStringExtra("category_id"));
        assertTrue(category.getBooleanExtra("isFromActive", false));
    }

    @Test
    public void hotSalePageListsItsGoods() {
        // The hot-sale screen needs no extras, so an empty intent is enough.
        Huodong51Activity page = launch(Huodong51Activity.class, new Intent());
        GridView hot = page.findViewById(R.id.gv_baokuan_goods);
        waitFor("the hot sales", () -> hot.getAdapter() != null);
        assertEquals("活动爆款", title(page));
        assertEquals(4, hot.getAdapter().getCount());
        View first = cell(hot, 0);
        assertEquals("无线蓝牙耳机", text(first.findViewById(R.id.tv_goods_name)));
        assertEquals("¥ 149.00", text(first.findViewById(R.id.tv_goods_active_price)));

        // Only the buy button is clicked here, not the whole cell, and it still opens the goods'
        // details.
        first.findViewById(R.id.tv_goods_buy).performClick();
        assertEquals("3", nextStarted(page, GoodsDetailsActivity.class).getStringExtra("id"));
        // The "more" image opens a shop rather than a list, here shop 33055.
        page.findViewById(R.id.iv_baokuan_more).performClick();
        assertEquals("33055", nextStarted(page, ShopDetailsActivity.class).getStringExtra("id"));
    }
}
