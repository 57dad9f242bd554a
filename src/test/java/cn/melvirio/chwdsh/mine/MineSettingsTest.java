/*
 * Covers the settings screen opened from the mine tab: the version check and download, the
 * about-us and agreement pages, and changing the password. settings() signs in, opens the tab and
 * then the settings screen, keeping the tab in main because the download test asks it for the
 * system service. The version tests set the server's app_version map before the screen opens, so
 * its check on opening already sees those values. Password tests read the stored user with id 1 to
 * see whether the change reached the server.
 */
package cn.melvirio.chwdsh.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.WebViewActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.AboutUsActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.AgreementActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.SettingActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.UpdatePwdActivity;

/** Settings from the mine tab: version update, about us, agreements, password. */
public class MineSettingsTest extends MineTestBase {

    /**
     * The tab that settings() opened; the download test takes the DownloadManager from it.
     */
    private MainActivity main;

    private SettingActivity settings() {
        signIn();
        main = mine();
        return open(main, R.id.tv_setting, SettingActivity.class);
    }

    @Test
    public void aNewerVersionIsHandedToTheSystemDownloader() {
        // Both values are put before settings() opens the screen, because the version check runs
        // when the screen starts.
        server.store().map("app_version").put("isupdate", 2);
        server.store().map("app_version").put("version", "2.0");
        SettingActivity settings = settings();
        // tv_new becomes visible only once the check has reported a newer version.
        waitFor("the version check", () -> settings.findViewById(R.id.tv_new).getVisibility() == View.VISIBLE);

        settings.findViewById(R.id.tv_upgrade).performClick();
        // Confirming the update dialog is what hands the download to the system, and idle() lets
        // that queued work run.
        confirmDialog();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request must have been enqueued, and the URI checked is the first
        // one's.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://shop.example/download/shop-1.0.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());
        // After the download starts, the settings screen goes back to MainActivity and asks for
        // the tab with index 1.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 means a missing index extra fails this check.
        assertEquals(1, next.getIntExtra("index", 0));
    }

    @Test
    public void theCurrentVersionOffersNoUpdate() {
        SettingActivity settings = settings();
        // With the server's default version, the check ends with tv_new invisible, and only after
        // that is the upgrade tapped.
        waitFor("the version check", () -> settings.findViewById(R.id.tv_new).getVisibility() == View.INVISIBLE);

        settings.findViewById(R.id.tv_upgrade).performClick();

        // The up-to-date message is checked right after the click, with no waiting.
        assertEquals("已经是最新版！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsAndTheAgreementLoadTheirDocuments() {
        SettingActivity settings = settings();
        AboutUsActivity about = open(settings, R.id.tv_about_us, AboutUsActivity.class);
        WebView web = about.findViewById(R.id.mWebView1);
        // The page is loaded with loadDataWithBaseURL, so the check waits for that call to be
        // recorded.
        waitFor("about us", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("联系我们"));

        // Runs pending main-looper work from the about-us screen before the agreement screens are
        // opened.
        shadowOf(Looper.getMainLooper()).idle();
        AgreementActivity agreement = open(settings, R.id.tv_agreement_show, AgreementActivity.class);
        WebViewActivity page = open(agreement, R.id.tv_register_agreement, WebViewActivity.class);
        // The agreement's WebView is the first child of the fragment container, not a view with
        // its own id.
        WebView doc = (WebView) ((ViewGroup) page.findViewById(R.id.fl_fragment)).getChildAt(0);
        waitFor("the agreement", () -> shadowOf(doc).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(doc).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
    }

    @Test
    public void changesThePassword() {
        UpdatePwdActivity update = open(settings(), R.id.tv_update_pwd, UpdatePwdActivity.class);
        type(update, R.id.et_pwd_old, "123456");
        type(update, R.id.et_pwd_new, "abcdef");
        type(update, R.id.et_pwd_confirm, "abcdef");

        update.findViewById(R.id.tv_confirm).performClick();

        waitFor("the change", update::isFinishing);
        // The new password is read from the stored user, so the check shows the server accepted
        // the change.
        assertEquals("abcdef", server.store().find("users", "id", 1).getString("password"));
    }

    @Test
    public void aWrongOldPasswordOrAnEmptyFormChangesNothing() {
        UpdatePwdActivity update = open(settings(), R.id.tv_update_pwd, UpdatePwdActivity.class);
        // An empty form is refused at once, with the old-password prompt shown first.
        update.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());

        type(update, R.id.et_pwd_old, "000000");
        type(update, R.id.et_pwd_new, "abcdef");
        type(update, R.id.et_pwd_confirm, "abcdef");
        // Runs queued work from the first refusal before submitting again.
        shadowOf(Looper.getMainLooper()).idle();
        update.findViewById(R.id.tv_confirm).performClick();

        // A wrong old password is refused by the server, so the toast only appears after the
        // reply.
        waitFor("the refusal", () -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(update.isFinishing());
        JSONObject user = server.store().find("users", "id", 1);
        // The stored password stays the one the other test changes from.
        assertEquals("123456", user.getString("password"));
    }
}
