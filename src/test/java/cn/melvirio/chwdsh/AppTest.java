package cn.melvirio.chwdsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.aframework.utils.SpUtils;

import shopserver.ShopServer;
import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * Runs the app in Robolectric against the shop server replacement, started in-process on a free
 * port for each test (or against a running server given by -Dserver.url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (System.getProperty("server.external") == null) {
            System.setProperty("server.external", System.getProperty("server.url", ""));
        }
        String external = System.getProperty("server.external");
        if (external.isEmpty()) {
            server = new ShopServer().start(0);
            System.setProperty("server.url", server.url());
        } else {
            System.setProperty("server.url", external);
        }
    }

    /**
     * ButterKnife's click listeners ignore taps until a posted runnable re-enables them; a test that
     * ends before the main looper runs it would leave every later test's taps ignored.
     */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * The chat, the bus, local broadcasts and the request queue are one per process and a test's screens are never
     * destroyed: end what a test leaves, so that nothing of it reaches the next test's screens.
     */
    @Before
    public void freshChat() {
        EMClient.getInstance().logout(true);
        ReflectionHelpers.<List<?>>getField(EMClient.getInstance(), "connectionListeners").clear();
        ReflectionHelpers.<List<?>>getField(EMClient.getInstance().chatManager(), "messageListeners").clear();
        ReflectionHelpers.<Map<?, ?>>getField(EMChatServer.getInstance(), "conversations").clear();
        ReflectionHelpers.<Map<?, ?>>getField(BusProvider.getInstance(), "handlersByType").clear();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void stopServer() {
        ZmVolley.getQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        freshChat();
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, while requests go to the server. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs a user in as LoginActivity leaves it: the user's row on the server and its ids in the
     * app's preferences. Returns the row, whose "id" is the user id.
     */
    protected JSONObject signIn() {
        JSONObject user = new JSONObject();
        user.put("telephone", "13800000001");
        user.put("password", "123456");
        user.put("trueName", "测试用户");
        user.put("hxUserName", "u13800000001");
        user.put("hxPassWord", "123456");
        user.put("istlshiming", false);
        user.put("userType", false);
        int id = server.store().insert("users", user);
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.putData(app, "user_id", String.valueOf(id));
        SpUtils.putData(app, "user_chat_name", user.getString("hxUserName"));
        SpUtils.putData(app, "user_chat_pwd", user.getString("hxPassWord"));
        SpUtils.putData(app, "user_chat_avatar", "");
        SpUtils.putData(app, "USER_TYPE", false);
        SpUtils.putData(app, "is_login", true);
        return user;
    }

    /** The code the server issued of that kind (it sends no SMS), once it has. */
    protected String code(String kind) {
        waitFor("a " + kind + " code", () -> server.store().find("codes", "kind", kind) != null);
        return server.store().find("codes", "kind", kind).getString("code");
    }

    /** An order of the signed-in user: one of goods 1 (spec 11) and two of goods 3 (spec 31). */
    protected JSONObject order(int status, int shouhouStatus) {
        JSONObject order = new JSONObject();
        order.put("order_no", "2024" + System.nanoTime() % 100000000);
        order.put("user_id", SpUtils.getData(RuntimeEnvironment.getApplication(), "user_id", ""));
        order.put("store_id", 1);
        order.put("order_status", status);
        order.put("shouhou_status", shouhouStatus);
        order.put("createTime", "2024-05-01 10:00:00");
        order.put("addr_truename", "张三");
        order.put("addr_mobile", "13800000001");
        order.put("addr_info", "上海市,上海市,浦东新区,世纪大道1号");
        order.put("shift_price", "10.00");
        order.put("total_price", "2407.00");
        JSONArray goods = new JSONArray();
        goods.add(line(1, "星辰X1 智能手机", "1999.00", 1, "11"));
        goods.add(line(3, "无线蓝牙耳机", "199.00", 2, "31"));
        order.put("goods", goods);
        if (status >= 30) {
            order.put("shift_time", "2024-05-02 09:00:00");
            order.put("shift_company", "顺丰速运");
            order.put("shift_code", "SF1001");
        }
        server.store().insert("orders", order);
        return order;
    }

    private static JSONObject line(int goodsId, String name, String price, int count, String specId) {
        JSONObject line = new JSONObject();
        line.put("goods_id", String.valueOf(goodsId));
        line.put("goods_name", name);
        line.put("goods_image", "upload/goods/" + goodsId + ".png");
        line.put("goods_price", price);
        line.put("goods_count", String.valueOf(count));
        line.put("goods_spec", "黑色");
        line.put("spec_id", specId);
        return line;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Lets the main looper run what is due (ButterKnife re-enables taps so). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then lets the frame end (ButterKnife takes one click a frame). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the view where the user sees it: shown, with a size, on the screen once scrolled to. */
    protected static void tapShown(View view) {
        idle();
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        view.requestRectangleOnScreen(rect, true);
        assertTrue("not seen: " + view, view.isShown() && view.getGlobalVisibleRect(rect));
        view.performClick();
        idle();
    }

    /** Taps the view where the user sees it, beside the word that names it. */
    protected static void tapShown(View view, String word) {
        assertTrue("no " + word + " beside " + view, shownTexts((View) view.getParent()).contains(word));
        tapShown(view);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static String title(Activity activity) {
        return text(activity, R.id.af_tv_titlebar_title);
    }

    /** The shown texts of a view's visible descendants, in order. */
    protected static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lays the list out and gives the row's view. */
    protected static View laidOutRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the fragment shown in the container. */
    protected static RecyclerView listIn(FragmentActivity activity, int container) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(container);
        return fragment.getView().findViewById(R.id.af_refresh_view);
    }

    /** Clicks the confirm (right) button of the latest hint dialog. */
    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.af_tv_hint_confirm).performClick();
    }

    /** Clicks the cancel (left) button of the latest hint dialog. */
    protected static void cancelDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.af_tv_hint_cancel).performClick();
    }

    /** Waits until the latest toast says this. */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen of the app the activity started, passing over system intents; or null. */
    protected static Intent started(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** The next screen of the app the activity started (system intents passed over), which must be of this class. */
    protected static Intent started(Activity activity, Class<?> screen) {
        Intent next = started(activity);
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The very next activity the activity started, system intents included, checked to be of this class. */
    protected static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the activity started next, checked to be of this class. */
    protected static <T extends Activity> T follow(Activity activity, Class<T> screen) {
        return launch(screen, nextStarted(activity, screen));
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void returnResult(Activity from, Activity to, Intent request) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
