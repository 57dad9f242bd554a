/*
 * Drives the account screens end to end against AppTest's shop server. Each test seeds users rows
 * through user(), fills form fields, and taps buttons. It then waits on toasts, on screens
 * finishing, or on codes the server made, and checks the server store, the app's SpUtils
 * preferences and the result intents. Screens that start other screens for a result are chained by
 * hand: started() checks the class and request code, launch() opens the next screen with that
 * intent, and returnResult() hands the finished screen's result back. Logging out of chat around
 * each test keeps one test's chat login away from the next.
 */
package cn.melvirio.chwdsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.chat.MyChatService;
import cn.melvirio.chwdsh.ui.LoginActivity;
import cn.melvirio.chwdsh.ui.RegisterActivity;
import cn.melvirio.chwdsh.ui.RegisterActivity1;
import cn.melvirio.chwdsh.ui.RegisterActivity2;
import cn.melvirio.chwdsh.ui.WebViewActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ShimingActivity;

/** Log in, register (with or without real name), reset the password, QQ/WeChat sign-in. */
public class AccountTest extends AppTest {

    /**
     * The phone that most tests register, log in or bind with. The taken-number and
     * unregistered-number checks use other numbers.
     */
    private static final String PHONE = "13912345678";

    /**
     * Having both annotations makes the chat client hold no user as a test starts and after it
     * ends. So the getCurrentUser check below reflects only that test's login.
     */
    @Before
    @After
    public void logoutChat() {
        EMClient.getInstance().logout(true);
    }

    /**
     * Seeds an account row straight into the server store. Callers read the row's "id" from the
     * returned object after the insert.
     */
    private JSONObject user(String phone, String password) {
        JSONObject user = new JSONObject();
        user.put("telephone", phone);
        user.put("password", password);
        user.put("trueName", "");
        // The chat account is derived from the phone, for example u13912345678, so the stored
        // user_chat_name can be matched exactly.
        user.put("hxUserName", "u" + phone);
        user.put("hxPassWord", "654321");
        // Set to true, so the USER_TYPE check differs from its false fallback.
        user.put("userType", true);
        // Real-name verification starts undone; the registration test expects the verify screen to
        // set it to true.
        user.put("istlshiming", false);
        server.store().insert("users", user);
        return user;
    }

    /**
     * The tests choose fallbacks that differ from the expected values, such as "0" for user_id and
     * false for is_login. An unwritten key therefore fails the assertion instead of passing by
     * chance.
     */
    private static Object pref(String key, Object fallback) {
        return SpUtils.getData(RuntimeEnvironment.getApplication(), key, fallback);
    }

    /** Waits for the screen the activity starts for a result; checks its class and request code. */
    private static Intent started(Activity activity, Class<?> screen, int requestCode) {
        // A one-element array lets the lambda keep the intent. getNextStartedActivityForResult
        // consumes it, so a second call would not see it again.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(screen.getName(), next[0].intent.getComponent().getClassName());
        assertEquals(requestCode, next[0].requestCode);
        return next[0].intent;
    }

    /** Taps the code button and waits for the code the server made, which the screen now holds. */
    private String requestCode(Activity activity, int button, String kind) {
        // Clearing toasts first stops an identical earlier toast from satisfying waitForToast
        // before this request is answered.
        ShadowToast.reset();
        click(activity, button);
        waitForToast("验证码已发送");
        // Polls the server's codes table for a row of this kind. The screen must have sent the
        // request for it before this call.
        return code(kind);
    }

    private LoginActivity loginScreen() {
        return launch(LoginActivity.class, new Intent());
    }

    /** Logs in from the form and waits for the screen to finish. */
    private void logIn(LoginActivity login) {
        click(login, R.id.tv_login_ok);
        // Login ends by finishing the screen, so isFinishing marks a successful answer from the
        // server.
        waitFor("login", login::isFinishing);
    }

    @Test
    public void loginFromGatedTapStoresTheUser() {
        JSONObject user = user(PHONE, "abc123");
        // The screen opened with index 5 must contain tv_my_order, because the tap below looks it
        // up there.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("index", 5));
        click(main, R.id.tv_my_order);
        // Uses AppTest's started, which skips system intents and does not check a request code.
        Intent request = started(main, LoginActivity.class);

        // Launching with the captured intent gives the login screen whatever extras the main
        // screen passed it.
        LoginActivity login = launch(LoginActivity.class, request);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_pwd, "abc123");
        logIn(login);

