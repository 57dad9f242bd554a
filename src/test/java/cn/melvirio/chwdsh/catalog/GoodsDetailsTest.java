/*
 * Covers the goods details page against the test server: loading and review preview, the review
 * list and its filters, coupons, the spec dialog for cart and purchase with its stock checks,
 * flash sales with their countdown, bundles, favourites, sharing and similar goods. Most tests
 * sign in, open a page through open(), which waits for the details to be bound, act on it, and
 * then check the server store directly, so they test what was saved rather than only what is
 * shown. The spec dialog is driven through pickSpec, and a started screen is checked through the
 * intent it was started with.
 */
package cn.melvirio.chwdsh.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.LoginActivity;
import cn.melvirio.chwdsh.ui.first.activity.AddOrderActivity2;
import cn.melvirio.chwdsh.ui.first.activity.CategoryGoodsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GoodsCommentsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.SimilarGoodsActivity;
import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.wximageselector.ShowBigImageListActivity;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The goods page: details, specs, coupons, cart, flash sale, bundles, favourite, share. */
public class GoodsDetailsTest extends CatalogAppTest {

    /**
     * Runs before each test, so any sale a test inserts afterwards sets its begin and end against
     * that test's own clock.
     */
    @Before
    public void noFlashSales() {
        // The seeded sales follow the time of day; each test sets the one it needs.
        server.store().table("flash_sales").clear();
    }

    /**
     * Returns only once the goods name is no longer empty, that is, once the details response has
     * been bound; later checks on the page rely on that.
     */
    private GoodsDetailsActivity open(String id) {
        GoodsDetailsActivity page = launch(GoodsDetailsActivity.class, new Intent().putExtra("id", id));
        waitFor("the goods", () -> !text(page.getWindow().getDecorView(), R.id.tv_goods_name).isEmpty());
        return page;
    }

    /** Taps a spec of the open spec dialog. */
    private static void pickSpec(Dialog dialog, int group, int child) {
        // The group index picks the row of the spec list and the child index picks a tag in that
        // row's flow layout; row() lays the list out so that the row exists before it is used.
        RecyclerView groups = dialog.findViewById(R.id.rv_standard);
        ViewGroup tags = row(groups, group).findViewById(R.id.mTagFlowLayout);
        tags.getChildAt(child).performClick();
    }

    /**
     * The cart lines stored for user id 1, read straight from the server store, so the assertions
     * check what the request saved.
     */
    private List<JSONObject> cart() {
        return server.store().where("carts", "user_id", "1");
    }

    @Test
    public void detailsFromTheListShowSpecsReviewPreviewAndKeepHistory() {
        signIn();
        CategoryGoodsActivity list = launch(CategoryGoodsActivity.class, new Intent()
                .putExtra("category_id", "3").putExtra("category_name", "手机"));
        RecyclerView goods = listIn(list, R.id.fl_fragment);
        waitForItems("the goods", goods, 2);
        row(goods, 0).performClick();
        // The row tap only records the intent; launching from it proves the list passes the id the
        // details page needs.
        GoodsDetailsActivity page = launch(GoodsDetailsActivity.class, started(list, GoodsDetailsActivity.class));
        // The review preview fills after the details do, so the test waits on the review count,
        // three reviews for this goods.
        waitFor("the review preview", () -> text(page.getWindow().getDecorView(), R.id.tv_comments_count).equals("商品评价(3)"));

        assertEquals("星辰X1 智能手机", text(page.getWindow().getDecorView(), R.id.tv_goods_name));
        assertEquals("星辰数码旗舰店", text(page.getWindow().getDecorView(), R.id.tv_shop_name));
        // The newest review; a one-character name shows as anonymous.
        assertEquals("匿名用户", text(page.getWindow().getDecorView(), R.id.tv_comments_name));
        assertEquals("物流太慢", text(page.getWindow().getDecorView(), R.id.tv_comments_content));
        // Opening the page while signed in has written exactly one browsing-history row.
        assertEquals(1, server.store().where("history", "user_id", "1").size());

        page.findViewById(R.id.tv_goods_specs).performClick();
        RecyclerView specs = latestDialog().findViewById(R.id.rv_specs);
        // The specs dialog lists name and value per row: the first row is the screen, and the
        // second row's value is the battery figure.
        assertEquals("屏幕", text(row(specs, 0), R.id.tv_spec_name));
        assertEquals("5000mAh", text(row(specs, 1), R.id.tv_spec_value));
    }

