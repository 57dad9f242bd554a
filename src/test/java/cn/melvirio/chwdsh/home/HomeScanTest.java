/*
 * Drives the QR scanner opened from the home tab without a real camera. openScanner grants the
 * camera permissions, launches the scanner screen and fires surfaceCreated on its fragment's
 * surface. showCode then draws a generated QR code into a blank NV21 frame and hands it to the
 * fragment's preview callback. The coupon tests seed a store, a coupon template and a user's
 * coupon in the server store, then check the hint dialog and the coupon's status. openScanner must
 * run before showCode, because it sets the scanner field.
 */
package cn.melvirio.chwdsh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.first.activity.SaoYiSaoActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.chwdsh.zxing.camera.CameraManager;
import cn.melvirio.chwdsh.zxing.ui.ZmQRCodeFragment;

/** The scanner from the home tab: a coupon's QR code redeems it, a shop's opens the shop. */
public class HomeScanTest extends HomeBase {

    /**
     * A scanned coupon link is this prefix followed by the coupon's id, as in COUPON + coupon.
     */
    private static final String COUPON = "http://shop.example/app/CouponInfoshixiao.htm?couponInfo_id=";

    /**
     * Set by the first openScanner of a test; later calls relaunch from this intent instead of
     * tapping the home icon again.
     */
    private Intent scan;

    /** The scanner as the home tab opens it, with the camera permissions granted. */
    private SaoYiSaoActivity openScanner() {
        // Granted on every call, before the launch; scannerNeedsTheCameraPermission skips this
        // helper and so runs without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.FLASHLIGHT);
        if (scan == null) {
            openHome();
            tapShown(home.findViewById(R.id.iv_sao_yi_sao));
            scan = nextStarted(main, SaoYiSaoActivity.class);
        }
        // Each call launches a new activity, so a second openScanner in one test gets a fresh
        // screen.
        SaoYiSaoActivity activity = launch(SaoYiSaoActivity.class, scan);
        scanner = (ZmQRCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
        SurfaceView surface = (SurfaceView) scanner.getView();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The holder keeps the registered callbacks, and calling surfaceCreated on each lets the
        // fragment run its surface-created work before any frame is shown.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    private ZmQRCodeFragment scanner;

    /** Hands the preview callback a camera frame (NV21) showing this text as a QR code. */
    private void showCode(String text) throws Exception {
        Point size = CameraManager.get().getPreviewSize();
        // NV21 holds one luma byte per pixel followed by interleaved chroma at quarter resolution.
        // A 640×480 preview therefore needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // Luma 255 makes the frame white, and chroma 128 from width×height to the end keeps it
        // colourless.
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, size.x * size.y, frame.length, (byte) 128);
        // The code spans three quarters of the shorter side and is centred. For 640×480 that is a
        // 360-pixel square at left 140 and top 60, leaving a white margin around it.
        int side = Math.min(size.x, size.y) * 3 / 4;
        // level M: zxing's reader misreads some level-L codes of this writer
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M));
        int left = (size.x - side) / 2;
        int top = (size.y - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Only luma bytes change, addressed row by row with stride size.x, so each
                    // dark module turns black.
                    frame[(top + y) * size.x + left + x] = 0;
                }
            }
        }
        scanner.onPreviewFrame(frame, null);
    }

    /** A user's coupon of store 1, whose owner is the signed-in user; returns its id. */
    private int couponOfMyShop() {
        // Makes the signed-in user the owner of store 1, so that a redemption by this user is
        // accepted.
        server.store().find("stores", "id", 1).put("user_id", signIn().getString("id"));
        JSONObject template = new JSONObject();
        template.put("store_id", 1);
        template.put("coupon_amount", "10");
        template.put("coupon_end_time", "2099-12-31 23:59:59");
        int templateId = server.store().insert("coupon_templates", template);
        JSONObject coupon = new JSONObject();
        // The coupon belongs to another user, 99, and starts at status 0, which the tests treat as
        // not yet redeemed.
        coupon.put("user_id", "99");
        coupon.put("template_id", templateId);
        coupon.put("status", 0);
        return server.store().insert("user_coupons", coupon);
    }

    private static String hintMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null until a dialog has been shown, which lets it serve as a waitFor condition.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.af_tv_hint_message)).getText().toString();
    }

    @Test
    public void couponCodeIsRedeemedByItsShop() throws Exception {
        int coupon = couponOfMyShop();
        SaoYiSaoActivity activity = openScanner();
        showCode(COUPON + coupon);

        waitFor("the answer", () -> hintMessage() != null);
        assertEquals("优惠券核销成功", hintMessage());
        // Redemption moves the coupon's status in the store from 0 to 1.
        assertEquals(1, server.store().find("user_coupons", "id", coupon).getIntValue("status"));
        confirmDialog();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherShopsCouponIsRefused() throws Exception {
        int coupon = couponOfMyShop();
        // Store 1 is handed to user 101 after the sign-in, so the scanning user no longer owns the
        // coupon's shop.
        server.store().find("stores", "id", 1).put("user_id", "101");
        openScanner();
        showCode(COUPON + coupon);
        waitFor("the answer", () -> hintMessage() != null);
        assertEquals("该优惠券不是本店发放的，不能核销", hintMessage());
        assertEquals(0, server.store().find("user_coupons", "id", coupon).getIntValue("status"));
    }

    @Test
    public void shopCodeOpensTheShopAndOtherCodesAreRefused() throws Exception {
        SaoYiSaoActivity activity = openScanner();
        // This test never signs in; the shop link still opens, while the coupon link below is
        // refused.
        showCode("http://example.com/hello");
        assertEquals("不是有效的店铺地址", ShadowToast.getTextOfLatestToast());
        // the screen stays open and reads the next code
        showCode("http://shop.example/wapwx/1-8-1shopDetail.html?store_id=2");
        assertEquals("2", nextStarted(activity, ShopDetailsActivity.class).getStringExtra("id"));
        // a coupon needs a signed-in scanner
        activity = openScanner();
        showCode(COUPON + "1");
        assertEquals("执行本次操作前请您先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scannerNeedsTheCameraPermission() {
        openHome();
        tapShown(home.findViewById(R.id.iv_sao_yi_sao));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // One of the two requested permissions is answered as denied, which is enough for the
        // toast and for nothing being started.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertEquals("请开启扫一扫所需权限", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }
}
