/*
 * Checks the mine tab on MainActivity: the header and counters built from rows put straight into
 * the server's store, the screen each entry starts, the login gate when nobody is signed in, and
 * logging out from settings. Collections and history are added with row() before the tab is built;
 * the first test then pauses and resumes the tab to show that resuming reloads the counters. The
 * entry test reads the intents the tab starts in the same order it clicks, taking each intent
 * right after its click.
 */
package cn.melvirio.chwdsh.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.LoginActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.*;

/** The mine tab: its header, its entries, the login gate and logging out. */
public class MineTabTest extends MineTestBase {

    /**
     * Builds a store row from alternating key and value arguments; an odd count runs past the
     * array on the last key, and a key that is not a String fails its cast.
     */
    private void row(String table, Object... pairs) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        server.store().insert(table, row);
    }

    @Test
    public void showsTheUserAndTheCountersOfMy() {
        signIn().put("imgPath", "avatar.png");
        // Two goods collections and one store collection for user "1" should give the header
        // counts 2 and 1.
        row("collections", "user_id", "1", "type", "goods", "target_id", 1);
        row("collections", "user_id", "1", "type", "goods", "target_id", 2);
        row("collections", "user_id", "1", "type", "store", "target_id", 1);
        // The time is the current clock so the entry counts as recent history.
        row("history", "user_id", "1", "goods_id", 3, "time", System.currentTimeMillis());
        // The controller is kept so the test can later pause and resume the same tab.
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", 5)).setup();
        MainActivity main = tabs.get();

        // Waits on the goods counter, which starts with its count, before the other header texts
        // are compared.
        waitFor("the counters", () -> text(main, R.id.tv_goods_collect).startsWith("2"));
        assertEquals("测试用户", text(main, R.id.tv_user_name));
        // Each counter shows its number and label separated by a newline.
        assertEquals("1\n店铺收藏", text(main, R.id.tv_store_collect));
        assertEquals("1\n浏览历史", text(main, R.id.tv_history));
        // The avatar at its https URL is the server's 4:3 picture, not the square default.
        ImageView avatar = main.findViewById(R.id.iv_user_avatar);
        // For a 400 by 300 drawable, 300*4 and 400*3 are both 1200, so the check passes; a 100 by
        // 100 square gives 400 against 300 and fails.
        waitFor("the avatar", () -> avatar.getDrawable().getIntrinsicHeight() * 4
                == avatar.getDrawable().getIntrinsicWidth() * 3);

        // Back from a goods the user opened, the tab shows the new history.
        row("history", "user_id", "1", "goods_id", 4, "time", System.currentTimeMillis());
        // Pausing and resuming the same tab makes it load the counters again, which is how the
        // added history shows.
        tabs.pause().resume();
        waitFor("the new history", () -> text(main, R.id.tv_history).equals("2\n浏览历史"));
    }

    @Test
    public void eachEntryStartsItsScreen() {
        signIn();
        MainActivity main = mine();
        // Pairs of a view id and the screen its click must start.
        Object[][] entries = {
                {R.id.ll_user, UserInfoActivity.class}, {R.id.tv_setting, SettingActivity.class},
                {R.id.tv_my_order, OrderListActivity.class}, {R.id.tv_my_coupon, MyYouhuiActivity.class},
                {R.id.tv_history, GoodsHistoryActivity.class}, {R.id.tv_my_comments, CommentsManageActivity.class},
                {R.id.tv_chat_msg, MessageListActivity.class}, {R.id.tv_after_sale, AfterSaleActivity.class},
                {R.id.tv_become_seller, BecomeSellerActivity.class}, {R.id.tv_share, ShareActivity.class},
                {R.id.tv_help_center, HelpCenterActivity.class}, {R.id.tv_chat_center, ChatCenterActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // Each click must be answered by exactly the expected screen, read as the next started
            // intent.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Defaults are chosen so a missing extra fails: -1 where 0 is expected, 0 where 1 or 2 is
        // expected, and true where false is expected.
        assertEquals(0, started(main, R.id.tv_goods_collect).getIntExtra("type", -1));
        assertEquals(1, started(main, R.id.tv_store_collect).getIntExtra("type", -1));
        assertEquals(1, started(main, R.id.tv_sys_msg).getIntExtra("type", 0));
        assertEquals(2, started(main, R.id.tv_order_msg).getIntExtra("type", 0));
        assertFalse(started(main, R.id.tv_my_address).getBooleanExtra("isReturn", true));
        assertEquals("look", started(main, R.id.tv_my_card).getStringExtra("intent_type"));
    }

    /**
     * Clicks the view and takes the intent it started; if nothing was started, the result is null
     * and the caller's read of an extra fails.
     */
    private static Intent started(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedOutTheEntriesAskForLogin() {
        MainActivity main = mine();
        // With nobody signed in, the header shows the login prompt instead of a name.
        assertEquals("登录/注册", text(main, R.id.tv_user_name));

        main.findViewById(R.id.tv_my_order).performClick();

        // Any entry that needs a user is expected to open the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutInSettingsClearsTheUserAndTheTab() {
        signIn();
        MainActivity main = mine();
        // The name must have loaded before logging out, so the later check sees a change back to
        // the login prompt.
        waitFor("the user", () -> text(main, R.id.tv_user_name).equals("测试用户"));
        SettingActivity settings = open(main, R.id.tv_setting, SettingActivity.class);

        settings.findViewById(R.id.tv_logout).performClick();
        // The logout dialog is answered with cancelDialog, and the test then expects settings to
        // finish.
        cancelDialog();

        waitFor("logout", settings::isFinishing);
        assertFalse(API.isLogin());
        // Logging out resets the stored user id to "0".
        assertEquals("0", API.getUserId());
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        // The counters go back to zero on the same tab, without it being rebuilt.
        assertTrue(text(main, R.id.tv_goods_collect).startsWith("0"));
    }
}
