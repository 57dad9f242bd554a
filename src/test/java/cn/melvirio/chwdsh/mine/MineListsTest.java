/*
 * Tests the mine tab's list screens against the server store. Each test inserts rows with row,
 * signs in through signedIn, opens a screen from the tab and waits until the expected text
 * appears. texts flattens every TextView under a view into one string, ending each text with '|',
 * and lays out any RecyclerView on the way so its rows exist. page picks a fragment by type, list
 * takes its af_refresh_view, and webText reads the HTML a WebView was given. Deletions are checked
 * both in the store's tables and in the tab's counters, which is why signedIn keeps the
 * MainActivity in main.
 */
package cn.melvirio.chwdsh.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.WebViewActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.*;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.Show2WeimaActivity;
import cn.melvirio.chwdsh.ui.first.activity.SimilarGoodsActivity;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** The list screens of the mine tab: favourites, history, coupons, messages, reviews, help, share, complaints. */
public class MineListsTest extends MineTestBase {

    /**
     * Set only by signedIn, and read by the counter checks after a list screen has changed the
     * data. Two tests declare a local with the same name.
     */
    private MainActivity main;

    private MainActivity signedIn() {
        signIn();
        main = mine();
        return main;
    }

    /**
     * pairs alternate column and value, so row("history", "user_id", "1", "goods_id", 1) inserts
     * {user_id: "1", goods_id: 1}. An odd count fails on pairs[i + 1]. The id returned by insert
     * is ignored, and the built object is returned instead.
     */
    private JSONObject row(String table, Object... pairs) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        server.store().insert(table, row);
        return row;
    }

    /** All texts shown under the view, laid out on a phone-sized screen. */
    private static String texts(View view) {
        // A RecyclerView has no child rows until it is measured and laid out, so each one met in
        // the walk is laid out at 480×4000 first.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 4000);
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // The '|' after each text lets a test match where a text ends, as in
            // contains("手机很好用|").
            all.append(((TextView) view).getText()).append('|');
        }
        // The walk recurses depth-first through the children, so texts come out in view order; an
        // EditText or Button counts as a TextView too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static View list(Fragment fragment) {
        // Needs the fragment's view to exist already; getView returns null before that, and this
        // line then fails.
        return fragment.getView().findViewById(R.id.af_refresh_view);
    }

    private static Fragment page(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // The first fragment of the given type wins; if none matches, the test fails with the
        // type's simple name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String webText(Activity page, int id) {
        // Id 0 means the WebView is the first child of fl_fragment; any other id is looked up
        // directly.
        WebView web = id == 0 ? (WebView) ((ViewGroup) page.findViewById(R.id.fl_fragment)).getChildAt(0)
                : (WebView) page.findViewById(id);
        // Waits for a loadDataWithBaseURL call and returns its data argument, the page's HTML.
        waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void deletesAFavouriteGoods() {
        // Two favourite goods, 1 and 3, plus one favourite store, all for user 1.
        row("collections", "user_id", "1", "type", "goods", "target_id", 1);
        row("collections", "user_id", "1", "type", "goods", "target_id", 3);
        row("collections", "user_id", "1", "type", "store", "target_id", 2);
        CollectionActivity favourites = open(signedIn(), R.id.tv_goods_collect, CollectionActivity.class);
        Fragment goods = page(favourites, cn.melvirio.chwdsh.ui.fifth.fragment.CollectGoodsFragment.class);
        waitFor("the goods", () -> texts(list(goods)).contains("星辰X1"));
        Fragment shops = page(favourites, cn.melvirio.chwdsh.ui.fifth.fragment.CollectShopFragment.class);
        waitFor("the shops", () -> texts(list(shops)).contains("花语女装"));

        clickMenu(favourites);
        // After the menu tap, the first goods row is tapped and deleted. The goods favourite left
        // is 3, and the tab's counter then starts with 1.
        tapShown(list(goods).findViewById(R.id.ll_goods_list));
        goods.getView().findViewById(R.id.tv_delete).performClick();
        confirmDialog();

        waitFor("the deletion", () -> server.store().table("collections").size() == 2);
        assertEquals(3, server.store().find("collections", "type", "goods").getIntValue("target_id"));
        waitFor("the tab's counter", () -> text(main, R.id.tv_goods_collect).startsWith("1"));
    }

    @Test
    public void deletesBrowsingHistory() {
        row("history", "user_id", "1", "goods_id", 1, "time", System.currentTimeMillis());
        // One entry from now and one from 86400000 ms, a day, earlier, so the history spans two
        // days.
        row("history", "user_id", "1", "goods_id", 2, "time", System.currentTimeMillis() - 86400000L);
        GoodsHistoryActivity history = open(signedIn(), R.id.tv_history, GoodsHistoryActivity.class);
        Fragment fragment = history.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        waitFor("the history", () -> texts(list(fragment)).contains("星辰X1"));
        // a later page rebinds the day's rows with new views
        waitFor("the end of the history", () -> texts(list(fragment)).contains("没有更多数据了"));
        tapShown(list(fragment).findViewById(R.id.ll_goods_list));
        assertEquals("1", nextStarted(history, GoodsDetailsActivity.class).getStringExtra("id"));
        // The row's more icon opens similar goods for the same goods id, 1.
        tapShown(list(fragment).findViewById(R.id.iv_goods_more));
        assertEquals("1", nextStarted(history, SimilarGoodsActivity.class).getStringExtra("id"));

        clickMenu(history);
        // Select-all followed by a confirmed delete empties the history table, and the tab's
        // counter falls to 0.
        fragment.getView().findViewById(R.id.tv_selected_all).performClick();
        fragment.getView().findViewById(R.id.tv_delete).performClick();
        confirmDialog();

        waitFor("the deletion", () -> server.store().table("history").isEmpty());
        waitFor("the tab's counter", () -> text(main, R.id.tv_history).startsWith("0"));
    }

    @Test
    public void showsTheCouponQrCodeAndDeletesTheCoupon() {
        // One coupon of template 1 for user 1, at status 0.
        row("user_coupons", "user_id", "1", "template_id", 1, "status", 0);
        MyYouhuiActivity coupons = open(signedIn(), R.id.tv_my_coupon, MyYouhuiActivity.class);
        Fragment fragment = page(coupons, cn.melvirio.chwdsh.ui.fifth.fragment.MyYouhuiFragment.class);
        waitFor("the coupon", () -> texts(list(fragment)).contains("店铺优惠券"));

        // The code link opens the QR screen, which must have drawn its image by now.
        Show2WeimaActivity qr = open(coupons, R.id.item_coupon_code_link, Show2WeimaActivity.class);
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
        // Runs queued main-thread work before the coupon screen is used again.
        idle();
        coupons.findViewById(R.id.item_coupon_get_delete).performClick();
        confirmDialog();

        waitFor("the deletion", () -> server.store().table("user_coupons").isEmpty());
    }

    @Test
    public void readsASystemMessageAndListsShippedOrders() {
        MainActivity main = signedIn();
        UserMessageActivity messages = open(main, R.id.tv_sys_msg, UserMessageActivity.class);
        Fragment fragment = messages.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        waitFor("the messages", () -> texts(list(fragment)).contains("系统维护通知"));

        ((RecyclerView) list(fragment)).getChildAt(0).performClick();
        // Tapping the first message opens a WebViewActivity showing its content and adds user 1 to
        // the read_by list of message 2.
        assertTrue(webText(follow(messages, WebViewActivity.class), 0).contains("暂停下单"));
        assertTrue(server.store().find("messages", "id", 2).getJSONArray("read_by").contains("1"));

        // An order with status 30 is added after the first screen, and the order-messages screen
        // opened afterwards lists it by its number.
        row("orders", "user_id", "1", "order_no", "NO20240001", "order_status", 30, "createTime",
                "2024-02-01 10:00:00", "goods", new JSONArray());
        idle();
        UserMessageActivity shipped = open(main, R.id.tv_order_msg, UserMessageActivity.class);
        Fragment orders = shipped.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        waitFor("the order message", () -> texts(list(orders)).contains("订单编号：NO20240001"));
    }

    @Test
    public void listsMyReviewsAndMyMessagesToShops() {
        row("reviews", "user_id", "1", "goods_id", 1, "content", "手机很好用", "time", System.currentTimeMillis(),
                "reply", "感谢支持");
        row("leave_messages", "user_id", "1", "store_id", 2, "content", "什么时候上新", "time", System.currentTimeMillis());
        CommentsManageActivity comments = open(signedIn(), R.id.tv_my_comments, CommentsManageActivity.class);
        Fragment reviews = page(comments, cn.melvirio.chwdsh.ui.fifth.fragment.TalkReplyListFragment.class);
        Fragment messages = page(comments, cn.melvirio.chwdsh.ui.fifth.fragment.LeaveMsgListFragment.class);

        // The review list must show the content, the goods name and the reply with its prefix; the
        // message list shows the content and the shop's name.
        waitFor("the review", () -> texts(list(reviews)).contains("手机很好用|"));
        assertTrue(texts(list(reviews)).contains("星辰X1"));
        assertTrue(texts(list(reviews)).contains("回复：感谢支持|"));
        waitFor("the message", () -> texts(list(messages)).contains("什么时候上新|"));
        assertTrue(texts(list(messages)).contains("花语女装"));
    }

    @Test
    public void helpCentreArticlesAndCustomerServiceTopics() {
        MainActivity main = signedIn();
        HelpCenterActivity help = open(main, R.id.tv_help_center, HelpCenterActivity.class);
        waitFor("the articles", () -> texts(help.findViewById(R.id.rv_center2)).contains("如何下单"));
        assertTrue(texts(help.findViewById(R.id.rv_center1)).contains("售后服务"));

        ((RecyclerView) help.findViewById(R.id.rv_center2)).getChildAt(0).findViewById(R.id.tv_chat_center).performClick();
        // Tapping the first article's tv_chat_center opens a page whose HTML holds the article
        // text.
        assertTrue(webText(follow(help, WebViewActivity.class), 0).contains("加入购物车"));

        idle();
        // The customer-service screen reuses the ids rv_center1 for topics and rv_center2 for
        // questions.
        ChatCenterActivity service = open(main, R.id.tv_chat_center, ChatCenterActivity.class);
        waitFor("the topics", () -> texts(service.findViewById(R.id.rv_center1)).contains("订单问题"));
        assertTrue(texts(service.findViewById(R.id.rv_center2)).contains("订单一直未发货怎么办"));
    }

    @Test
    public void sharesTheUsersLink() {
        ShareActivity share = open(signedIn(), R.id.tv_share, ShareActivity.class);
        // The QQ platform's shared map before any tap; the wait compares later maps against it by
        // reference, so any new map counts as a share.
        HashMap<String, Object> before = ShareSDK.getPlatform(QQ.NAME).getShared();

        waitFor("the share", () -> {
            idle();
            // On each poll, queued work runs first and then the tap is repeated, until getShared
            // returns a different map.
            share.findViewById(R.id.tv_share_qq).performClick();
            return ShareSDK.getPlatform(QQ.NAME).getShared() != before;
        });

        // The shared title link is the register page carrying the user's id, 1.
        assertEquals("http://shop.example/wapwx/register.html?uid=1", ShareSDK.getPlatform(QQ.NAME).getShared().get("titleUrl"));
    }

    @Test
    public void submitsAReportAndListsItInTheRecords() {
        AfterSaleActivity report = open(signedIn(), R.id.tv_after_sale, AfterSaleActivity.class);
        // Submitting with empty content only shows a toast.
        report.findViewById(R.id.tv_after_sale).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Type button 2 is chosen, so the stored complaint has type "2".
        report.findViewById(R.id.btn_type2).performClick();
        type(report, R.id.et_content, "店铺售假");
        idle();

        report.findViewById(R.id.tv_after_sale).performClick();

        // A successful submit finishes the report screen.
        waitFor("the report", report::isFinishing);
        JSONObject complaint = server.store().find("complaints", "user_id", "1");
        assertEquals("2", complaint.getString("type"));
        clickMenu(report);
        AfterSaleListActivity records = follow(report, AfterSaleListActivity.class);
        // The records are read from the second fragment in the manager's list.
        Fragment reports = records.getSupportFragmentManager().getFragments().get(1);
        waitFor("the record", () -> texts(list(reports)).contains("店铺售假"));

        // made again by the system, as when the screen turns, the tab keeps its type
        ActivityController<AfterSaleListActivity> again = Robolectric.buildActivity(AfterSaleListActivity.class,
                records.getIntent()).setup();
        // recreate destroys and rebuilds the activity, and the rebuilt second fragment must load
        // the same record, so its tab type survives the rebuild.
        again.recreate();
        Fragment restored = again.get().getSupportFragmentManager().getFragments().get(1);
        waitFor("the record again", () -> texts(list(restored)).contains("店铺售假"));
    }
}
