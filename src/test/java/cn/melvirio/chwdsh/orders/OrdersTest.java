/*
 * Drives the order list and order details screens under Robolectric and checks what each order
 * status shows and that cancel, delete and confirm-receipt change the stored order. Each test
 * signs in, seeds orders through the support class's order helper, opens a screen and clicks a
 * labelled action. It then confirms the dialog and waits for a toast, a store change or the next
 * screen, because the screens answer asynchronously. Results are read back through stored(order),
 * so the assertions see what the server kept rather than what the screen claims.
 */
package cn.melvirio.chwdsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.AddEvaluateActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderDetailsActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;

/** My orders: the five tabs, the actions each order state offers, cancel, delete, confirm receipt. */
public class OrdersTest extends OrderTestSupport {

    @Test
    public void eachStateOffersItsActions() {
        signInUser();
        // One order per status; rows list newest first, so row i holds status 50 - 10*i, e.g. row
        // 0 is 50 (已完成) and row 5 is 0.
        for (int status : new int[] {0, 10, 20, 30, 40, 50}) {
            order(status, 0);
        }
        OrderListActivity activity = openOrderList(0);
        // orderRows takes the tab index and the number of rows to expect; tab 0 lists every
        // status, so all six appear.
        RecyclerView list = orderRows(activity, 0, 6);

        // Newest first: 50, 40, 30, 20, 10, 0
        assertEquals(Arrays.asList("星辰数码旗舰店", "已完成", "星辰X1 智能手机", "黑色", "¥1999.00", "x1",
                "无线蓝牙耳机", "黑色", "¥199.00", "x2", "共3件商品    小计：¥2407.00(含运费¥10.00)"), shownTexts(laidOutRow(list, 0)).subList(0, 11));
        // Status 50 offers return and tracking only; 40 puts review in front of these, 30 puts
        // confirm receipt there, 20 offers details and refund, 10 cancel and pay, and 0 only
        // delete.
        assertEquals(Arrays.asList("申请退货", "发货物流"), actions(list, 0));
        assertEquals(Arrays.asList("立即评价", "申请退货", "发货物流"), actions(list, 1));
        assertEquals(Arrays.asList("确认收货", "申请退货", "发货物流"), actions(list, 2));
        assertEquals(Arrays.asList("订单详情", "申请退款"), actions(list, 3));
        assertEquals(Arrays.asList("取消订单", "付款"), actions(list, 4));
        assertEquals(Collections.singletonList("删除订单"), actions(list, 5));
    }

