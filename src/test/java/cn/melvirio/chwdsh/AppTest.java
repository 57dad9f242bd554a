package cn.melvirio.chwdsh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMClient;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.aframework.utils.SpUtils;

import shopserver.ShopServer;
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
        // The image loaders fetch the catalogue's absolute picture URLs through the server too.
        URI url = URI.create(System.getProperty("server.url"));
        System.setProperty("http.proxyHost", url.getHost());
        System.setProperty("http.proxyPort", String.valueOf(url.getPort()));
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
     * The chat and the request queue are one per process and a test's screens are never destroyed:
     * end what a test leaves, so that nothing of it reaches the next test's screens.
     */
    @Before
    public void freshChat() {
        EMClient.getInstance().logout(true);
        ReflectionHelpers.<List<?>>getField(EMClient.getInstance(), "connectionListeners").clear();
        ReflectionHelpers.<List<?>>getField(EMClient.getInstance().chatManager(), "messageListeners").clear();
        ReflectionHelpers.<Map<?, ?>>getField(EMChatServer.getInstance(), "conversations").clear();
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

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }
}
