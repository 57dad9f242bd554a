/*
 * Drives the profile screen reached from the mine tab and the screens behind its rows, plus the
 * seller application, checking what the server stored and what the screens show afterwards.
 * profile() signs in, opens the mine tab and waits for the loaded name, filling the user and main
 * fields that later assertions read. row() taps a profile row, keeps the for-result intent in the
 * caller's one-slot array, and starts the requested screen from it. That intent is later handed to
 * returnResult so the profile screen receives the child's answer and refreshes its row.
 */
package cn.melvirio.chwdsh.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.BecomeSellerActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.CardListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ShimingActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.UnbindTlpayPhoneActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.UpdateEmailActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.UpdatePhoneActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.UpdateTlpayPhoneActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.UserInfoActivity;

/** The profile from the mine tab, the screens behind its rows, and the seller application. */
public class MineProfileTest extends MineTestBase {

    /**
     * One identity number shared by the profile, real-name and seller forms; the avatar test also
     * expects it back unchanged in the user's IDNum field.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    /**
     * The user object signIn returned. Assertions read the server's writes from it after each
     * save, so it must be set before any check; profile() and appliesToBecomeASeller set it.
     */
    private JSONObject user;
    /**
     * The mine tab the profile was opened from; some tests check that its header follows an edit.
     */
    private MainActivity main;

    /**
     * Opens the profile from the tab's user row and returns once the name field shows the
     * signed-in user's name.
     */
    private UserInfoActivity profile() {
        user = signIn();
        main = mine();
        UserInfoActivity profile = open(main, R.id.ll_user, UserInfoActivity.class);
        // Until the user data has loaded, the name field is not filled, and typing into it could
        // be overwritten by the load.
        waitFor("myDate", () -> text(profile, R.id.et_user_name).equals("测试用户"));
        return profile;
    }

    /** Taps the profile row where the user sees it by its label, and starts the screen it opens for a result. */
    private static <T extends Activity> T row(Activity profile, int id, String label, Class<T> type, Intent[] request) {
        // The label is passed so the row is tapped where it is shown to the user, not merely
        // clicked through its listener.
        tapShown(profile.findViewById(id), label);
        // The array slot acts as an out parameter: the caller needs the same request intent later
        // to return the child's result to the profile.
        request[0] = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The row must have started exactly this screen class; a different screen fails here
        // rather than when it is built.
        assertEquals(type.getName(), request[0].getComponent().getClassName());
        // setup() runs the child through create, start and resume, so its views exist before the
        // test types into them.
        return Robolectric.buildActivity(type, request[0]).setup().get();
    }

    @Test
    public void editsNameSexIdAndCroppedAvatar() throws Exception {
        UserInfoActivity profile = profile();
        // The avatar opens an upload dialog; pickPhoto answers its album choice with a 60x30
        // picture.
        tapShown(profile.findViewById(R.id.iv_user_avatar), "头像");
        pickPhoto(profile);
        // After the picture comes back, the profile starts the cropper for a result, and the
        // cropper is built from that same intent.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper's result goes back to the profile under the crop request, which is how the
        // profile receives the cropped avatar.
        returnResult(cropper, profile, crop);
        tapShown(profile.findViewById(R.id.tv_user_sex), "性别");
        // The sex dialog is the latest one shown; choosing the man option is expected to store sex
        // as 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_man).performClick();
        type(profile, R.id.et_user_name, "新昵称");
        type(profile, R.id.et_user_idcard, ID_NUMBER);

        // Saving goes through the title bar's menu button, not a button in the form.
        clickMenu(profile);

        // The screen finishes only after the save has been answered, so the user fields are read
        // afterwards.
        waitFor("saved", profile::isFinishing);
        assertEquals("新昵称", user.getString("trueName"));
        assertEquals(1, user.getIntValue("sex"));
        assertEquals(ID_NUMBER, user.getString("IDNum"));
        // Only the prefix is checked because the stored file name is chosen when the upload
        // happens.
        assertTrue(user.getString("imgPath").startsWith("upload/avatar/"));
        // The tab's header must also pick up the new name once the profile closes.
        waitFor("the tab's new name", () -> text(main, R.id.tv_user_name).equals("新昵称"));
    }

