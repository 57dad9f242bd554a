/*
 * Exercises the cart in two places: the main screen opened at tab index 4, and
 * ShoppingCarActivity, which hosts the same fragment. Cart lines are seeded into the store by
 * cartLine. Each shop row holds a nested goods list, and tests click inside it. Every step is
 * checked both on screen and against the store's "carts" rows. cartTab sets the `main` and `page`
 * fields, so a test must call it before using either.
 */
package cn.melvirio.chwdsh.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.first.activity.AddOrderActivity2;
import cn.melvirio.chwdsh.ui.fourth.FourthFragment;
import cn.melvirio.chwdsh.ui.fourth.activity.ShoppingCarActivity;

/** The cart: tab 4 and the goods page's cart screen; counts, selection, deletion, favourites, checkout. */
public class CartTest extends CartTestSupport {

    /**
     * Set only by cartTab; they are null until then.
     */
    private MainActivity main;
    private View page;

    /** The cart tab of the main screen once it shows the given number of shops. */
    private RecyclerView cartTab(int shops) {
        main = open(MainActivity.class, new Intent().putExtra("index", 4));
        // Relies on the cart fragment being the first fragment the manager lists.
        page = main.getSupportFragmentManager().getFragments().get(0).getView();
        return waitForRows(page, shops);
    }

    private View goodsRow(RecyclerView shops, int shop) {
        // Goes from the shop row to its nested goods list and returns that list's first row. Each
        // seeded shop here has a single line.
        return laidOutRow(laidOutRow(shops, shop).findViewById(R.id.rv_goods), 0);
    }

    /**
     * Reads the stored count directly, so assertions cover the server side, not just the screen.
     */
    private int count(int cartId) {
        return server.store().find("carts", "id", cartId).getIntValue("count");
    }