    @Test
    public void tabsFilterByStateAndRowsShowTheAfterSale() {
        signInUser();
        // Created as 10, 20, 30, 40, then 0, so on the all tab the rows run 0, 40, 30, 20, 10; the
        // second argument changes the after-sale label those rows show.
        order(10, 0);
        order(20, 1);
        order(30, 3);
        order(40, 7);
        order(0, 5);
        OrderListActivity activity = openOrderList(1);
        // Tab 1 keeps only the status-10 order, and its second text is the unpaid label.
        assertEquals("待付款", shownTexts(laidOutRow(orderRows(activity, 1, 1), 0)).get(1));

        RecyclerView all = orderRows(openOrderList(0), 0, 5);
        // Row 0 is order(0, 5): its status text reads the after-sale label 退款完成, and delete stays
        // in front of it.
        assertEquals("退款完成", shownTexts(laidOutRow(all, 0)).get(1));
        assertEquals(Arrays.asList("删除订单", "退款完成"), actions(all, 0));
        // Rows 1 to 3 swap their return or refund button for an after-sale label: 仲裁中 for (40, 7),
        // 退货驳回 for (30, 3), 退款中 for (20, 1).
        assertEquals(Arrays.asList("立即评价", "仲裁中", "发货物流"), actions(all, 1));
        assertEquals(Arrays.asList("退货驳回", "发货物流"), actions(all, 2));
        assertEquals(Arrays.asList("订单详情", "退款中"), actions(all, 3));

        // made again by the system, as when the screen turns, a tab keeps its state
        ActivityController<OrderListActivity> again = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup();
        // recreate rebuilds the activity from its saved state, as a rotation does; the tab-1
        // fragment is then found under the tag FragmentPagerAdapter gives its pages, made of the
        // ViewPager id and the position.
        again.recreate();
        View unpaid = again.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        RecyclerView rows = unpaid.findViewById(R.id.af_refresh_view);
        // The rebuilt tab must load again by itself and hold only the status-10 order.
        waitFor("the unpaid order alone", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
    }

    @Test
    public void cancelUnpaidOrderPutsGoodsBackInStock() {
        signInUser();
        JSONObject order = order(10, 0);
        OrderListActivity activity = openOrderList(1);
        // Cancel asks first, so nothing reaches the server until confirmDialog.
        click(orderRows(activity, 1, 1), 0, "取消订单");
        confirmDialog();

        waitForToastShown("取消成功");
        // Cancelling sets status 0 and puts the bought quantity back into both the goods inventory
        // and the count of the first spec item; 51 and 31 follow from the seeded goods.
        assertEquals(0, stored(order).getIntValue("order_status"));
        JSONObject goods = server.store().find("goods", "id", 1);
        assertEquals("51", goods.getString("inventory"));
        assertEquals("31", goods.getJSONArray("spec_groups").getJSONObject(0).getJSONArray("SpecItemChild").getJSONObject(0).getString("count"));
        // The unpaid tab must end empty once it reloads.
        orderRows(activity, 1, 0);
    }

    @Test
    public void deleteClosedOrderRemovesIt() {
        signInUser();
        JSONObject order = order(0, 0);
        OrderListActivity activity = openOrderList(0);
        click(orderRows(activity, 0, 1), 0, "删除订单");
        confirmDialog();

        waitForToastShown("删除成功");
        // Delete removes the record from the store, not just the row from the list.
        assertNull(stored(order));
        orderRows(activity, 0, 0);
    }

    @Test
    public void actionOnAnOrderThatMovedOnIsRefused() {
        signInUser();
        JSONObject order = order(10, 0);
        OrderListActivity activity = openOrderList(0);
        RecyclerView list = orderRows(activity, 0, 1);
        // Changed behind the screen, which still shows the row as unpaid with its cancel button.
        stored(order).put("order_status", 20); // paid meanwhile

        click(list, 0, "取消订单");
        confirmDialog();

        // The server checks the stored status again and refuses, so the status stays 20.
        waitForToastShown("该订单不能取消");
        assertEquals(20, stored(order).getIntValue("order_status"));
    }

    @Test
    public void confirmReceiptMovesOrderToReview() {
        signInUser();
        JSONObject order = order(30, 0);
        OrderListActivity activity = openOrderList(3);
        click(orderRows(activity, 3, 1), 0, "确认收货");
        confirmDialog();

        waitForToastShown("操作成功！");
        // Confirming receipt moves 30 to 40 and fills receive_time, and no order may be left at
        // 30.
        assertEquals(40, stored(order).getIntValue("order_status"));
        assertFalse(stored(order).getString("receive_time").isEmpty());
        assertTrue(server.store().where("orders", "order_status", 30).isEmpty());
    }

    @Test
    public void closedOrderDetailsOfferDelete() {
        signInUser();
        JSONObject order = order(0, 0);
        OrderListActivity list = openOrderList(0);
        // The goods inside a row are their own RecyclerView; clicking the first opens details, and
        // waitForScreen hands its intent to launch.
        RecyclerView goods = laidOutRow(orderRows(list, 0, 1), 0).findViewById(R.id.rv_goods);
        laidOutRow(goods, 0).performClick();
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, waitForScreen(list, OrderDetailsActivity.class));
        // The lighter button reads 删除订单 only after details have loaded, so the other fields are
        // read after it.
        waitFor("details", () -> text(details, R.id.tv_btn_lighter).equals("删除订单"));
        assertEquals("交易关闭", text(details, R.id.tv_order_status));
        assertEquals("收货地址：上海市上海市浦东新区世纪大道1号", text(details, R.id.tv_order_contact_address));

        tap(details, R.id.tv_btn_lighter);
        confirmDialog();
        waitForToastShown("删除成功");
        assertNull(stored(order));
        // After a delete the details screen finishes itself and the list beneath reloads empty.
        waitFor("the details to close", details::isFinishing);
        orderRows(list, 0, 0);
    }

    @Test
    public void confirmReceiptFromDetailsThenReview() {
        signInUser();
        JSONObject order = order(30, 0);
        // Details can also be opened directly with the status and id extras.
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, new Intent()
                .putExtra("status", 30).putExtra("id", order.getString("id")));
        waitFor("details", () -> text(details, R.id.tv_btn_darker).equals("确认收货"));
        assertEquals("SF1001", text(details, R.id.tv_express_no));
        // A shipped order shows its express number and the send-time row.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_send_time).getVisibility());
        tap(details, R.id.tv_btn_darker);
        confirmDialog();

        // After confirming, the screen reloads and the darker button turns into 立即评价, which opens
        // the review screen for this order id.
        waitFor("reloaded", () -> text(details, R.id.tv_btn_darker).equals("立即评价"));
        assertEquals(40, stored(order).getIntValue("order_status"));
        tap(details, R.id.tv_btn_darker);
        Intent review = waitForScreen(details, AddEvaluateActivity.class);
        assertEquals(order.getString("id"), review.getStringExtra("order_id"));
    }
}
