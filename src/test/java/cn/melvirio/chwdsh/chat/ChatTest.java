/*
 * Tests chat with a shop through the chat library and its test server, EMChatServer: opening a
 * chat from a goods or shop page, sending and receiving messages, the conversation list and its
 * notification, the message context menu, forced logout, and the push alias kept in shared
 * preferences. Each test signs in and opens a tab of the main screen, which logs into chat. Tests
 * that need incoming messages then start MyChatService from the intent that login recorded.
 * Messages from the shop are injected through EMChatServer and awaited, and the results are read
 * from the message list, the stored conversation, toasts and started intents.
 */
package cn.melvirio.chwdsh.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.Map;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.chwdsh.AppTest;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.ContextMenuActivity;
import cn.melvirio.chwdsh.ui.LoginActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.MessageListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.SettingActivity;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

/** Chat with a shop, the conversation list, the chat notification, forced logout and the push alias. */
public class ChatTest extends AppTest {

    /**
     * ME is the chat id of the signed-in user and SHOP that of shop 1; sending to ME makes a
     * message arrive for this user.
     */
    private static final String ME = "u13800000001";
    private static final String SHOP = "shop1";

    /** Signs in and opens a tab of the main screen, which logs into the chat; the mine tab loads the profile. */
    private MainActivity home(int tab) {
        signIn();
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("index", tab));
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        // Tab 5 is awaited until the profile name is bound; the test that checks the sender's
        // nickname and the tests of the mine tab's entries use it.
        if (tab == 5) {
            TextView name = main.findViewById(R.id.tv_user_name);
            waitFor("the profile", () -> name.getText().toString().equals("测试用户"));
        }
        return main;
    }

    /** Starts MyChatService as the chat login asked for it. */
    private static MyChatService chatService(Activity from) {
        // Takes the next started service intent, which must be MyChatService; if the login started
        // some other service first, the check fails. The service is then created and started with
        // start id 1.
        Intent intent = shadowOf(from).getNextStartedService();
        assertEquals(MyChatService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(MyChatService.class, intent).create().startCommand(0, 1).get();
    }

    private static ListView messages(ChatActivity chat) {
        return chat.findViewById(android.R.id.list);
    }

    /** The bubble of the message at a row of the chat. */
    private static TextView bubble(ChatActivity chat, int row) {
        ListView list = messages(chat);
        // Asks the adapter for a fresh row view instead of reading a drawn child; the bubble is
        // the row's last child and, in received rows, the nickname is the first.
        ViewGroup view = (ViewGroup) list.getAdapter().getView(row, null, list);
        return (TextView) view.getChildAt(view.getChildCount() - 1);
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(android.R.id.edit)).setText(text);
        chat.findViewById(android.R.id.button1).performClick();
    }

    private static String alias() {
        // The alias is read back from shared preferences; null means it has been cleared.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getString("alias", null);
    }

    @Test
    public void goodsPageChatSendsToTheShop() {
        home(5);
        GoodsDetailsActivity goods = launch(GoodsDetailsActivity.class, new Intent().putExtra("id", "1"));
        TextView shopName = goods.findViewById(R.id.tv_shop_name);
        waitFor("the goods", () -> shopName.getText().toString().equals("星辰数码旗舰店"));
        goods.findViewById(R.id.tv_goods_chat).performClick();

        // The chat is started by the goods page and launched from that intent; its title is the
        // shop name.
        ChatActivity chat = follow(goods, ChatActivity.class);
        assertEquals("星辰数码旗舰店", title(chat));
        // the white title and back icon stand on the theme-coloured bar
        View bar = (View) chat.findViewById(R.id.af_tv_titlebar_title).getParent().getParent();
        assertEquals(chat.getColor(R.color.colorTheme), ((ColorDrawable) bar.getBackground()).getColor());
        // The chat keeps the shop id as a string extra next to the chat id.
        assertEquals("1", chat.getIntent().getStringExtra("SHOPSTORE_ID"));
        send(chat, "这款有货吗");

        // The sent message shows at once as the only row, with no wait.
        assertEquals(1, messages(chat).getCount());
        assertEquals("这款有货吗", bubble(chat, 0).getText().toString());
        // The conversation is stored under the shop's chat id, and its last message is the one
        // just sent to that id.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(SHOP);
        assertEquals("这款有货吗", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        assertEquals(SHOP, conversation.getLastMessage().getTo());
        // the sender's profile goes with the message
        assertEquals("测试用户", conversation.getLastMessage().getStringAttribute("user_nick", null));

        // The title bar's back icon finishes the chat.
        tapShown(chat.findViewById(R.id.af_iv_titlebar_back));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void shopPageChatAsksForTheOverlayFirst() {
        home(1);
        ShopDetailsActivity shop = launch(ShopDetailsActivity.class, new Intent().putExtra("id", "1"));
        TextView shopName = shop.findViewById(R.id.tv_shop_name);
        waitFor("the shop", () -> shopName.getText().toString().equals("星辰数码旗舰店"));
        // Drops whatever start is already queued, so the next read is the one caused by the chat
        // tap.
        shadowOf(shop).getNextStartedActivity();

        // without the overlay permission the settings screen comes first; chat opens once it is granted
        ShadowSettings.setCanDrawOverlays(false);
        shop.findViewById(R.id.tv_shop_chat).performClick();
        Intent settings = shadowOf(shop).getNextStartedActivity();
        // The tap opens the overlay permission settings instead of the chat.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // the settings screen reports no result, whatever the user chose there
        shadowOf(shop).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // The chat opens after the settings screen returns, although that result is a cancel.
        ChatActivity chat = follow(shop, ChatActivity.class);
        assertEquals("星辰数码旗舰店", title(chat));
        send(chat, "店家在吗");
        assertEquals("店家在吗", bubble(chat, 0).getText().toString());

        // With the permission now granted, a second tap opens the chat at once with the shop's
        // chat id.
        shop.findViewById(R.id.tv_shop_chat).performClick();
        assertEquals(SHOP, shadowOf(shop).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void chatNeedsLoginAndAnotherUser() {
        GoodsDetailsActivity goods = launch(GoodsDetailsActivity.class, new Intent().putExtra("id", "1"));
        TextView shopName = goods.findViewById(R.id.tv_shop_name);
        waitFor("the goods", () -> shopName.getText().toString().equals("星辰数码旗舰店"));
        goods.findViewById(R.id.tv_goods_chat).performClick();
        // Logged out, the chat tap starts the login screen for a result.
        Intent next = shadowOf(goods).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = home(1);
        // Clears the starts queued by the main screen, so the next read shows only what navToChat
        // starts.
        shadowOf(main).clearNextStartedActivities();
        ChatActivity.navToChat(main, ME, 1, "");
        // Chatting with one's own id is refused with a toast.
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        ChatActivity.navToChat(main, "", 1, "1");
        // An empty chat id starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shopReplyShowsInTheOpenChatWithItsProfile() {
        MainActivity main = home(1);
        // The chat service is started so that incoming messages reach the open chat.
        chatService(main);
        ChatActivity.navToChat(main, SHOP, 1, "1");
        ChatActivity chat = follow(main, ChatActivity.class);
        send(chat, "你好");

        // The reply carries the shop's profile as message attributes, and the received row shows
        // that nickname.
        EMChatServer.getInstance().sendTextMessage(SHOP, ME, "在的，请问", Map.of("user_id", "101",
                "user_avatar", "http://mall.example/upload/store/1.png", "user_nick", "星辰客服"));
        waitFor("the reply", () -> messages(chat).getCount() == 2);
        assertEquals("在的，请问", bubble(chat, 1).getText().toString());
        ListView list = messages(chat);
        // In a received row the nickname view is the first child.
        TextView nick = (TextView) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0);
        assertEquals("星辰客服", nick.getText().toString());
        // read while the chat is open
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(SHOP).getUnreadMsgCount());
    }

    @Test
    public void notificationOpensTheConversationList() {
        MainActivity main = home(1);
        chatService(main);
        EMChatServer.getInstance().sendTextMessage(SHOP, ME, "您的订单已发货",
                Map.of("user_nick", "星辰数码旗舰店"));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is found under the library's fixed notification id once the message has
        // arrived.
        waitFor("the notification", () -> shadowOf(manager).getNotification(EaseNotifier.NOTIFY_ID) != null);
        Notification notification = shadowOf(manager).getNotification(EaseNotifier.NOTIFY_ID);
        assertEquals("星辰数码旗舰店: 您的订单已发货", notification.tickerText.toString());
        // The ticker joins sender and text; the content counts contacts and messages, one of each
        // here.
        assertEquals("1个联系人，发来1条消息", shadowOf(notification).getContentText().toString());

        // The notification's tap intent opens the conversation list, which is launched from it
        // here.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), tap.getComponent().getClassName());
        MessageListActivity list = launch(MessageListActivity.class, tap);
        ListView conversations = list.findViewById(R.id.lv_conversation);
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("星辰数码旗舰店", ((TextView) row.findViewById(R.id.tv_conversation_name)).getText().toString());
        assertEquals("您的订单已发货", ((TextView) row.findViewById(R.id.tv_conversation_message)).getText().toString());
        // The row shows the shop's nickname, the last text and an unread count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_conversation_unread)).getText().toString());

        // Opening the conversation reads it, so a fresh row hides the unread count.
        shadowOf(conversations).performItemClick(0);
        ChatActivity chat = follow(list, ChatActivity.class);
        assertEquals("您的订单已发货", bubble(chat, 0).getText().toString());
        row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals(View.GONE, row.findViewById(R.id.tv_conversation_unread).getVisibility());
    }

    @Test
    public void mineTabListsTheConversationsNewestFirst() {
        MainActivity main = home(5);
        chatService(main);
        // The message from shop2 arrives before the own message to shop1, so shop1's conversation
        // is the newer one.
        EMChatServer.getInstance().sendTextMessage("shop2", ME, "新品上架");
        ChatActivity.navToChat(main, SHOP, 1, "1");
        send(follow(main, ChatActivity.class), "发货了吗");
        // Clears the queued starts, so follow() finds the list screen started by the tap.
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.tv_chat_msg).performClick();
        MessageListActivity list = follow(main, MessageListActivity.class);
        ListView conversations = list.findViewById(R.id.lv_conversation);
        // Both conversations are listed, shop1 first with the last text sent to it, and shop2
        // second under its chat id.
        assertEquals(2, conversations.getCount());
        View first = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("发货了吗", ((TextView) first.findViewById(R.id.tv_conversation_message)).getText().toString());
        View second = conversations.getAdapter().getView(1, null, conversations);
        assertEquals("shop2", ((TextView) second.findViewById(R.id.tv_conversation_name)).getText().toString());

        EMChatServer.getInstance().sendTextMessage("shop3", ME, "优惠券到账");
        // A message from a new sender updates the open list, which puts that conversation first.
        waitFor("the new conversation", () -> conversations.getCount() == 3);
        View newest = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("shop3", ((TextView) newest.findViewById(R.id.tv_conversation_name)).getText().toString());
    }

    @Test
    public void contextMenuCopiesAndDeletesAMessage() {
        MainActivity main = home(1);
        ChatActivity.navToChat(main, SHOP, 1, "1");
        ChatActivity chat = follow(main, ChatActivity.class);
        send(chat, "第一条");
        send(chat, "第二条");

        // A long press starts the menu screen for a result; the test launches the menu, taps an
        // entry, and hands the menu's result code back to the chat.
        bubble(chat, 0).performLongClick();
        Intent menu = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContextMenuActivity copyMenu = launch(ContextMenuActivity.class, menu);
        copyMenu.findViewById(R.id.tv_menu_copy).performClick();
        shadowOf(chat).receiveResult(menu, shadowOf(copyMenu).getResultCode(), null);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the first message's text on the clipboard.
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bubble(chat, 0).performLongClick();
        menu = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContextMenuActivity deleteMenu = launch(ContextMenuActivity.class, menu);
        deleteMenu.findViewById(R.id.tv_menu_delete).performClick();
        shadowOf(chat).receiveResult(menu, shadowOf(deleteMenu).getResultCode(), null);

        // Delete removes the message both from the list and from the stored conversation, leaving
        // only the second message.
        assertEquals(1, messages(chat).getCount());
        assertEquals("第二条", bubble(chat, 0).getText().toString());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(SHOP).getAllMsgCount());
    }

    @Test
    public void onlyOwnMessagesCanBeRecalled() {
        MainActivity main = home(1);
        ChatActivity.navToChat(main, SHOP, 1, "1");
        ChatActivity chat = follow(main, ChatActivity.class);
        // The shop's message arrives first at row 0, and the own message follows at row 1.
        EMChatServer.getInstance().sendTextMessage(SHOP, ME, "欢迎光临");
        send(chat, "发错了");

        bubble(chat, 0).performLongClick();
        Intent menu = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContextMenuActivity received = launch(ContextMenuActivity.class, menu);
        // The recall entry is hidden for a received message.
        assertEquals(View.GONE, received.findViewById(R.id.tv_menu_recall).getVisibility());

        bubble(chat, 1).performLongClick();
        menu = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContextMenuActivity sent = launch(ContextMenuActivity.class, menu);
        sent.findViewById(R.id.tv_menu_recall).performClick();
        shadowOf(chat).receiveResult(menu, shadowOf(sent).getResultCode(), null);
        // Recalling the own message replaces its bubble with a notice and keeps the count at 2.
        waitFor("the recall notice", () -> messages(chat).getCount() == 2
                && bubble(chat, 1).getText().toString().equals("你撤回了一条消息"));
    }

    @Test
    public void loggedInElsewhereSignsOut() {
        MainActivity main = home(1);
        // After login the push alias equals the stored user id.
        assertEquals(SpUtils.getData(main, "user_id", ""), alias());

        // Disconnect code 206 brings a notice dialog that cannot be cancelled, clears the login
        // flag and removes the alias.
        EMChatServer.getInstance().forceLogout(206);
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下线通知", ((TextView) dialog.findViewById(R.id.af_tv_hint_title)).getText().toString());
        assertEquals("您的账户在别处登录，请修改密码后重新登录！",
                ((TextView) dialog.findViewById(R.id.af_tv_hint_message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(false, SpUtils.getData(main, "is_login", false));
        assertNull(alias());
    }

    @Test
    public void otherDisconnectsKeepTheUser() {
        MainActivity main = home(1);
        // Code 2 shows no dialog, even after the main looper is idled, and keeps the user logged
        // in.
        EMChatServer.getInstance().forceLogout(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(true, SpUtils.getData(main, "is_login", false));
    }

    @Test
    public void logoutClearsAliasAndStopsTheChatService() {
        MainActivity main = home(5);
        MyChatService service = chatService(main);
        // While logged in, the alias is set and the chat service runs.
        assertTrue(alias() != null);
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = follow(main, SettingActivity.class);

        setting.findViewById(R.id.tv_logout).performClick();
        cancelDialog();
        waitFor("the logout", setting::isFinishing);
        // Logging out ends the chat login, clears the alias and makes the running service stop
        // itself.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(alias());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // started without a chat login it stops at once
        MyChatService again = Robolectric.buildService(MyChatService.class).create().startCommand(0, 2).get();
        // A service started with no chat login stops itself on its first start command.
        assertTrue(shadowOf(again).isStoppedBySelf());
    }
}