    @Test
    public void cartTabShowsTheLinesAndChangesTheirCount() {
        signInUser(true);
        // Keeps the returned cart id so the test can look the line up in the store later.
        int earphones = cartLine(3, 31, 1, "199.00", "颜色:白色");
        cartLine(6, 61, 2, "128.00", "规格:30袋装");
        RecyclerView shops = cartTab(2);
        // The first shop must show its name, the free-shipping label, the goods, spec text, price
        // formatted as "¥ 199.00" and count 1.
        assertTrue(shownTexts(laidOutRow(shops, 0)).containsAll(Arrays.asList("星辰数码旗舰店", "免运费", "无线蓝牙耳机",
                "颜色:白色", "¥ 199.00", "1")));
        assertTrue(shownTexts(laidOutRow(shops, 1)).contains("果仁小铺"));

        // Plus raises the count from 1 to 2, first on screen and then in the store.
        goodsRow(shops, 0).findViewById(R.id.iv_goods_plus).performClick();
        waitFor("count 2 shown", () -> text(goodsRow(shops, 0), R.id.tv_goods_num).equals("2"));
        assertEquals(2, count(earphones));

        // Tapping the count opens a dialog. Entering 5 and confirming sets the count to 5.
        goodsRow(shops, 0).findViewById(R.id.tv_goods_num).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_car_count)).setText("5");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_car_confirm).performClick();
        waitFor("count 5 shown", () -> text(goodsRow(shops, 0), R.id.tv_goods_num).equals("5"));
        assertEquals(5, count(earphones));

        // Selecting the shop selects its line. That gives 5 × 199.00 = 995.00 in the total, and
        // the button shows (5).
        laidOutRow(shops, 0).findViewById(R.id.iv_car_selected).performClick();
        assertEquals("去结算(5)", text(page, R.id.tv_car_buy));
        assertTrue(text(page, R.id.tv_price_all).contains("¥ 995.00"));
    }

    @Test
    public void countAboveTheStockIsRefused() {
        signInUser(true);
        int earphones = cartLine(3, 31, 1, "199.00", "颜色:白色");
        RecyclerView shops = cartTab(1);
        goodsRow(shops, 0).findViewById(R.id.tv_goods_num).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_car_count)).setText("121");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_car_confirm).performClick();

        waitForToast("库存不足，最多可购买120件");
        assertEquals(1, count(earphones));
        assertEquals("1", text(goodsRow(shops, 0), R.id.tv_goods_num));
    }

    @Test
    public void checkoutTakesTheSelectedLines() {
        signInUser(true);
        cartLine(3, 31, 1, "199.00", "颜色:白色");
        int nuts = cartLine(6, 61, 2, "128.00", "规格:30袋装");
        RecyclerView shops = cartTab(2);
        // With nothing selected the button only shows a toast. started(main) returning null proves
        // no screen was opened.
        page.findViewById(R.id.tv_car_buy).performClick();
        waitForToast("请选择要结算的商品");
        assertNull(started(main));

        // Only the nuts line is selected, so the checkout intent carries just its id and type 1.
        goodsRow(shops, 1).findViewById(R.id.iv_goods_selected).performClick();
        page.findViewById(R.id.tv_car_buy).performClick();

        Intent next = started(main, AddOrderActivity2.class);
        assertEquals(String.valueOf(nuts), next.getStringExtra("goods_cart_ids"));
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void deletingLinesAndTheLastOneEmptiesTheCart() {
        signInUser(true);
        cartLine(3, 31, 1, "199.00", "颜色:白色");
        int nuts = cartLine(6, 61, 2, "128.00", "规格:30袋装");
        RecyclerView shops = cartTab(2);
        // Entering edit mode changes the label to 完成 and enables the delete and collect actions.
        page.findViewById(R.id.tv_car_edit).performClick();
        assertEquals("完成", text(page, R.id.tv_car_edit));

        // Deletes only the first shop's line. One shop remains, and the remaining store row is the
        // nuts line.
        laidOutRow(shops, 0).findViewById(R.id.iv_car_selected).performClick();
        page.findViewById(R.id.tv_car_delete).performClick();
        confirmDialog();
        waitForRows(page, 1);
        assertEquals(1, rows("carts").size());
        assertEquals(nuts, rows("carts").get(0).getIntValue("id"));

        // Select-all then delete empties the cart. Edit mode then ends: the label returns to 管理
        // and the edit bar is hidden.
        page.findViewById(R.id.tv_selected_all).performClick();
        page.findViewById(R.id.tv_car_delete).performClick();
        confirmDialog();
        waitForRows(page, 0);
        assertTrue(rows("carts").isEmpty());
        assertEquals("管理", text(page, R.id.tv_car_edit));
        assertEquals(View.GONE, page.findViewById(R.id.ll_car_edit).getVisibility());
    }

    @Test
    public void selectedLinesMoveToTheFavourites() {
        signInUser(true);
        cartLine(3, 31, 1, "199.00", "颜色:白色");
        cartLine(6, 61, 2, "128.00", "规格:30袋装");
        RecyclerView shops = cartTab(2);
        page.findViewById(R.id.tv_car_edit).performClick();
        page.findViewById(R.id.tv_selected_all).performClick();
        // Collecting both selected lines adds two "goods" favourites.
        page.findViewById(R.id.tv_car_collect).performClick();

        waitForToast("收藏成功");
        assertEquals(2, rows("collections").size());
        assertEquals("goods", rows("collections").get(0).getString("type"));
        SwipeRefreshLayout refresh = page.findViewById(R.id.af_refresh_layout);
        // Waits for the refresh to stop so the cart reload has finished before the test ends.
        waitFor("the cart reloaded", () -> !refresh.isRefreshing());
    }

    @Test
    public void goodsPageCartScreenShowsTheCartWithABackArrow() {
        signInUser(true);
        cartLine(3, 31, 1, "199.00", "颜色:白色");
        ShoppingCarActivity screen = open(ShoppingCarActivity.class, new Intent());
        // The cart fragment sits in fl_fragment. In this host its back arrow is visible, and it
        // lists the same seeded line.
        FourthFragment cart = (FourthFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        RecyclerView shops = waitForRows(cart.getView(), 1);

        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.iv_car_back).getVisibility());
        assertTrue(shownTexts(laidOutRow(shops, 0)).contains("无线蓝牙耳机"));
    }
}
