/*
 * Checks the home tab's sections as filled from the server. openFullHome waits until the notice
 * marquee has children and the banner pager has an adapter, then returns the refresh list that
 * holds the feed. banners pulls the inner ViewPager out of the UltraViewPager and returns null
 * until its adapter is set, so it can serve as a wait condition. tapBanner builds banner page i
 * through that adapter, clicks its image and returns the intent MainActivity started; screen reads
 * the target class from that intent.
 */
package cn.melvirio.chwdsh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Test;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GrabGoodsListActivity;
import cn.melvirio.chwdsh.ui.first.activity.HuodongZhuanquActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.wximageselector.ShowBigImageListActivity;

/** The home tab: its sections from the server, the banner's targets and the feed's load-more. */
public class HomeTest extends HomeBase {

    /** MainActivity's home, once the notices and banners have arrived too. */
    private RecyclerView openFullHome() {
        openHome();
        waitFor("notices and banners", () -> ((ViewGroup) home.findViewById(R.id.marqueeView)).getChildCount() > 0
                && banners() != null);
        return home.findViewById(R.id.af_refresh_view);
    }

    private ViewPager banners() {
        ViewPager pager = (ViewPager) ((UltraViewPager) home.findViewById(R.id.ultraViewPager)).getChildAt(0);
        // Null before the banners arrive.
        return pager.getAdapter() == null ? null : pager;
    }

    /** Taps banner i as its page shows it and returns the screen it opens. */
    private Intent tapBanner(int i) {
        ViewPager pager = banners();
        // instantiateItem builds the page for position i directly, so no swiping is needed;
        // positions 0 to 5 are the six banners.
        View page = (View) pager.getAdapter().instantiateItem(pager, i);
        page.findViewById(R.id.iv_banner).performClick();
        // The started intent is read from main, the activity hosting the home tab.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsBannersNoticesAdsActivityShopsAndFeed() {
        RecyclerView feed = openFullHome();

        // 6 banners, looped by the pager
        assertEquals(6 * 400, banners().getAdapter().getCount());
        // 12 notices, two a page, newest first
        ViewGroup marquee = home.findViewById(R.id.marqueeView);
        assertEquals(6, marquee.getChildCount());
        assertEquals("国庆假期发货安排", ((TextView) marquee.getChildAt(0).findViewById(R.id.tv_notice1)).getText().toString());
        assertEquals("平台系统升级维护公告", ((TextView) marquee.getChildAt(0).findViewById(R.id.tv_notice2)).getText().toString());
        GridView ads = home.findViewById(R.id.gv_goods);
        assertEquals(6, ads.getAdapter().getCount());
        assertEquals(View.VISIBLE, ads.getVisibility());
        // the running flash-sale slot has two goods
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_hdqz2).getVisibility());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_grab_goods)).getAdapter().getItemCount());
        RecyclerView shops = home.findViewById(R.id.rv_shop);
        assertEquals(3, shops.getAdapter().getItemCount());
        // header, six goods, the load-more row
        assertEquals(8, feed.getAdapter().getItemCount());
    }

    @Test
    public void feedLoadsMoreAtItsEnd() {
        RecyclerView feed = openFullHome();
        scrollToEnd(feed);

        // Scrolling to the end triggers load-more; 14 is the earlier 8 rows plus six new ones.
        waitFor("the next picks", () -> feed.getAdapter().getItemCount() == 14);
    }

    @Test
    public void bannerOpensByItsLinkType() {
        openFullHome();

        // Banners 0 to 5 each use a different link type. They open, in order: a shop flagged with
        // isFromHuodong, a goods item, the flash-sale list, an external page,
        // HuodongZhuanquActivity and the image viewer.
        Intent shop = tapBanner(0);
        assertEquals(ShopDetailsActivity.class.getName(), screen(shop));
        assertEquals("1", shop.getStringExtra("id"));
        assertTrue(shop.getBooleanExtra("isFromHuodong", false));
        Intent goods = tapBanner(1);
        assertEquals(GoodsDetailsActivity.class.getName(), screen(goods));
        assertEquals("3", goods.getStringExtra("id"));
        assertEquals(GrabGoodsListActivity.class.getName(), screen(tapBanner(2)));
        Intent browser = tapBanner(3);
        // The external link is opened with ACTION_VIEW and the link as data, not with an in-app
        // screen.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/wapwx/index.html", browser.getDataString());
        assertEquals(HuodongZhuanquActivity.class.getName(), screen(tapBanner(4)));
        Intent viewer = tapBanner(5);
        assertEquals(ShowBigImageListActivity.class.getName(), screen(viewer));
        // The viewer starts at page 5, the tapped banner, and receives every banner image, so
        // element 5 is this banner's image.
        assertEquals(5, viewer.getIntExtra("page", 0));
        assertEquals("http://images.example/upload/banner/6.png", viewer.getStringArrayListExtra("images").get(5));
    }

    @Test
    public void adsFlashSalesAndShopsOpenTheirGoodsAndShops() {
        openHome();
        GridView ads = home.findViewById(R.id.gv_goods);
        // getView with no recycled view binds ad 1 afresh; its image opens goods 4.
        ads.getAdapter().getView(1, null, ads).findViewById(R.id.iv_image).performClick();
        assertEquals("4", nextStarted(main, GoodsDetailsActivity.class).getStringExtra("id"));

        RecyclerView sales = home.findViewById(R.id.rv_grab_goods);
        // The flash-sale list gets its adapter later than the rest of the home tab, so its rows
        // are read only after this wait.
        waitFor("the flash sales", () -> sales.getAdapter() != null);
        row(sales, 0, View.NO_ID).performClick();
        // Flash-sale goods open the details screen with isGrab set.
        assertTrue(nextStarted(main, GoodsDetailsActivity.class).getBooleanExtra("isGrab", false));

        RecyclerView shops = home.findViewById(R.id.rv_shop);
        assertEquals("星辰数码旗舰店", text(row(shops, 0, R.id.tv_shop_name)));
        GridView goods = (GridView) row(shops, 0, R.id.gv_goods);
        // Each shop row shows three of its goods; the third opens goods 3, and the shop row itself
        // opens shop 1.
        assertEquals(3, goods.getAdapter().getCount());
        goods.getAdapter().getView(2, null, goods).findViewById(R.id.iv_image).performClick();
        assertEquals("3", nextStarted(main, GoodsDetailsActivity.class).getStringExtra("id"));
        tapShown(row(shops, 0, R.id.ll_shop_list));
        assertEquals("1", nextStarted(main, ShopDetailsActivity.class).getStringExtra("id"));
    }
}
