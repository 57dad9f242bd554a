/*
 * Runs the after-sale flows on orders written straight into the server's store: a refund before
 * shipment, cancelling a pending refund, a return with photos and chosen goods, and applying again
 * after the shop refused. Each flow taps an action in the order list or opens a screen directly,
 * launches the screen the tap asked for, submits it, and then reads the order again from the store
 * to check its shouhou_status. afterSale gives an order a ready after-sale record with two photos;
 * the re-application test checks that those earlier values are moved into history fields.
 */
package cn.melvirio.chwdsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.ApplyRefundActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ApplyReturnActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderShouhouActivity;

/** Refund before shipment, return application, and following or cancelling them. */
public class AfterSaleTest extends OrderTestSupport {

    @Test
    public void refundBeforeShipment() {
        signInUser();
        JSONObject order = order(20, 0);
        // The order list starts on tab 2, and orderRows waits until that tab holds exactly one
        // order.
        OrderListActivity list = openOrderList(2);
        click(orderRows(list, 2, 1), 0, "申请退款");
        // waitForScreen skips intents with no component and asserts the next screen's class;
        // launch then starts it from that intent.
        ApplyRefundActivity screen = launch(ApplyRefundActivity.class, waitForScreen(list, ApplyRefundActivity.class));
        // The amount loads from the server, so it is awaited, and the freight after it can be read
        // directly.
        waitFor("amount", () -> text(screen, R.id.tv_tk_money).equals("¥ 2407.00"));
        assertEquals("¥ 10.00", text(screen, R.id.tv_freight_money));
        EditText reason = screen.findViewById(R.id.act_applyrefund_apply_et);

        // Three submits in a row: an empty reason, one under five characters, then an accepted
        // reason.
        tap(screen, R.id.tv_applyrefund_submit);
        waitForToastShown("请输入退款原因");
        reason.setText("不想要了");
        tap(screen, R.id.tv_applyrefund_submit);
        waitForToastShown("退款原因不能少于5个字");
        reason.setText("拍错了规格，不想要了");
        tap(screen, R.id.tv_applyrefund_submit);

        // stored() reads the order again from the store, because the object given to the test is
        // not the one the app updates.
        waitFor("refund", () -> stored(order).getIntValue("shouhou_status") == 1);
        // The order's shouhou_id points to the after-sale record the refund created.
        JSONObject record = server.store().find("shouhou", "id", stored(order).get("shouhou_id"));
        assertEquals("拍错了规格，不想要了", record.getString("content"));
        assertEquals("2407.00", record.getString("money"));
        // A refund covers every item of the order, two here.
        assertEquals(2, record.getJSONArray("goods").size());
        waitForToastShown("申请退款成功");
        // After success, the refund screen returns to the order list and finishes.
        waitForScreen(screen, OrderListActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelRefundInProgress() {
        signInUser();
        // afterSale attaches a refund record to the order so that row shows its in-progress
        // action.
        JSONObject order = afterSale(order(20, 1), "refund");
        OrderListActivity list = openOrderList(0);
        click(orderRows(list, 0, 1), 0, "退款中");
        OrderShouhouActivity screen = launch(OrderShouhouActivity.class, waitForScreen(list, OrderShouhouActivity.class));
        // The status text is the sign that the record has loaded.
        waitFor("after-sale", () -> text(screen, R.id.tv_order_status).equals("等待商家同意申请"));
        assertEquals("¥ 2407.00", text(screen, R.id.tv_order_goods_price));
        // The reason shown is the content afterSale put on the record.
        assertEquals("不想要了，申请退款", text(screen, R.id.tv_order_refund_reason));

        tap(screen, R.id.tv_btn_darker);
        // Cancelling needs the confirmation dialog; the status then goes back to 0.
        confirmDialog();

        waitFor("cancelled", () -> stored(order).getIntValue("shouhou_status") == 0);
        waitForScreen(screen, OrderListActivity.class);
    }

    @Test
    public void returnGoodsNeedsPhotoAndChosenGoods() throws Exception {
        signInUser();
        JSONObject order = order(40, 0);
        OrderListActivity list = openOrderList(0);
        click(orderRows(list, 0, 1), 0, "申请退货");
        ApplyReturnActivity screen = launch(ApplyReturnActivity.class, waitForScreen(list, ApplyReturnActivity.class));
        RecyclerView goods = screen.findViewById(R.id.act_applyrefund_rv_goods);
        // The goods list has no adapter until the order's goods arrive.
        waitFor("goods", () -> goods.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.act_applyrefund_apply_et)).setText("耳机有杂音，申请退货");

        tap(screen, R.id.tv_applyrefund_submit);
        // The photo check comes before the goods check: without a picture, nothing else is
        // validated.
        waitForToastShown("请至少上传一张图片");
        // The last grid cell is the add button, so the grid is laid out first so that cell exists.
        clickAddPhoto((GridView) screen.findViewById(R.id.act_apply_photopicer_gv));
        pickPhoto(screen);
        tap(screen, R.id.tv_applyrefund_submit);
        waitForToastShown("请选择需要退款的商品");
        // A refusal must not leave the loading dialog showing over the screen.
        assertFalse("loading left over the screen", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((CheckBox) laidOutRow(goods, 1).findViewById(R.id.item_order_goods_checkbox)).setChecked(true);
        tap(screen, R.id.tv_applyrefund_submit);

        waitFor("return sent", screen::isFinishing);
        assertEquals(1, stored(order).getIntValue("shouhou_status"));
        JSONObject record = server.store().find("shouhou", "id", stored(order).get("shouhou_id"));
        JSONArray chosen = record.getJSONArray("goods");
        assertEquals(1, chosen.size());
        // The record keeps the chosen item's goods id and its full count.
        assertEquals("3", chosen.getJSONObject(0).getString("goods_id"));
        assertEquals("2", chosen.getJSONObject(0).getString("count"));
        // The money covers only the chosen item, not the whole order.
        assertEquals("398.00", record.getString("money"));
        // One photo was picked, and one is stored.
        assertEquals(1, record.getJSONArray("photos").size());
    }

    @Test
    public void refusedReturnCanBeMadeAgainKeepingHistory() throws Exception {
        signInUser();
        JSONObject order = afterSale(order(30, 3), "return");
        JSONObject record = server.store().find("shouhou", "id", order.get("shouhou_id"));
        // The refusal message is put on the record found in the store, and the screen is expected
        // to show it.
        record.put("jujuemsg", "商品已使用");
        // The after-sale screen is opened directly with the extras the list would pass, not
        // through the list.
        OrderShouhouActivity screen = launch(OrderShouhouActivity.class, new Intent()
                .putExtra("order_id", order.getString("id")).putExtra("status", 30).putExtra("title_page", "退货中"));
        waitFor("refused", () -> text(screen, R.id.tv_order_status).equals("商家不同意申请"));
        assertEquals("商品已使用", text(screen, R.id.tv_shouhou_refuse_content));
        assertEquals("取消退货", text(screen, R.id.tv_btn_lighter));
        assertEquals("重新申请", text(screen, R.id.tv_btn_darker));
        tap(screen, R.id.tv_btn_darker);
        Intent again = waitForScreen(screen, ApplyReturnActivity.class);
        // Applying again starts the return screen for the same order id, passed in of_id.
        assertEquals(order.getString("id"), again.getStringExtra("of_id"));

        ApplyReturnActivity apply = launch(ApplyReturnActivity.class, again);
        RecyclerView goods = apply.findViewById(R.id.act_applyrefund_rv_goods);
        waitFor("goods", () -> goods.getAdapter() != null);
        ((EditText) apply.findViewById(R.id.act_applyrefund_apply_et)).setText("商品未使用，包装完好");
        clickAddPhoto((GridView) apply.findViewById(R.id.act_apply_photopicer_gv));
        pickPhoto(apply);
        ((CheckBox) laidOutRow(goods, 0).findViewById(R.id.item_order_goods_checkbox)).setChecked(true);
        tap(apply, R.id.tv_applyrefund_submit);

        waitFor("applied again", () -> stored(order).getIntValue("shouhou_status") == 1);
        assertEquals(1, stored(order).getIntValue("shouhou_status"));
        // The shop's refusal is copied to bohuireason when the application is made again.
        assertEquals("商品已使用", record.getString("bohuireason"));
        // The first application's reason moves to tuihuoreason while content takes the new one.
        assertEquals("不想要了，申请退款", record.getString("tuihuoreason"));
        assertEquals("商品未使用，包装完好", record.getString("content"));
        // The two photos afterSale gave the first application are kept in lishi_photos.
        assertEquals(2, record.getJSONArray("lishi_photos").size());
    }
}
