/*
 * Pays an order from OrderPayActivity2 by Alipay, WeChat or bank card. Each route creates a
 * payment row for the order in the store. The order stays at status 10 with a pending payment,
 * unless a test marks the payment paid, after which the order reaches 20. payScreen sets the
 * `order` field that payment() reads, so it must run first. Dialogs are found through
 * ShadowDialog, and hint() reads their message.
 */
package cn.melvirio.chwdsh.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.CardListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderPayActivity2;
import cn.melvirio.chwdsh.ui.fifth.activity.TonglianPaySureActivity;

/** Paying an order from the order list's "付款": the payments stay unpaid; only a test pays one. */
public class PayTest extends CartTestSupport {

    /**
     * Set by payScreen; payment() needs it.
     */
    private JSONObject order;

    /** The pay screen as the order list starts it, once it shows the order. */
    private OrderPayActivity2 payScreen() {
        // Seeds the order through order(10, 0). The screen is ready once it shows the summary
        // 共3件商品 小计¥2407.00 for that order.
        order = order(10, 0);
        OrderPayActivity2 screen = open(OrderPayActivity2.class, new Intent().putExtra("order_id", order.getString("id")));
        waitFor("the order", () -> text(screen.getWindow().getDecorView(), R.id.tv_order_sum).equals("共3件商品 小计¥2407.00"));
        return screen;
    }

    private JSONObject payment() {
        return server.store().find("payments", "order_id", order.getString("id"));
    }

    /** The message of the hint dialog on screen, if any. */
    private static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog has been made or the latest one is closed.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.af_tv_hint_message);
        return message == null ? null : message.getText().toString();
    }

    /** The "请选择支付结果" question shown a second after the wallet was opened. */
    private Dialog resultQuestion() {
        waitFor("the result question", () -> {
            // Each poll advances the main looper by 100 ms, so a dialog posted with a delay can
            // appear while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "请选择支付结果".equals(hint());
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void alipayOpensTheWalletAndTheOrderStaysUnpaid() {
        signInUser(true);
        OrderPayActivity2 screen = payScreen();
        assertTrue(shownTexts(screen.findViewById(R.id.rv_goods)).contains("无线蓝牙耳机"));
        tapShown(screen.findViewById(R.id.ll_select_ali));

        waitFor("the wallet", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent wallet = shadowOf(screen).getNextStartedActivity();
        // The wallet link must carry this payment's pay_no and the amount 2407.00.
        assertEquals("alipayqr", wallet.getData().getScheme());
        assertTrue(wallet.getDataString().endsWith("qrcode=pay_no=" + payment().getString("pay_no") + "&amount=2407.00"));
        // Confirming the result question opens the order list, yet the payment stays pending and
        // the order stays unpaid.
        resultQuestion().findViewById(R.id.af_tv_hint_confirm).performClick();

        started(screen, OrderListActivity.class);
        assertEquals("pending", payment().getString("status"));
        assertEquals(10, order.getIntValue("order_status"));
    }

    @Test
    public void wechatGoesThroughTheMiniProgramAndTheOrderStaysUnpaid() {
        signInUser(true);
        OrderPayActivity2 screen = payScreen();
        tapShown(screen.findViewById(R.id.ll_select_wechat));

        // No wallet intent is checked here; the test waits for the payment row to be stored
        // instead.
        waitFor("the payment", () -> payment() != null);
        assertEquals("WECHATPAY_MINIPROGRAM", payment().getString("pay_type"));
        // Cancelling the question also leads to the order list, and the order stays unpaid.
        resultQuestion().findViewById(R.id.af_tv_hint_cancel).performClick();
        started(screen, OrderListActivity.class);
        assertEquals(10, order.getIntValue("order_status"));
    }

    /** Picks the card in the pay list and gives the confirm screen it opens. */
    private TonglianPaySureActivity chooseCard(OrderPayActivity2 screen) {
        tapShown(screen.findViewById(R.id.ll_select_union));
        Intent cards = started(screen, CardListActivity.class);
        // The card list is opened in "pay" mode. There, the row's action button starts the confirm
        // screen instead of deleting.
        assertEquals("pay", cards.getStringExtra("intent_type"));
        CardListActivity list = open(CardListActivity.class, cards);
        ListView cardList = list.findViewById(R.id.mCardLv);
        // The test seeds exactly one card, so exactly one row is expected.
        waitFor("the card", () -> cardList.getAdapter() != null && cardList.getAdapter().getCount() == 1);
        View item = cardList.getAdapter().getView(0, null, cardList);
        assertEquals("6222020200112233445", text(item, R.id.tv_item));
        item.findViewById(R.id.tv_item_select1).performClick();

        waitFor("the confirm screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        return open(TonglianPaySureActivity.class, started(list, TonglianPaySureActivity.class));
    }

    @Test
    public void bankCardPaymentStaysUnpaid() {
        signInUser(true);
        card("6222020200112233445");
        TonglianPaySureActivity confirm = chooseCard(payScreen());
        // By the time the confirm screen opens, the quick-pay payment row already exists.
        assertEquals("QUICKPAY_VSP", payment().getString("pay_type"));
        type(confirm, R.id.et_addcard2_verfycode, "000000");
        click(confirm, R.id.act_addcard2_2nd_btn);
        // A wrong code is refused first. The right code for "pay" then gets through, but the
        // payment is still pending, so the order stays at 10.
        waitForToast("验证码错误");

        type(confirm, R.id.et_addcard2_verfycode, code("pay"));
        click(confirm, R.id.act_addcard2_2nd_btn);

        waitForToast("支付未完成，订单仍待付款");
        assertEquals(10, order.getIntValue("order_status"));
        assertEquals("pending", payment().getString("status"));
    }

    @Test
    public void aPaymentTheTestSetsPaidCompletesTheOrder() {
        signInUser(true);
        card("6222020200112233445");
        TonglianPaySureActivity confirm = chooseCard(payScreen());
        // The payment is marked paid before the code is sent. The screen then shows 支付成功, and the
        // order moves to 20.
        payment().put("status", "paid");
        type(confirm, R.id.et_addcard2_verfycode, code("pay"));
        click(confirm, R.id.act_addcard2_2nd_btn);

        waitFor("the success dialog", () -> "支付成功".equals(hint()));
        confirmDialog();
        started(confirm, OrderListActivity.class);
        assertEquals(20, order.getIntValue("order_status"));
    }
}