    @Test
    public void reviewsFilterByClassAndPhotosOpenLarge() {
        GoodsDetailsActivity page = open("1");
        page.findViewById(R.id.tv_goods_comments).performClick();
        GoodsCommentsActivity comments = launch(GoodsCommentsActivity.class, started(page, GoodsCommentsActivity.class));
        RecyclerView list = listIn(comments, R.id.rl_fragment);
        waitForItems("the reviews", list, 3);
        // Each review tab shows its count in its label; this goods has one good review.
        assertEquals("好评(1)", ((TextView) comments.findViewById(R.id.rb_goods_comments2)).getText().toString());

        ((RadioButton) comments.findViewById(R.id.rb_goods_comments4)).setChecked(true);
        // Checking the bad-review tab reloads the list, which drops to its single review.
        waitFor("the bad review", () -> items(list).size() == 1);
        assertEquals("物流太慢", text(row(list, 0), R.id.tv_comments_content));
        // With one item the list asks for a next page, gets nothing, and shows its no-more footer;
        // waitForEnd waits for that text.
        waitForEnd(list);

        ((RadioButton) comments.findViewById(R.id.rb_goods_comments2)).setChecked(true);
        // The good tab also holds one review, so the count cannot show the reload; the wait is on
        // the row's text.
        waitFor("the good review", () -> text(row(list, 0), R.id.tv_comments_content).equals("手机很流畅，拍照清晰"));
        // The reviewer's name shows only its first character followed by stars.
        assertEquals("张**", text(row(list, 0), R.id.tv_comments_name));
        // The photo grid is laid out by hand so its cells exist; tapping the first photo opens the
        // large viewer with the whole list of photos, so index 1 is the second photo's address.
        ViewGroup photos = layout((ViewGroup) row(list, 0).findViewById(R.id.gv_comments_pic));
        photos.getChildAt(0).findViewById(R.id.iv_image).performClick();
        Intent big = started(comments, ShowBigImageListActivity.class);
        assertEquals("http://mall.example/upload/review/1_2.png", big.getStringArrayListExtra("images").get(1));
    }

