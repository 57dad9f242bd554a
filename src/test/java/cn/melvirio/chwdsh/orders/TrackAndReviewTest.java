/*
 * Checks delivery tracking from the order list and the review of received goods. Tracking tests
 * open CourierActivity with flag 0 and compare the express number, company and steps the test
 * server returns. Review tests rate, write and attach a photo for a goods item, then check the
 * reviews and uploads the store kept and that the order moves to status 50.
 */
package cn.melvirio.chwdsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.AddEvaluateActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.CourierActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;

/** Tracking a delivery and reviewing the goods of a received order. */
public class TrackAndReviewTest extends OrderTestSupport {

    @Test
    public void trackDeliveryFromTheOrderList() {
        signInUser();
        JSONObject order = order(40, 0);
        // The first tracking step shows this receive_time next to the sign-off text.
        order.put("receive_time", "2024-05-04 18:00:00");
        OrderListActivity list = openOrderList(0);
        click(orderRows(list, 0, 1), 0, "发货物流");
        Intent intent = waitForScreen(list, CourierActivity.class);
        // Flag 0 marks tracking of the order's delivery, as opposed to a return parcel.
        assertEquals("0", intent.getStringExtra("flag"));

        CourierActivity courier = launch(CourierActivity.class, intent);
        waitFor("tracking", () -> text(courier, R.id.tv_express_no).equals("SF1001"));
        assertEquals(order.getString("order_no"), text(courier, R.id.tv_order_num));
        assertEquals("顺丰速运", text(courier, R.id.tv_experss_company));
        RecyclerView steps = courier.findViewById(R.id.act_courier_rv);
        assertEquals(2, steps.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2024-05-04 18:00:00", "已签收，签收人：张三"), shownTexts(laidOutRow(steps, 0)));
    }

    @Test
    public void orderNotShippedHasNoTracking() {
        signInUser();
        JSONObject order = order(20, 0);
        // Status 20 is paid but not shipped, so there is no waybill, and the express number stays
        // blank.
        CourierActivity courier = launch(CourierActivity.class, new Intent()
                .putExtra("order_id", order.getString("id")).putExtra("flag", "0"));
        waitForToastShown("暂无物流信息");
        assertEquals("", text(courier, R.id.tv_express_no));
    }

    @Test
    public void reviewGoodsWithStarsTextAndPhoto() throws Exception {
        signInUser();
        JSONObject order = order(40, 0);
        // Tab 4 lists status-40 orders awaiting review; the seeded order holds two goods, so the
        // screen builds two entries in ll_evaluate.
        OrderListActivity list = openOrderList(4);
        click(orderRows(list, 4, 1), 0, "立即评价");
        AddEvaluateActivity screen = launch(AddEvaluateActivity.class, waitForScreen(list, AddEvaluateActivity.class));

        LinearLayout items = screen.findViewById(R.id.ll_evaluate);
        View first = items.getChildAt(0);
        // Tapping the fourth star sets the grade to 4 and the label to 4星.
        first.findViewById(R.id.iv_star4).performClick();
        assertEquals("4星", ((android.widget.TextView) first.findViewById(R.id.tv_star)).getText().toString());
        ((EditText) first.findViewById(R.id.et_content)).setText("手机很好用，物流也快");
        clickAddPhoto((GridView) first.findViewById(R.id.gv_pic));
        pickPhoto(screen);
        tap(screen, R.id.tv_add_evaluate);

        waitFor("review sent", screen::isFinishing);
        // A sent review closes the screen and moves the order to 50.
        assertEquals(50, stored(order).getIntValue("order_status"));
        List<JSONObject> reviews = server.store().where("reviews", "order_id", order.get("id"));
        // One review per goods item in item order; the second item was left untouched, so it keeps
        // the default grade 5 and no photos.
        assertEquals(2, reviews.size());
        JSONObject phone = reviews.get(0);
        assertEquals("1", phone.getString("goods_id"));
        assertEquals(4, phone.getIntValue("grade"));
        assertEquals("手机很好用，物流也快", phone.getString("content"));
        JSONArray photos = phone.getJSONArray("photos");
        assertEquals(1, photos.size());
        // The review's photo id must be a key of the uploads map, so the picture was uploaded
        // before the review was saved.
        assertTrue(server.store().map("uploads").containsKey(photos.getString(0)));
        assertEquals(5, reviews.get(1).getIntValue("grade"));
        assertEquals(0, reviews.get(1).getJSONArray("photos").size());

        GoodsDetailsActivity page = launch(GoodsDetailsActivity.class, new Intent().putExtra("id", "1"));
        // The goods page for id 1 shows the new review text.
        waitFor("review on the goods page", () -> text(page, R.id.tv_comments_content).equals("手机很好用，物流也快"));
    }

    @Test
    public void reviewedOrderCannotBeReviewedAgain() {
        signInUser();
        JSONObject order = order(50, 0);
        AddEvaluateActivity screen = launch(AddEvaluateActivity.class, new Intent()
                .putExtra("order_id", order.getString("id")).putExtra("goods", order.getJSONArray("goods").toJSONString()));
        // An order already at 50 is refused, and no review is stored.
        tap(screen, R.id.tv_add_evaluate);

        waitForToastShown("该订单不能评价");
        assertTrue(server.store().where("reviews", "order_id", order.get("id")).isEmpty());
    }
}
