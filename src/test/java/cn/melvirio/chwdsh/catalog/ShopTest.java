/*
 * Covers the shop page of shop 1 against the test server. It checks reaching the shop from a goods
 * page, its home, all-goods and flash-sale tabs, favouriting, sharing, its own categories,
 * searching within the shop, leaving a message, and the confirmed call and QQ actions. Most tests
 * open the page through open(), which waits for the shop name, and find tab fragments by type
 * through page(). Results are read from the server store, from toasts, or from the intents the
 * page starts.
 */
package cn.melvirio.chwdsh.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.GoodsCategory;
import cn.melvirio.chwdsh.bean.GoodsCategoryBean;
import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.bean.GrabGoodsList;
import cn.melvirio.chwdsh.ui.first.activity.CategoryGoodsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.LeaveMessageActivity;
import cn.melvirio.chwdsh.ui.first.activity.SearchResultActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopGoodsCategoryActivity;
import cn.melvirio.chwdsh.ui.first.fragment.ShopGoodsListFragment;
import cn.melvirio.chwdsh.ui.first.fragment.ShopGrabGoodsListFragment;
import cn.melvirio.chwdsh.ui.first.fragment.ShopMainFragment;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** A shop: its page and tabs, favourite, share, categories, search, messages, call and QQ. */
// real text sizes, so that the shop page is laid out as a phone shows it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest extends CatalogAppTest {

    /**
     * Opens shop 1 and returns only once its name is bound, since later checks read fields of the
     * same response.
     */
    private ShopDetailsActivity open() {
        ShopDetailsActivity shop = launch(ShopDetailsActivity.class, new Intent().putExtra("id", "1"));
        waitFor("the shop", () -> text(shop.getWindow().getDecorView(), R.id.tv_shop_name).length() > 0);
        return shop;
    }

    /**
     * Looks through the fragments the activity's manager holds and returns the first of the wanted
     * type; if none matches, the test fails.
     */
    private static <T extends Fragment> T page(ShopDetailsActivity shop, Class<T> type) {
        for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void goodsPageOpensTheShopWithItsGoodsAndSales() {
        // Replaces the seeded sales with one running sale for goods 3, begun a minute ago and
        // lasting an hour, so the shop's sale tab holds exactly that one.
        server.store().table("flash_sales").clear();
        JSONObject sale = new JSONObject();
        sale.put("goods_id", 3);
        sale.put("hours", "08:00");
        sale.put("price", "99.00");
        sale.put("num", "100");
        sale.put("nownum", "37");
        sale.put("begin", System.currentTimeMillis() - 60_000L);
        sale.put("end", System.currentTimeMillis() + 3600_000L);
        server.store().insert("flash_sales", sale);
        GoodsDetailsActivity goods = launch(GoodsDetailsActivity.class, new Intent().putExtra("id", "1"));
        waitFor("the goods", () -> text(goods.getWindow().getDecorView(), R.id.tv_shop_name).equals("星辰数码旗舰店"));
        goods.findViewById(R.id.tv_go_shop).performClick();
        // The goods page starts the shop page with shop id 1 as a string extra.
        Intent intent = started(goods, ShopDetailsActivity.class);
        assertEquals("1", intent.getStringExtra("id"));

        ShopDetailsActivity shop = launch(ShopDetailsActivity.class, intent);
        waitFor("the shop", () -> text(shop.getWindow().getDecorView(), R.id.tv_shop_name).length() > 0);
        assertEquals("上海市浦东新区世纪大道100号", text(shop.getWindow().getDecorView(), R.id.tv_shop_address));
        // The home tab's first child is a web view; the shop's introduction is loaded into it as
        // HTML data, so the check reads the last loadDataWithBaseURL call.
        WebView home = (WebView) ((android.view.ViewGroup) page(shop, ShopMainFragment.class).getView()).getChildAt(0);
        assertTrue(shadowOf(home).getLastLoadDataWithBaseURL().data.contains("正品数码，全国联保"));
        // The all-goods and sale tabs are already created, so their lists are found through their
        // fragments without switching tabs.
        RecyclerView all = page(shop, ShopGoodsListFragment.class).getView().findViewById(R.id.af_refresh_view);
        List<?> goodsList = waitForItems("the shop's goods", all, 3);
        assertEquals("星辰X1 智能手机", ((GoodsList) goodsList.get(0)).goodname);
        RecyclerView sales = page(shop, ShopGrabGoodsListFragment.class).getView().findViewById(R.id.af_refresh_view);
        List<?> grab = waitForItems("the shop's sales", sales, 1);
        // The sale shows its own price; since only the inserted sale remains, the size is 1.
        assertEquals("99.00", ((GrabGoodsList) grab.get(0)).price);
        assertEquals(1, grab.size());
    }

    @Test
    public void shopFavouriteIsAddedAndRemoved() {
        signIn();
        ShopDetailsActivity shop = open();
        // One tap favourites the shop, the label changes to the saved form, and the stored row has
        // type store.
        tapShown(shop.findViewById(R.id.tv_shop_collect));
        waitFor("the favourite", () -> text(shop.getWindow().getDecorView(), R.id.tv_shop_collect).equals("已收藏"));
        assertEquals("store", server.store().find("collections", "user_id", "1").getString("type"));

        tapShown(shop.findViewById(R.id.tv_shop_collect));
        // The label for a shop not yet favourited keeps its padding spaces, so the comparison
        // includes them.
        waitFor("the removal", () -> text(shop.getWindow().getDecorView(), R.id.tv_shop_collect).equals(" 收藏 "));
        assertTrue(server.store().table("collections").isEmpty());
    }

    @Test
    public void shareGoesToThePlatform() {
        ShopDetailsActivity shop = open();
        tapShown(shop.findViewById(R.id.iv_share));
        latestDialog().findViewById(R.id.tv_share_wx).performClick();
        HashMap<String, Object> shared = ShareSDK.getPlatform(Wechat.NAME).getShared();
        assertEquals("星辰数码旗舰店", shared.get("title"));
        // The shared title is the shop name and the link ends with the shop id.
        assertTrue(String.valueOf(shared.get("url")).endsWith("store_id=1"));
    }

    @Test
    public void shopCategoryOpensItsGoods() {
        ShopDetailsActivity shop = open();
        shop.findViewById(R.id.tv_shop_category).performClick();
        Intent intent = started(shop, ShopGoodsCategoryActivity.class);
        // The category screen is keyed by the shop owner's user id 101, not by the shop id 1.
        assertEquals("101", intent.getStringExtra("shop_user_id"));
        ShopGoodsCategoryActivity categories = launch(ShopGoodsCategoryActivity.class, intent);
        // The screen loads its categories after starting; the roots are awaited and the children
        // are read from them.
        idle();
        RecyclerView parents = categories.findViewById(R.id.rv_category1);
        assertEquals("店铺数码", ((GoodsCategory) waitForItems("the categories", parents, 1).get(0)).class_name);
        RecyclerView children = categories.findViewById(R.id.rv_category2);
        assertEquals("店铺配件", ((GoodsCategoryBean) items(children).get(1)).class_name);

        // The second child category opens its goods in the shared category goods screen.
        row(children, 1).performClick();
        CategoryGoodsActivity goods = launch(CategoryGoodsActivity.class, started(categories, CategoryGoodsActivity.class));
        RecyclerView list = listIn(goods, R.id.fl_fragment);
        waitForItems("the category's goods", list, 1);
        // Waiting for the end proves paging is finished, so the single item is the whole category.
        waitForEnd(list);
        assertEquals(1, items(list).size());
        assertEquals("无线蓝牙耳机", ((GoodsList) items(list).get(0)).goodname);
    }

    @Test
    public void searchInTheShopNeedsAWordAndFindsItsGoods() {
        ShopDetailsActivity shop = open();
        shop.findViewById(R.id.tv_search).performClick();
        // An empty search word is refused with a toast and no screen is started.
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) shop.findViewById(R.id.et_search)).setText("耳机");
        idle();
        shop.findViewById(R.id.tv_search).performClick();
        Intent intent = started(shop, SearchResultActivity.class);
        // The search result screen gets the shop id, so only that shop's goods are searched.
        assertEquals("1", intent.getStringExtra("shop_id"));
        SearchResultActivity result = launch(SearchResultActivity.class, intent);
        RecyclerView list = listIn(result, R.id.rl_fragment);
        waitForItems("the found goods", list, 1);
        assertEquals("无线蓝牙耳机", ((GoodsList) items(list).get(0)).goodname);
    }

    @Test
    public void messageToTheShopIsKeptAndAnEmptyOneRefused() {
        signIn();
        ShopDetailsActivity shop = open();
        shop.findViewById(R.id.tv_shop_leave_msg).performClick();
        LeaveMessageActivity leave = launch(LeaveMessageActivity.class, started(shop, LeaveMessageActivity.class));
        // An empty message is refused with a toast before anything is sent.
        leave.findViewById(R.id.tv_leave_message).performClick();
        assertEquals("请输入留言", ShadowToast.getTextOfLatestToast());

        ((EditText) leave.findViewById(R.id.et_message)).setText("请问有现货吗");
        idle();
        leave.findViewById(R.id.tv_leave_message).performClick();
        // A sent message finishes the screen; the saved row carries the shop id and the text, and
        // the success toast follows.
        waitFor("the message sent", leave::isFinishing);
        JSONObject message = server.store().find("leave_messages", "user_id", "1");
        assertEquals("1", message.getString("store_id"));
        assertEquals("请问有现货吗", message.getString("content"));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callAndQqGoToTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        // The call permission is granted first, so the call is started straight after the
        // confirmation dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ShopDetailsActivity shop = open();
        shop.findViewById(R.id.tv_shop_phone).performClick();
        // Both actions ask for confirmation first, and the system intent is only started after
        // confirming.
        confirmDialog();
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals("tel:02112345678", call.getDataString());

        // idle() lets the page settle after the call before the QQ action is tapped.
        idle();
        shop.findViewById(R.id.tv_shop_qq).performClick();
        confirmDialog();
        Intent qq = shadowOf(shop).getNextStartedActivity();
        assertTrue(qq.getDataString().endsWith("uin=10001"));
    }
}