    @Test
    public void couponIsClaimedOnceThenRefused() {
        signIn();
        GoodsDetailsActivity page = open("1");
        waitFor("the coupon entry", () -> page.findViewById(R.id.tv_goods_youhui).getVisibility() == View.VISIBLE);
        // The same tap runs twice: the first claim succeeds and the second is refused, and each
        // toast is awaited before the next tap.
        for (String expected : new String[] {"领取成功", "您已领取过该优惠券"}) {
            page.findViewById(R.id.tv_goods_youhui).performClick();
            RecyclerView coupons = latestDialog().findViewById(R.id.rv_item);
            assertEquals("店铺优惠券", text(row(coupons, 0), R.id.item_coupon_type));
            row(coupons, 0).findViewById(R.id.item_coupon_get_delete).performClick();
            waitFor(expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only one claim row exists, for template 1, so the refused second tap saved nothing.
        List<JSONObject> claimed = server.store().where("user_coupons", "user_id", "1");
        assertEquals(1, claimed.size());
        assertEquals(1, claimed.get(0).getIntValue("template_id"));
    }

    @Test
    public void addToCartAsksForASpecThenOpensTheCart() {
        signIn();
        GoodsDetailsActivity page = open("1");
        page.findViewById(R.id.tv_goods_add_car).performClick();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming with no spec picked is refused with a toast, which is read without waiting,
        // so the refusal happens in the dialog itself.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());

        // Picks the second tag of the second group, the 8G+256G memory, whose stock of 20 shows at
        // once.
        pickSpec(dialog, 1, 1);
        assertEquals("库存20件", text(dialog.getWindow().getDecorView(), R.id.tv_goods_stock));
        // One tap on plus raises the count from 1 to 2, the count the saved cart line then
        // carries.
        tapShown(dialog.findViewById(R.id.iv_jia));
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor("the cart line", () -> cart().size() == 1);
        assertEquals(2, cart().get(0).getIntValue("count"));
        // The line stores that spec's price and a readable group-and-value label of the spec.
        assertEquals("2299.00", cart().get(0).getString("price"));
        assertEquals("内存:8G+256G", cart().get(0).getString("spec_info"));
        // Once the line is saved, the page opens the main screen at index 4, the cart tab.
        waitFor("the cart tab", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(4, started(page, MainActivity.class).getIntExtra("index", 0));
    }

    @Test
    public void stockIsCheckedInTheDialogAndOnTheServer() {
        signIn();
        // Goods 8 has no stock, so the purchase dialog refuses it at once.
        GoodsDetailsActivity sold = open("8");
        sold.findViewById(R.id.tv_goods_buy).performClick();
        pickSpec(latestDialog(), 0, 0);
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("此商品缺货，暂不能购买", ShadowToast.getTextOfLatestToast());

        // 30 black phones are already in the cart: one more is beyond the stock.
        JSONObject line = new JSONObject();
        line.put("user_id", "1");
        line.put("goods_id", 1);
        line.put("spec_id", 11);
        line.put("count", 30);
        server.store().insert("carts", line);
        // The refusal comes from the server, so it is awaited; the existing line keeps its count
        // of 30 and no screen is started.
        GoodsDetailsActivity page = open("1");
        page.findViewById(R.id.tv_goods_add_car).performClick();
        pickSpec(latestDialog(), 0, 0);
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the refusal", () -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, cart().get(0).getIntValue("count"));
        assertEquals(null, started(page));
    }

    @Test
    public void loggedOutCartAndFavouriteAskForLogin() {
        GoodsDetailsActivity page = open("1");
        page.findViewById(R.id.tv_goods_add_car).performClick();
        // Each logged-out tap starts the login screen; idle() lets the page settle between the two
        // taps, and no favourite row is saved.
        started(page, LoginActivity.class);
        idle();
        page.findViewById(R.id.tv_goods_collect).performClick();
        started(page, LoginActivity.class);
        assertTrue(server.store().table("collections").isEmpty());
    }

    @Test
    public void flashSaleIsGrabbedAtItsPriceAndEndsWithTheCountdown() {
        signIn();
        // The clock is cut to a whole second; the sale began an hour ago and ends 8 seconds from
        // now.
        long now = System.currentTimeMillis() / 1000 * 1000;
        JSONObject sale = new JSONObject();
        sale.put("goods_id", 2);
        sale.put("hours", "16:00");
        sale.put("price", "2599.00");
        sale.put("num", "10");
        // Two of ten sold gives the 20% progress checked below.
        sale.put("nownum", "2");
        sale.put("begin", now - 3600_000L);
        sale.put("end", now + 8000L);
        server.store().insert("flash_sales", sale);
        GoodsDetailsActivity page = open("2");
        View root = page.getWindow().getDecorView();
        assertEquals("距离活动结束还有：", text(root, R.id.tv_grab_state));
        assertEquals("已抢20%", text(root, R.id.tv_goods_progress));
        // While the sale runs, the add-to-cart button is hidden and grabbing takes its place.
        assertEquals(View.GONE, page.findViewById(R.id.tv_goods_add_car).getVisibility());

        page.findViewById(R.id.tv_goods_grab).performClick();
        assertEquals("立即抢购", text(latestDialog().getWindow().getDecorView(), R.id.tv_confirm));
        pickSpec(latestDialog(), 0, 1);
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the cart line", () -> cart().size() == 1);
        // The cart line carries the sale price of 2599.00, not the normal price of the spec.
        assertEquals("2599.00", cart().get(0).getString("price"));

        // Advances the main looper 9 seconds, one past the 8 left, so the countdown runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Reads the inserted object itself, which the store keeps and marks over once the sale has
        // ended.
        waitFor("the sale's end", () -> sale.getBooleanValue("over"));
        // After the sale the page returns to its normal form: add to cart is back, and the
        // progress and grab button are gone.
        waitFor("the normal page", () -> page.findViewById(R.id.tv_goods_add_car).getVisibility() == View.VISIBLE);
        assertFalse(page.findViewById(R.id.tv_goods_progress).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.tv_goods_grab).getVisibility());
    }

    @Test
    public void bundleBuyPutsItsLinesInTheCartAndOpensTheOrder() {
        signIn();
        GoodsDetailsActivity page = open("1");
        LinearLayout bundles = page.findViewById(R.id.ll_taocan);
        waitFor("the bundle", () -> bundles.getChildCount() == 1);
        // The bundle total is shown after an equals sign.
        assertEquals("= ¥2099", text(bundles, R.id.tv_taocan_amount));
        // The bundle row is laid out before its buy button is tapped.
        layout(bundles);
        bundles.findViewById(R.id.tv_taocan_buy).performClick();
        waitFor("the order screen", () -> shadowOf(page).peekNextStartedActivity() != null);

        Intent order = started(page, AddOrderActivity2.class);
        assertEquals("1", order.getStringExtra("taocan_id"));
        assertEquals(2, cart().size());
        // Buying adds one cart line per goods of the bundle and passes their ids, comma-joined in
        // cart order, to the order screen.
        assertEquals(cart().get(0).getString("id") + "," + cart().get(1).getString("id"), order.getStringExtra("goods_cart_ids"));
        assertEquals(11, cart().get(0).getIntValue("spec_id"));
        assertEquals(31, cart().get(1).getIntValue("spec_id"));
        // The first line is the main goods with spec 11; the second is the bundled goods with spec
        // 31, tagged with bundle id 1.
        assertEquals(1, cart().get(1).getIntValue("taocan_id"));
    }

    @Test
    public void favouriteIsAddedAndRemoved() {
        signIn();
        GoodsDetailsActivity page = open("1");
        page.findViewById(R.id.tv_goods_collect).performClick();
        waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject row = server.store().find("collections", "user_id", "1");
        // A goods favourite is stored with type goods and the goods id as its target.
        assertEquals("goods", row.getString("type"));
        assertEquals("1", row.getString("target_id"));

        // The same button removes the favourite, which leaves the table empty.
        page.findViewById(R.id.tv_goods_collect).performClick();
        waitFor("the removal", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().table("collections").isEmpty());
    }

    @Test
    public void shareGoesToThePlatformAndClosesThePanel() {
        GoodsDetailsActivity page = open("3");
        page.findViewById(R.id.iv_share).performClick();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.tv_share_wx).performClick();

        // Tapping the platform closes the panel and hands the goods name as title, and a link
        // ending in the goods id, to the sharing library.
        assertFalse(dialog.isShowing());
        HashMap<String, Object> shared = ShareSDK.getPlatform(Wechat.NAME).getShared();
        assertEquals("无线蓝牙耳机", shared.get("title"));
        assertTrue(String.valueOf(shared.get("url")).endsWith("goods_id=3"));
    }

    @Test
    public void similarGoodsOfAListedGoods() {
        CategoryGoodsActivity list = launch(CategoryGoodsActivity.class, new Intent()
                .putExtra("category_id", "3").putExtra("category_name", "手机"));
        RecyclerView goods = listIn(list, R.id.fl_fragment);
        waitForItems("the goods", goods, 2);
        // The more icon on the first row, the X1 phone, opens the similar goods of that goods.
        tapShown(row(goods, 0).findViewById(R.id.iv_goods_more));
        SimilarGoodsActivity similar = launch(SimilarGoodsActivity.class, started(list, SimilarGoodsActivity.class));
        RecyclerView others = listIn(similar, R.id.fl_fragment);
        waitForItems("the similar goods", others, 2);

        assertEquals("无线蓝牙耳机", ((GoodsList) items(others).get(0)).goodname);
        assertEquals("星辰X1 Pro 智能手机", ((GoodsList) items(others).get(1)).goodname);
        // Exactly these two goods, in this order, so the phone the row showed is not among them.
        assertEquals(2, items(others).size());
    }
}
