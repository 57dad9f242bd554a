/*
 * Drives StartActivity through its launch paths: the agreement dialog on a first launch, accepting
 * or declining it, a launch after acceptance, and a link inside the dialog's message. Each test
 * starts the screen through start(), which also lets delayed work run. It then reads the dialog
 * Robolectric recorded, the IS_ACCEPT preference and the next screen started.
 */
package cn.melvirio.chwdsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.chwdsh.ui.WebViewActivity;
import cn.melvirio.chwdsh.ui.first.FirstFragment;

/** The app's start: splash, the agreement dialog on first launch, then MainActivity. */
public class StartTest extends AppTest {

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper's clock by 2.1 seconds, so tasks posted with delays up to that
        // run before the test looks for the dialog or the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return activity;
    }

    private static String startedClass(android.app.Activity activity) {
        Intent next = started(activity);
        // Null when no app screen was started, so a test can assert that nothing followed.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAcceptOpensMainActivity() {
        StartActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.af_tv_hint_message);
        assertTrue(dialog.isShowing());
        assertTrue(message.getText().toString().contains("《用户协议》"));

        dialog.findViewById(R.id.af_tv_hint_confirm).performClick();

        // Accepting stores IS_ACCEPT, the flag that laterLaunchGoesStraightToMainActivity sets by
        // hand to skip the dialog.
        assertEquals(true, SpUtils.getData(activity, "IS_ACCEPT", false));
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
        // Robolectric only records the start, so MainActivity is built by hand; its container must
        // then hold FirstFragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof FirstFragment);
    }

    @Test
    public void declineFinishesAndStoresNothing() {
        StartActivity activity = start();
        cancelDialog();

        assertTrue(activity.isFinishing());
        // The false default comes back whether the key is absent or stored as false, so either
        // passes.
        assertEquals(false, SpUtils.getData(activity, "IS_ACCEPT", false));
        assertNull(startedClass(activity));
    }

    @Test
    public void laterLaunchGoesStraightToMainActivity() {
        SpUtils.putData(RuntimeEnvironment.getApplication(), "IS_ACCEPT", true);
        StartActivity activity = start();

        assertEquals(MainActivity.class.getName(), startedClass(activity));
        // Null means no dialog was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementLinkLoadsTheDocumentFromTheServer() {
        StartActivity activity = start();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.af_tv_hint_message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The message's second clickable span must start WebViewActivity with type 2 and load the
        // privacy policy, not the user agreement.
        links[1].onClick(message);

        Intent intent = started(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page's WebView is the first child of fl_fragment; its content arrives through
        // loadDataWithBaseURL once the server answers, so the test waits for that.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.fl_fragment)).getChildAt(0);
        waitFor("the document", () -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
        assertFalse(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
    }
}
