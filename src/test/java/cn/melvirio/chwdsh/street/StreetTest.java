/*
 * Covers the street view: which shop fronts a street side shows, switching sides, picking areas
 * and streets from pop-ups, and going from a front to its shop and back. It also covers the shop's
 * map screen and navigation. Fronts are read from the children of moveLayout by content
 * description, so a side is compared as a list of shop names in street order. A location is given
 * through the system properties bdlocation.lat, lng and city, which a test sets and the @After
 * method clears.
 */
package cn.melvirio.chwdsh.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.chwdsh.AppTest;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShowAddressActivity;
import cn.melvirio.chwdsh.ui.third.activity.GoShoppingActivity;

/** The street view (逛街) and the shop on the map. */
// real text sizes, so that the shop page is laid out as a phone shows it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreetTest extends AppTest {

    @After
    public void noLocation() {
        // Clearing all three keeps one test's location from reaching the next;
        // navigationWaitsForALocation relies on there being none.
        System.clearProperty("bdlocation.lat");
        System.clearProperty("bdlocation.lng");
        System.clearProperty("bdlocation.city");
    }

    /** The shop names of the fronts the street shows, in street order. */
    private static List<String> fronts(Activity activity) {
        // Each front carries its shop name as content description; waitForFronts compares the
        // list's toString, e.g. [果仁小铺].
        ViewGroup layout = activity.findViewById(R.id.moveLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            names.add(String.valueOf(layout.getChildAt(i).getContentDescription()));
        }
        return names;
    }

    private static void waitForFronts(Activity activity, String expected) {
        waitFor("the fronts " + expected, () -> fronts(activity).toString().equals(expected));
    }

    /** Taps the row of the pop just shown. */
    private static void pick(int row, String expected) {
        // Uses the latest PopupWindow; the row view is built from the adapter rather than found on
        // screen, and its click must both pick the entry and dismiss the pop.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.lv_item);
        TextView item = list.getAdapter().getView(row, null, list).findViewById(R.id.tv_item);
        assertEquals(expected, item.getText().toString());
        item.performClick();
        assertFalse(pop.isShowing());
    }

    private ShopDetailsActivity shopPage(String id, String name) {
        ShopDetailsActivity shop = launch(ShopDetailsActivity.class, new Intent().putExtra("id", id));
        waitFor("the shop", () -> text(shop, R.id.tv_shop_name).equals(name));
        // Emptying the started-activity queue leaves nextStarted to meet only the screen the
        // test's own tap opens.
        while (shadowOf(shop).getNextStartedActivity() != null) {
            // screens the shop page started itself
        }
        return shop;
    }

    @Test
    public void streetTabShowsTheFirstStreetAndBothSides() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 opens the street as its own activity with no shop id, so the first street of the
        // first area loads.
        main.findViewById(R.id.tv_tab3).performClick();
        Intent intent = nextStarted(main, GoShoppingActivity.class);
        assertNull(intent.getStringExtra("shop_id"));

        GoShoppingActivity street = launch(GoShoppingActivity.class, intent);
        // Side A of 步行街 holds two fronts; tv_refresh flips to the other side and swaps the
        // direction labels.
        waitForFronts(street, "[星辰数码旗舰店, 花语女装]");
        assertEquals("中心街区", text(street, R.id.tv_city));
        assertEquals("步行街", text(street, R.id.tv_address));
        assertEquals("往东", text(street, R.id.tv_left));
        assertEquals("往西", text(street, R.id.tv_right));

        // the other side, labels swapped
        street.findViewById(R.id.tv_refresh).performClick();
        waitForFronts(street, "[果仁小铺]");
        assertEquals("往西", text(street, R.id.tv_left));
        assertEquals("往东", text(street, R.id.tv_right));

        // a tap on a front opens that shop
        ((ViewGroup) street.findViewById(R.id.moveLayout)).getChildAt(0).performClick();
        Intent shop = nextStarted(street, ShopDetailsActivity.class);
        // Side B's first front is shop 3, and the intent marks it as opened from the street.
        assertEquals("3", shop.getStringExtra("id"));
        assertTrue(shop.getBooleanExtra("isFromStreet", false));

        // full screen hides the bars
        street.findViewById(R.id.cb_full).performClick();
        assertEquals(View.GONE, street.findViewById(R.id.ll_top).getVisibility());
        assertEquals(View.GONE, street.findViewById(R.id.ll_bottom).getVisibility());

        // the menu goes back to a tab
        street.findViewById(R.id.cb_full).performClick();
        // Full screen is turned off again before the menu is used; entry rl_menu_04 goes back to
        // MainActivity with index 4.
        street.findViewById(R.id.tv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.rl_menu_04).performClick();
        assertEquals(4, nextStarted(street, MainActivity.class).getIntExtra("index", 0));
    }

    @Test
    public void areaAndStreetPickedFromThePops() {
        GoShoppingActivity street = launch(GoShoppingActivity.class, new Intent());
        waitForFronts(street, "[星辰数码旗舰店, 花语女装]");

        street.findViewById(R.id.tv_address).performClick();
        // Row 1 of the street pop is 美食街, whose labels read south and north instead of east and
        // west.
        pick(1, "美食街");
        waitForFronts(street, "[果仁小铺]");
        assertEquals("美食街", text(street, R.id.tv_address));
        assertEquals("往南", text(street, R.id.tv_left));
        assertEquals("往北", text(street, R.id.tv_right));

        // another area loads its first street
        street.findViewById(R.id.tv_city).performClick();
        // Another area resets the street to that area's first one, 滨江路, on side A.
        pick(1, "滨江街区");
        waitForFronts(street, "[花语女装]");
        assertEquals("滨江街区", text(street, R.id.tv_city));
        assertEquals("滨江路", text(street, R.id.tv_address));
        street.findViewById(R.id.tv_refresh).performClick();
        waitForFronts(street, "[星辰数码旗舰店, 果仁小铺]");
    }

    @Test
    public void shopPageOpensTheShopsStreetSide() {
        ShopDetailsActivity shop = shopPage("3", "果仁小铺");
        // Shop 3's street link passes shop_id, so the street opens on the side that holds that
        // shop rather than on side A.
        tapShown(shop.findViewById(R.id.tv_shop_street));
        Intent intent = nextStarted(shop, GoShoppingActivity.class);
        assertEquals("3", intent.getStringExtra("shop_id"));

        // the shop's front is on side B of 步行街
        GoShoppingActivity street = launch(GoShoppingActivity.class, intent);
        waitForFronts(street, "[果仁小铺]");
        assertEquals("中心街区", text(street, R.id.tv_city));
        assertEquals("步行街", text(street, R.id.tv_address));
        street.findViewById(R.id.tv_refresh).performClick();
        waitForFronts(street, "[星辰数码旗舰店, 花语女装]");

        // a tap on the shop's own front goes back to its page
        street.findViewById(R.id.tv_refresh).performClick();
        // Back on the shop's own side, tapping its front finishes the street instead of opening a
        // second page for the shop it came from.
        waitForFronts(street, "[果仁小铺]");
        ((ViewGroup) street.findViewById(R.id.moveLayout)).getChildAt(0).performClick();
        assertTrue(street.isFinishing());
    }

    @Test
    public void shopWithoutStreetLeavesTheScreenEmpty() {
        GoShoppingActivity street = launch(GoShoppingActivity.class, new Intent().putExtra("shop_id", "99"));
        // Shop 99 has no street: only the toast appears, the street name stays empty and no front
        // is shown.
        waitFor("the answer", () -> "该店铺暂无街景".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(street, R.id.tv_address));
        assertEquals("[]", fronts(street).toString());
    }

    @Test
    public void shopOnTheMapNavigatesFromHere() {
        // A current location is set before the shop page opens; the map intent still carries the
        // shop's own latitude.
        System.setProperty("bdlocation.lat", "31.2200");
        System.setProperty("bdlocation.lng", "121.4500");
        System.setProperty("bdlocation.city", "上海市");
        ShopDetailsActivity shop = shopPage("1", "星辰数码旗舰店");
        tapShown(shop.findViewById(R.id.tv_shop_location));
        Intent intent = nextStarted(shop, ShowAddressActivity.class);
        assertEquals(31.2304, intent.getDoubleExtra("lat", 0), 1e-9);

        ShowAddressActivity map = launch(ShowAddressActivity.class, intent);
        assertEquals("星辰数码旗舰店", text(map, R.id.tv_name));
        assertEquals("上海市浦东新区世纪大道100号", text(map, R.id.tv_address));

        // once the location is in, navigation starts from here; no map app here: the app offers to install one
        idle();
        map.findViewById(R.id.btn_dao_hang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("开启百度导航失败", ((TextView) dialog.findViewById(R.id.af_tv_hint_title)).getText().toString());
        dialog.findViewById(R.id.af_tv_hint_confirm).performClick();
        // The dialog's confirm starts a market view for the Baidu Map package as the next
        // activity.
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void navigationWaitsForALocation() {
        ShowAddressActivity map = launch(ShowAddressActivity.class, new Intent().putExtra("lat", 31.2304)
                .putExtra("lng", 121.4737).putExtra("name", "星辰数码旗舰店").putExtra("address", "上海"));
        // With no location set, the tap does nothing even after the looper has run: no dialog and
        // no started screen.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.btn_dao_hang).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(map).getNextStartedActivity());
    }
}
