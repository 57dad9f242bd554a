/*
 * Follows a return after the seller has answered: the buyer sends the goods back with a waybill,
 * tracks that parcel, cancels an agreed return, or asks for arbitration after a refused refund.
 * Each test seeds one order with a return record through afterSale(order(...), "return") and opens
 * the after-sale screen from the all tab through openAfterSale. It then reads shouhou_status from
 * the store to see which step was taken. Screens submit asynchronously, so each step waits for a
 * toast, a stored value or the next screen before going on.
 */
package cn.melvirio.chwdsh.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.CourierActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderShouhouActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ReturnActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ZhongcaiActivity;

/** After the seller's decisions: sending the return back, tracking it, cancelling, arbitration. */
public class ReturnShippingTest extends OrderTestSupport {

    /** The after-sale screen, opened by the order row's after-sale button. */
    private OrderShouhouActivity openAfterSale(String button) {
        OrderListActivity list = openOrderList(0);
        // Expects exactly one order on the all tab; the button is the after-sale label that row
        // shows, such as 退货中 or 仲裁中.
        click(orderRows(list, 0, 1), 0, button);
        return launch(OrderShouhouActivity.class, waitForScreen(list, OrderShouhouActivity.class));
    }

    @Test
    public void sendReturnWaybillThenTrackIt() {
        signInUser();
        JSONObject order = afterSale(order(40, 2), "return"); // the seller agreed
        OrderShouhouActivity screen = openAfterSale("退货中");
        waitFor("agreed", () -> text(screen, R.id.tv_order_status).equals("等待买家退货"));
        // An agreed return shows the seller's address to send to, and the darker button opens the
        // waybill form.
        assertEquals("退货地址：星辰数码旗舰店", text(screen, R.id.tv_order_contact_address));
        assertEquals("详细地址：上海市浦东新区世纪大道100号", text(screen, R.id.tv_order_contact_addressdetail));
        tap(screen, R.id.tv_btn_darker);
        ReturnActivity ret = launch(ReturnActivity.class, waitForScreen(screen, ReturnActivity.class));
        Spinner carriers = ret.findViewById(R.id.et_return_wuliu_picker);
        // The spinner holds six entries, and index 0 counts as no carrier, so the first submit is
        // refused with 请选择物流公司 and nothing is sent.
        waitFor("carriers", () -> carriers.getCount() == 6);

        ((EditText) ret.findViewById(R.id.et_return_yno)).setText("SF2002");
        tap(ret, R.id.act_return_btn);
        waitForToastShown("请选择物流公司");
        carriers.setSelection(1);
        tap(ret, R.id.act_return_btn);

        // The waybill sets shouhou_status to 4 and stores the number and the name of carrier index
        // 1 on the after-sale record.
        waitFor("shipped back", () -> stored(order).getIntValue("shouhou_status") == 4);
        JSONObject record = server.store().find("shouhou", "id", order.get("shouhou_id"));
        assertEquals("SF2002", record.getString("return_shipCode"));
        assertEquals("顺丰速运", record.getString("return_ec"));
        // A sent form goes back to the order list.
        waitForScreen(ret, OrderListActivity.class);

        OrderShouhouActivity after = openAfterSale("退货中");
        // At status 4 the darker button tracks the return parcel, passing flag 1 to
        // CourierActivity, while delivery tracking passes 0.
        waitFor("waiting refund", () -> text(after, R.id.tv_order_status).equals("等待商家退款"));
        tap(after, R.id.tv_btn_darker);
        Intent track = waitForScreen(after, CourierActivity.class);
        assertEquals("1", track.getStringExtra("flag"));
        CourierActivity courier = launch(CourierActivity.class, track);
        waitFor("tracking", () -> text(courier, R.id.tv_express_no).equals("SF2002"));
        assertEquals("顺丰速运", text(courier, R.id.tv_experss_company));
        // The return parcel has a single tracking step.
        assertEquals(1, ((RecyclerView) courier.findViewById(R.id.act_courier_rv)).getAdapter().getItemCount());
    }

    @Test
    public void cancelAgreedReturn() {
        signInUser();
        JSONObject order = afterSale(order(30, 2), "return");
        OrderShouhouActivity screen = openAfterSale("退货中");
        // For an agreed return, the lighter button cancels it.
        waitFor("agreed", () -> text(screen, R.id.tv_btn_lighter).equals("取消退货"));
        tap(screen, R.id.tv_btn_lighter);
        confirmDialog();

        // Cancelling resets shouhou_status to 0, so the row shows its plain status-30 buttons
        // again, led by 确认收货.
        waitFor("cancelled", () -> stored(order).getIntValue("shouhou_status") == 0);
        waitForScreen(screen, OrderListActivity.class);
        assertEquals("确认收货", actions(orderRows(openOrderList(0), 0, 1), 0).get(0));
    }

    @Test
    public void askForArbitrationAfterRefusedRefund() throws Exception {
        signInUser();
        JSONObject order = afterSale(order(40, 6), "return"); // the seller refused the refund
        OrderShouhouActivity screen = openAfterSale("退货中");
        // A refused refund turns the darker button into the way to the arbitration form.
        waitFor("refused", () -> text(screen, R.id.tv_order_status).equals("商家拒绝退款"));
        tap(screen, R.id.tv_btn_darker);
        ZhongcaiActivity zhongcai = launch(ZhongcaiActivity.class, waitForScreen(screen, ZhongcaiActivity.class));

        ((EditText) zhongcai.findViewById(R.id.act_applyrefund_apply_et)).setText("退回的商品完好无损");
        tap(zhongcai, R.id.tv_applyrefund_submit);
        // Text alone is refused: at least one photo must be picked through the grid's add cell.
        waitForToastShown("请至少上传一张图片");
        clickAddPhoto((GridView) zhongcai.findViewById(R.id.act_apply_photopicer_gv));
        pickPhoto(zhongcai);
        tap(zhongcai, R.id.tv_applyrefund_submit);

        // Filing sets shouhou_status to 7, which the row labels 仲裁中, and the screen then shows the
        // buyer's text and one evidence photo while waiting for the seller.
        waitFor("arbitration", () -> stored(order).getIntValue("shouhou_status") == 7);
        waitForScreen(zhongcai, OrderListActivity.class);
        OrderShouhouActivity after = openAfterSale("仲裁中");
        waitFor("evidence", () -> text(after, R.id.tv_order_status).equals("等待商家举证"));
        assertEquals("退回的商品完好无损", text(after, R.id.tv_custom_zc_content));
        assertEquals(1, ((GridView) after.findViewById(R.id.custom_juzheng_gv)).getAdapter().getCount());
    }
}
