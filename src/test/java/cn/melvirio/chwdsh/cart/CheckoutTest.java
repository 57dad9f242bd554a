/*
 * Opens AddOrderActivity2 the way the cart's checkout does, with type 1 and a comma-separated
 * goods_cart_ids. It checks the preview, the address choice and what submitting leaves in the
 * store: orders, order messages, remaining cart lines and spec stock. checkout waits until the
 * order layout holds one child per shop.
 */
package cn.melvirio.chwdsh.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.AddressManageActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;
import cn.melvirio.chwdsh.ui.fifth.fragment.MyAddressListFragment;
import cn.melvirio.chwdsh.ui.first.activity.AddOrderActivity2;

/** Placing an order: the preview, the address choice and order_pay (the real-name gate: RealNameTest). */
public class CheckoutTest extends CartTestSupport {

    /** The order screen as the cart's checkout opens it, once its preview is shown. */
    private AddOrderActivity2 checkout(String cartIds, int shops) {
        AddOrderActivity2 screen = open(AddOrderActivity2.class,
                new Intent().putExtra("type", 1).putExtra("goods_cart_ids", cartIds));
        LinearLayout order = screen.findViewById(R.id.ll_order);
        // One child per shop: two lines from two shops gives 2.
        waitFor("the preview", () -> order.getChildCount() == shops);
        return screen;
    }

    @Test
    public void placingAnOrderKeepsItUnpaidAndTakesTheCartLines() {
        signInUser(true);
        address("李四", "1");
        // Giving goods 6 a shipping fee of 10 makes the nuts shop show 快递 ¥10.00 and adds 10 to
        // its subtotal.
        server.store().find("goods", "id", 6).put("transfee", "10");
        int earphones = cartLine(3, 31, 2, "199.00", "颜色:白色");
        int nuts = cartLine(6, 61, 1, "128.00", "规格:30袋装");
        // This line is left out of the ids, so it must stay in the cart.
        int other = cartLine(7, 71, 1, "39.90", "规格:500g");
        AddOrderActivity2 screen = checkout(earphones + "," + nuts, 2);
        assertEquals("收货人：李四", text(screen.getWindow().getDecorView(), R.id.tv_order_contact_name));
        // 2 × 199.00 = 398.00, plus 128.00 + 10 = 138.00, gives 536.00.
        assertEquals("¥ 536.00", text(screen.getWindow().getDecorView(), R.id.tv_price_all));
        assertTrue(shownTexts(screen.findViewById(R.id.ll_order)).containsAll(List.of("星辰数码旗舰店", "无线蓝牙耳机", "x2",
                "果仁小铺", "快递 ¥10.00", "¥ 138.00")));

        click(screen, R.id.tv_add_order);

        waitFor("the order list", () -> screen.isFinishing());
        started(screen, OrderListActivity.class);
        List<JSONObject> orders = rows("orders");
        assertEquals(2, orders.size());
        // One order is made per shop. Status 10 is the unpaid status that PayTest also expects
        // before payment.
        assertEquals(10, orders.get(0).getIntValue("order_status"));
        assertEquals("398.00", orders.get(0).getString("total_price"));
        assertEquals("138.00", orders.get(1).getString("total_price"));
        assertEquals("李四", orders.get(1).getString("addr_truename"));
        // One order message is stored per order.
        assertEquals(2, server.store().where("messages", "kind", "order").size());
        assertEquals(1, rows("carts").size());
        assertEquals(other, rows("carts").get(0).getIntValue("id"));
        // Stock of spec 31 drops to 118, which is 120 less the two bought. 120 is the limit named
        // in CartTest's refusal toast.
        assertEquals("118", server.store().find("goods", "id", 3).getJSONArray("spec_groups").getJSONObject(0)
                .getJSONArray("SpecItemChild").getJSONObject(0).getString("count"));
    }

    @Test
    public void withoutAnAddressNothingIsSubmitted() {
        signInUser(true);
        int earphones = cartLine(3, 31, 1, "199.00", "颜色:白色");
        // Opened with no address seeded and without waiting for the preview, so the submit is
        // refused with a toast and no order is stored.
        AddOrderActivity2 screen = open(AddOrderActivity2.class,
                new Intent().putExtra("type", 1).putExtra("goods_cart_ids", String.valueOf(earphones)));
        click(screen, R.id.tv_add_order);

        waitForToast("请添加收货地址");
        assertTrue(rows("orders").isEmpty());
    }

    @Test
    public void anotherAddressIsChosenFromTheAddressList() {
        signInUser(true);
        address("李四", "1");
        address("王五", "0");
        int earphones = cartLine(3, 31, 1, "199.00", "颜色:白色");
        AddOrderActivity2 screen = checkout(String.valueOf(earphones), 1);
        click(screen, R.id.ll_order_contact);
        // The address list is started for a result, with isReturn set so that a tap picks an
        // address.
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddressManageActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("isReturn", false));

        AddressManageActivity list = open(AddressManageActivity.class, choose);
        MyAddressListFragment fragment = (MyAddressListFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment);
        // Tapping the second row (王五) finishes the list with RESULT_OK. Its result intent is then
        // handed to the order screen by hand.
        laidOutRow(waitForRows(fragment.getView(), 2), 1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        assertEquals("收货人：王五", text(screen.getWindow().getDecorView(), R.id.tv_order_contact_name));
        click(screen, R.id.tv_add_order);
        waitFor("the order list", () -> screen.isFinishing());
        assertEquals("王五", rows("orders").get(0).getString("addr_truename"));
    }

    @Test
    public void aBundleIsPricedAsTheBundle() {
        signInUser(true);
        address("李四", "1");
        int phone = cartLine(1, 11, 1, "1999.00", "颜色:黑色");
        int earphones = cartLine(3, 31, 1, "199.00", "颜色:白色");
        // Marks both stored lines with bundle 1, matching the taocan_id extra.
        for (JSONObject line : rows("carts")) {
            line.put("taocan_id", 1);
        }
        AddOrderActivity2 screen = open(AddOrderActivity2.class, new Intent().putExtra("type", 1)
                .putExtra("goods_cart_ids", phone + "," + earphones).putExtra("taocan_id", "1"));
        // The bundle is priced at 2099.00, not at 1999.00 + 199.00 = 2198.00 for the two lines.
        waitFor("the bundle's price", () -> text(screen.getWindow().getDecorView(), R.id.tv_price_all).equals("¥ 2099.00"));

        click(screen, R.id.tv_add_order);
        waitFor("the order list", () -> screen.isFinishing());
        assertEquals("2099.00", rows("orders").get(0).getString("total_price"));
        // The ordered bundle line is removed from the cart.
        assertNull(server.store().find("carts", "id", phone));
    }
}
