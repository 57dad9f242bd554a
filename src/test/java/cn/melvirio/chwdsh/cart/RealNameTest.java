/*
 * Signs in a user who is not real-name verified and seeds one cart line. Submitting the order then
 * opens the real-name dialog instead of placing it. Confirming leads to ShimingActivity, where
 * identity details and the SMS code from "tl9" verify the user. The same order screen then
 * submits, and exactly one order is stored.
 */
package cn.melvirio.chwdsh.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.ShimingActivity;
import cn.melvirio.chwdsh.ui.first.activity.AddOrderActivity2;

/** Real-name verification from the order gate; once verified, the order goes through. */
public class RealNameTest extends CartTestSupport {

    private AddOrderActivity2 checkout(int cartId) {
        AddOrderActivity2 screen = open(AddOrderActivity2.class,
                new Intent().putExtra("type", 1).putExtra("goods_cart_ids", String.valueOf(cartId)));
        LinearLayout order = screen.findViewById(R.id.ll_order);
        // One seeded line from one shop, so the preview has one child.
        waitFor("the preview", () -> order.getChildCount() == 1);
        return screen;
    }

    @Test
    public void verifyingFromTheOrderGateLetsTheOrderThrough() {
        signInUser(false);
        address("李四", "1");
        int earphones = cartLine(3, 31, 1, "199.00", "颜色:白色");
        AddOrderActivity2 order = checkout(earphones);
        click(order, R.id.tv_add_order);
        // The first dialog to appear is taken as the real-name question.
        waitFor("the real-name question", () -> ShadowDialog.getLatestDialog() != null);
        confirmDialog();

        ShimingActivity screen = open(ShimingActivity.class, started(order, ShimingActivity.class));
        type(screen, R.id.et_shiming_truename, "李四");
        type(screen, R.id.et_shiming_cid, "11010519491231002X");
        type(screen, R.id.et_shiming_phone, "13900000002");
        click(screen, R.id.tv_code);
        waitForToast("验证码已发送到指定手机");
        type(screen, R.id.et_shiming_code, code("tl9"));
        click(screen, R.id.act_shiming_submit_bt);

        waitFor("verified", () -> screen.isFinishing());
        // Verification sets the user's flag and stores the given phone as TLmobile.
        assertTrue(user().getBooleanValue("istlshiming"));
        assertEquals("13900000002", user().getString("TLmobile"));

        // The second submit on the same order screen now goes through.
        click(order, R.id.tv_add_order);
        waitFor("the order list", () -> order.isFinishing());
        assertEquals(1, rows("orders").size());
    }
}