        // Every preference the login writes is checked against its fallback, including the chat
        // credentials seeded by user().
        assertEquals(true, pref("is_login", false));
        assertEquals(user.getString("id"), pref("user_id", "0"));
        assertEquals("u" + PHONE, pref("user_chat_name", ""));
        assertEquals("654321", pref("user_chat_pwd", ""));
        assertEquals(true, pref("USER_TYPE", false));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen's result carries the user as a Serializable extra, which the opener
        // reads back.
        UserInfo info = (UserInfo) shadowOf(login).getResultIntent().getSerializableExtra("user");
        assertEquals(user.getString("id"), info.userId);

        // The tabs, still open, log into the chat stand-in with the stored chat account.
        assertEquals("u" + PHONE, EMClient.getInstance().getCurrentUser());
        // The main screen, still alive after the login, is expected to have started MyChatService.
        assertEquals(MyChatService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        user(PHONE, "abc123");
        LoginActivity login = loginScreen();
        // The empty-field toasts are checked at once, with no waitFor, so these checks must run on
        // the screen before any request is sent.
        click(login, R.id.tv_login_ok);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_phone, PHONE);
        click(login, R.id.tv_login_ok);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server, so the test waits for the server's message.
        type(login, R.id.et_login_pwd, "wrong");
        click(login, R.id.tv_login_ok);
        waitForToast("密码错误");
        // An unknown number, still with the wrong password, gets the unregistered message instead.
        type(login, R.id.et_login_phone, "13900000000");
        click(login, R.id.tv_login_ok);
        waitForToast("该手机号未注册");
        // Neither failure finishes the screen or marks the app as logged in.
        assertFalse(login.isFinishing());
        assertEquals(false, pref("is_login", false));
    }

    @Test
    public void registerWithRealNameThenLogsIn() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_register);
        // Registration opens with request code 1. returnResult below sends the answer back under
        // that same request.
        Intent request = started(login, RegisterActivity.class, 1);
        RegisterActivity register = launch(RegisterActivity.class, request);
        type(register, R.id.et_register_phone, PHONE);
        // The code has to be requested before it can be typed, because code() waits for the server
        // to issue one.
        type(register, R.id.et_register_code, requestCode(register, R.id.tv_register_code, "R"));
        type(register, R.id.et_register_pwd1, "pass99");
        type(register, R.id.et_register_pwd2, "pass99");
        click(register, R.id.tv_register_ok);
        // A successful registration goes straight on to real-name verification with request code
        // 111, carrying the new row's id.
        Intent shimingRequest = started(register, ShimingActivity.class, 111);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = server.store().find("users", "telephone", PHONE);
        assertEquals(user.getString("id"), shimingRequest.getStringExtra("userId"));
        ShimingActivity shiming = launch(ShimingActivity.class, shimingRequest);
        type(shiming, R.id.et_shiming_truename, "张三");
        // This ID number is accepted. The refused one in
        // realNameRefusesABadIdNumberAndCanBeSkipped differs only in its last character.
        type(shiming, R.id.et_shiming_cid, "11010519491231002X");
        type(shiming, R.id.et_shiming_phone, PHONE);
        click(shiming, R.id.tv_code);
        waitForToast("验证码已发送到指定手机");
        type(shiming, R.id.et_shiming_code, code("tl9"));
        click(shiming, R.id.act_shiming_submit_bt);
        waitFor("real name", shiming::isFinishing);
        // user was fetched before the submit. These checks see the server's update only if find
        // hands back the stored row itself.
        assertEquals(true, user.get("istlshiming"));
        assertEquals("张三", user.get("trueName"));
        assertEquals(PHONE, user.get("TLmobile"));

        // Passing each result back down the chain (verification, then registration, then login)
        // leads the login screen to log in and finish by itself.
        returnResult(shiming, register, shimingRequest);
        returnResult(register, login, request);
        waitFor("login", login::isFinishing);
        assertEquals(user.getString("id"), pref("user_id", "0"));
        Intent main;
        // Skips the other screens the login started until MainActivity turns up.
        do {
            main = shadowOf(login).getNextStartedActivity();
        } while (!MainActivity.class.getName().equals(main.getComponent().getClassName()));
        assertEquals(1, main.getIntExtra("index", 0));
    }

    @Test
    public void realNameRefusesABadIdNumberAndCanBeSkipped() {
        user(PHONE, "pass99");
        String id = server.store().find("users", "telephone", PHONE).getString("id");
        Intent request = new Intent().putExtra("type", 1).putExtra("userId", id)
                .putExtra("phone", PHONE).putExtra("pwd", "pass99");
        ShimingActivity shiming = launch(ShimingActivity.class, request);
        type(shiming, R.id.et_shiming_truename, "张三");
        // The server refuses this ID number, but the screen still finishes and returns the phone,
        // leaving istlshiming false.
        type(shiming, R.id.et_shiming_cid, "110105194912310021");
        type(shiming, R.id.et_shiming_phone, PHONE);
        click(shiming, R.id.tv_code);
        waitForToast("验证码已发送到指定手机");
        type(shiming, R.id.et_shiming_code, code("tl9"));
        click(shiming, R.id.act_shiming_submit_bt);
        waitFor("answer", shiming::isFinishing);
        assertEquals(false, server.store().find("users", "id", id).get("istlshiming"));
        assertEquals(PHONE, shadowOf(shiming).getResultIntent().getStringExtra("phone"));

        // Skipping with tv_pass finishes at once with RESULT_OK and hands back the password, so
        // the opener can still log in.
        ShimingActivity skipped = launch(ShimingActivity.class, request);
        click(skipped, R.id.tv_pass);
        assertTrue(skipped.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(skipped).getResultCode());
        assertEquals("pass99", shadowOf(skipped).getResultIntent().getStringExtra("pwd"));

        ShimingActivity left = launch(ShimingActivity.class, request);
        // Going back behaves like skipping: RESULT_OK with the password.
        left.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(left).getResultCode());
        assertEquals("pass99", shadowOf(left).getResultIntent().getStringExtra("pwd"));
    }

    @Test
    public void registerChecksCodePasswordsAndTakenPhone() {
        // Seeds a taken number so the code request is refused before any code is issued.
        user("13700000000", "x");
        RegisterActivity register = launch(RegisterActivity.class, new Intent().putExtra("type", 1));
        type(register, R.id.et_register_phone, "13700000000");
        click(register, R.id.tv_register_code);
        waitForToast("该手机号已注册");
        // With no code requested yet, the submit is refused on the screen, so no wait is needed.
        click(register, R.id.tv_register_ok);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_phone, PHONE);
        String code = requestCode(register, R.id.tv_register_code, "R");
        // Picks a code that cannot match the real one. If the server issued 123456, the test types
        // 654321; otherwise it types 123456.
        type(register, R.id.et_register_code, code.equals("123456") ? "654321" : "123456");
        type(register, R.id.et_register_pwd1, "pass99");
        // The passwords also differ. The code toast showing first proves the code is checked
        // before the passwords.
        type(register, R.id.et_register_pwd2, "pass98");
        click(register, R.id.tv_register_ok);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_code, code);
        click(register, R.id.tv_register_ok);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // No row exists for PHONE, so neither refused submit created an account.
        assertNull(server.store().find("users", "telephone", PHONE));
    }

    @Test
    public void forgottenPasswordIsResetAndRefillsTheLoginForm() {
        user(PHONE, "old111");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_find_pwd);
        // The forgotten-password flow reuses RegisterActivity with request code 2 and type 2, and
        // uses a code of kind "F".
        Intent request = started(login, RegisterActivity.class, 2);
        assertEquals(2, request.getIntExtra("type", 0));
        RegisterActivity reset = launch(RegisterActivity.class, request);
        type(reset, R.id.et_register_phone, PHONE);
        type(reset, R.id.et_register_code, requestCode(reset, R.id.tv_register_code, "F"));
        type(reset, R.id.et_register_pwd1, "new222");
        type(reset, R.id.et_register_pwd2, "new222");
        click(reset, R.id.tv_register_ok);
        waitFor("reset", reset::isFinishing);
        // The reset must change the stored password, not create a new row.
        assertEquals("new222", server.store().find("users", "telephone", PHONE).getString("password"));

        // The reset's result refills the phone and password fields, so logIn can succeed with the
        // new password alone.
        returnResult(reset, login, request);
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("new222", ((TextView) login.findViewById(R.id.et_login_pwd)).getText().toString());
        logIn(login);
        assertEquals(true, pref("is_login", false));
    }

    @Test
    public void qqSignInBindsANewPhoneAndSetsAPassword() {
        LoginActivity login = loginScreen();
        // The QQ button must be visible beside the word "QQ". Tapping it sets is_login_qq before
        // any binding.
        tapShown(login.findViewById(R.id.iv_login_qq), "QQ");
        // The open_id extra is kept so the test can check it ends up in the bound row.
        Intent bindRequest = started(login, RegisterActivity1.class, 999);
        String openid = bindRequest.getStringExtra("open_id");
        assertEquals(1, bindRequest.getIntExtra("type", 0));
        assertEquals(true, pref("is_login_qq", false));

        RegisterActivity1 bind = launch(RegisterActivity1.class, bindRequest);
        type(bind, R.id.et_register_phone, PHONE);
        type(bind, R.id.et_register_code, requestCode(bind, R.id.tv_register_code, "T"));
        click(bind, R.id.tv_register_ok);
        // The phone is new to the server, so binding goes on to RegisterActivity2 to set a
        // password, again with request code 999.
        Intent pwdRequest = started(bind, RegisterActivity2.class, 999);

        RegisterActivity2 pwd = launch(RegisterActivity2.class, pwdRequest);
        type(pwd, R.id.et_register_pwd1, "qq1234");
        type(pwd, R.id.et_register_pwd2, "qq1234");
        click(pwd, R.id.tv_register_ok);
        waitFor("password set", pwd::isFinishing);
        JSONObject user = server.store().find("users", "telephone", PHONE);
        // The account is created only once the password is set, and it holds the QQ openid.
        assertEquals(openid, user.getString("qq_openid"));

        returnResult(pwd, bind, pwdRequest);
        returnResult(bind, login, bindRequest);
        // Returning both results in order lets the login screen log in and finish.
        waitFor("login", login::isFinishing);
        assertEquals(user.getString("id"), pref("user_id", "0"));
    }

    @Test
    public void wechatSignInBindsAnExistingAccountThenLogsInDirectly() {
        JSONObject user = user(PHONE, "abc123");
        LoginActivity login = loginScreen();
        tapShown(login.findViewById(R.id.iv_login_wx), "微信");
        Intent bindRequest = started(login, RegisterActivity1.class, 999);
        // Here the bind request carries type 2, while the QQ flow above carried 1.
        assertEquals(2, bindRequest.getIntExtra("type", 0));
        RegisterActivity1 bind = launch(RegisterActivity1.class, bindRequest);
        type(bind, R.id.et_register_phone, PHONE);
        type(bind, R.id.et_register_code, requestCode(bind, R.id.tv_register_code, "T"));
        click(bind, R.id.tv_register_ok);
        // The phone already has an account, so binding finishes without the set-password screen.
        waitFor("bind", bind::isFinishing);
        assertEquals(bindRequest.getStringExtra("open_id"), user.getString("wx_openid"));
        returnResult(bind, login, bindRequest);
        // Handing the bind result back is enough for the login screen to finish.
        assertTrue(login.isFinishing());
        assertEquals(user.getString("id"), pref("user_id", "0"));

        // Signing in again finds the bound account at once.
        SpUtils.clearData(RuntimeEnvironment.getApplication());
        // With preferences wiped, a fresh screen logs in straight from the WeChat tap, with no
        // bind screen, because the openid is now stored on the row.
        LoginActivity again = loginScreen();
        tapShown(again.findViewById(R.id.iv_login_wx), "微信");
        waitFor("login", again::isFinishing);
        assertEquals(user.getString("id"), pref("user_id", "0"));
    }

    @Test
    public void agreementLinkOpensTheUserAgreement() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent().putExtra("type", 1));
        // The agreement link opens WebViewActivity, a screen of the app.
        click(register, R.id.tv_register_agreement);
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = launch(WebViewActivity.class, intent);
        // The WebView is the first child of fl_fragment. The test relies on that position.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.fl_fragment)).getChildAt(0);
        // The page arrives asynchronously, so the test waits until loadDataWithBaseURL has been
        // called before reading its content.
        waitFor("the document", () -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
    }
}