    @Test
    public void changesTheLoginPhoneWithCodeAndPassword() {
        UserInfoActivity profile = profile();
        Intent[] request = new Intent[1];
        UpdatePhoneActivity update = row(profile, R.id.tv_user_phone, "手机号", UpdatePhoneActivity.class, request);
        type(update, R.id.et_phone, "13900000002");
        update.findViewById(R.id.tv_code).performClick();
        // The code field is filled only after the sent toast appears, because no code exists until
        // the request has been answered.
        waitFor("the code", () -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(update, R.id.et_code, code("R"));
        // This password passes here, while wrongPasswordKeepsThePhone types another one and is
        // refused.
        type(update, R.id.et_pwd, "123456");

        update.findViewById(R.id.tv_update_phone).performClick();

        waitFor("the change", update::isFinishing);
        assertEquals("13900000002", user.getString("telephone"));
        // Returning the result is what makes the profile reload its phone row.
        returnResult(update, profile, request[0]);
        // Only the last four digits are compared, so the row may shorten or mask the rest of the
        // number.
        assertTrue(text(profile, R.id.tv_user_phone).endsWith("0002"));
    }

    @Test
    public void wrongPasswordKeepsThePhone() {
        UserInfoActivity profile = profile();
        UpdatePhoneActivity update = row(profile, R.id.tv_user_phone, "手机号", UpdatePhoneActivity.class, new Intent[1]);
        type(update, R.id.et_phone, "13900000002");
        update.findViewById(R.id.tv_code).performClick();
        waitFor("the code", () -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(update, R.id.et_code, code("R"));
        // A different password than the accepted one, so the server must refuse the change.
        type(update, R.id.et_pwd, "654321");

        update.findViewById(R.id.tv_update_phone).performClick();

        waitFor("the refusal", () -> "登录密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The screen stays open after a refusal, and the number signIn set is unchanged.
        assertFalse(update.isFinishing());
        assertEquals("13800000001", user.getString("telephone"));
    }

    @Test
    public void bindsAnEmailWithItsCode() {
        UserInfoActivity profile = profile();
        Intent[] request = new Intent[1];
        UpdateEmailActivity email = row(profile, R.id.tv_user_email, "邮箱", UpdateEmailActivity.class, request);
        type(email, R.id.et_email, "me@mail.example");
        email.findViewById(R.id.tv_code).performClick();
        waitFor("the code", () -> "验证码已发送到邮箱".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The code field must still be empty after sending: the email code is not filled in by the
        // screen.
        assertEquals("the code is read from the mailbox", "", text(email, R.id.et_code));
        type(email, R.id.et_code, code("email"));

        email.findViewById(R.id.tv_update_email).performClick();

        waitFor("the binding", email::isFinishing);
        assertEquals("me@mail.example", user.getString("email"));
        returnResult(email, profile, request[0]);
        assertEquals("me@mail.example", text(profile, R.id.tv_user_email));
    }

    @Test
    public void bindsThenUnbindsThePaymentPhone() {
        UserInfoActivity profile = profile();
        Intent[] request = new Intent[1];
        UpdateTlpayPhoneActivity bind = row(profile, R.id.tv_user_payphone, "支付手机", UpdateTlpayPhoneActivity.class, request);
        type(bind, R.id.et_phone, "13700000003");
        // Unlike the login phone, this flow does not wait for a sent toast before reading the
        // code.
        click(bind, R.id.tv_code);
        type(bind, R.id.et_code, code("tl9"));
        bind.findViewById(R.id.tv_update_phone).performClick();
        waitFor("the binding", bind::isFinishing);
        assertEquals("13700000003", user.getString("TLmobile"));
        returnResult(bind, profile, request[0]);

        // The same row now opens the unbinding screen because a payment phone is bound; the slot
        // in request is overwritten with the new intent.
        UnbindTlpayPhoneActivity unbind = row(profile, R.id.tv_user_payphone, "支付手机", UnbindTlpayPhoneActivity.class, request);
        type(unbind, R.id.et_phone, "13700000003");
        click(unbind, R.id.tv_code);
        type(unbind, R.id.et_code, code("tl6"));
        unbind.findViewById(R.id.tv_update_phone).performClick();

        waitFor("the unbinding", unbind::isFinishing);
        // Unbinding removes the field from the user rather than leaving an empty value.
        assertNull(user.get("TLmobile"));
        returnResult(unbind, profile, request[0]);
        // After the result returns, the row shows nothing for the removed phone.
        assertEquals("", text(profile, R.id.tv_user_payphone));
    }

    @Test
    public void verifiesTheRealName() {
        UserInfoActivity profile = profile();
        Intent[] request = new Intent[1];
        ShimingActivity shiming = row(profile, R.id.tv_user_shiming, "实名认证", ShimingActivity.class, request);
        type(shiming, R.id.et_shiming_truename, "张三");
        type(shiming, R.id.et_shiming_cid, ID_NUMBER);
        type(shiming, R.id.et_shiming_phone, "13700000004");
        click(shiming, R.id.tv_code);
        type(shiming, R.id.et_shiming_code, code("tl9"));

        shiming.findViewById(R.id.act_shiming_submit_bt).performClick();

        waitFor("the verification", shiming::isFinishing);
        // The real-name flag is read as a boolean; the profile row then shows its verified label.
        assertTrue(user.getBooleanValue("istlshiming"));
        returnResult(shiming, profile, request[0]);
        assertEquals("已实名", text(profile, R.id.tv_user_shiming));
    }

    @Test
    public void theCardRowOpensTheCardsButNotForAShop() {
        UserInfoActivity profile = profile();
        // Here the row is tapped with no label argument.
        tapShown(profile.findViewById(R.id.tv_user_card));
        // The card list is opened in its look mode, given by the intent_type extra.
        assertEquals("look", started(profile, CardListActivity.class).getStringExtra("intent_type"));

        // A shop account is marked by the USER_TYPE flag. A fresh profile screen is opened after
        // setting it, and only that screen is checked.
        SpUtils.putData(RuntimeEnvironment.getApplication(), "USER_TYPE", true);
        UserInfoActivity shop = open(main, R.id.ll_user, UserInfoActivity.class);
        assertFalse(shop.findViewById(R.id.tv_user_card).isShown());
    }

    @Test
    public void appliesToBecomeASeller() throws Exception {
        user = signIn();
        main = mine();
        BecomeSellerActivity seller = open(main, R.id.tv_become_seller, BecomeSellerActivity.class);
        type(seller, R.id.et_enterprise_name, "小李杂货铺");
        type(seller, R.id.et_user_name, "李四");
        type(seller, R.id.et_user_phone, "13600000005");
        type(seller, R.id.et_user_idcard, ID_NUMBER);
        type(seller, R.id.et_address_info, "人民路1号");
        seller.findViewById(R.id.tv_address_area).performClick();
        // The area dialog fills its regions asynchronously, so areaChosen confirms it on each poll
        // until the label gets a real value.
        waitFor("the regions", () -> areaChosen(seller));
        // Each of the three image slots opens its own upload dialog and gets its own picked
        // picture.
        for (int img : new int[]{R.id.iv_img_01, R.id.iv_img_02, R.id.iv_img_03}) {
            tapShown(seller.findViewById(img));
            pickPhoto(seller);
        }
        // Lets the main looper run whatever the three picks queued before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();

        seller.findViewById(R.id.tv_become_seller).performClick();

        waitFor("the application", seller::isFinishing);
        // A store_status of "1" is expected once the application has been accepted.
        assertEquals("1", user.getString("store_status"));
        // The application is read from the server's store by the user's id, to check what was
        // actually sent.
        JSONObject apply = server.store().find("store_applications", "user_id", user.getString("id"));
        assertEquals("小李杂货铺", apply.getString("storeName"));
        // A non-empty areaId shows that the area chosen in the dialog reached the request.
        assertFalse(apply.getString("areaId").isEmpty());
    }

    /** Confirms the area dialog once it has regions; true when the area label is filled. */
    private static boolean areaChosen(BecomeSellerActivity seller) {
        // Confirms the latest dialog every time it is called, so each poll of waitFor retries the
        // choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // A label reading three concatenated nulls means confirm ran before the region lists had
        // values, so it counts as not chosen.
        return !text(seller, R.id.tv_address_area).isEmpty() && !text(seller, R.id.tv_address_area).equals("nullnullnull");
    }

    @Test
    public void anEmptySellerFormIsRefused() {
        signIn();
        BecomeSellerActivity seller = open(mine(), R.id.tv_become_seller, BecomeSellerActivity.class);

        seller.findViewById(R.id.tv_become_seller).performClick();

        // The store-name message comes first and synchronously, so no waiting is needed.
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        assertFalse(seller.isFinishing());
        // No application row may be stored for a form that was refused.
        assertTrue(server.store().table("store_applications").isEmpty());
    }
}
