/*
 * Base of the cart tests. It seeds the signed-in user's rows (cart lines, addresses, bank cards)
 * straight into server.store(), reads them back by user_id, and wraps opening screens and waiting
 * on lists. Every seeding and reading helper uses userId, so signInUser must run before them. A
 * Volley listener is added to the queue before each test; it counts requests queued but not yet
 * finished. After each test the count must drop to zero before the listener is removed.
 */
package cn.melvirio.chwdsh.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.melvirio.chwdsh.AppTest;
import cn.melvirio.chwdsh.R;
import zm.http.volley.ZmVolley;

/** Cart lines, addresses, orders and cards put straight into the server's store; view helpers. */
abstract class CartTestSupport extends AppTest {

    /**
     * Set by signInUser; stays null until it runs.
     */
    protected String userId;

    /**
     * Queued events add one and finished events take one away. For example, two queued and one
     * finished leaves 1, and awaitRequests keeps waiting.
     */
    private final AtomicInteger inFlight = new AtomicInteger();
    private final RequestQueue.RequestEventListener counter = (request, event) -> {
        // All other request events are ignored.
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            inFlight.incrementAndGet();
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            inFlight.decrementAndGet();
        }
    };

    @Before
    public void countRequests() {
        ZmVolley.getQueue(RuntimeEnvironment.getApplication()).addRequestEventListener(counter);
    }

    /** Lets the test's requests come back before the server stops, so none reaches the next test. */
    @After
    public void awaitRequests() {
        waitFor("the requests to end", () -> inFlight.get() == 0);
        // Removing the listener keeps this test's counter from also counting the next test's
        // requests.
        ZmVolley.getQueue(RuntimeEnvironment.getApplication()).removeRequestEventListener(counter);
    }

    protected JSONObject user() {
        return server.store().find("users", "id", userId);
    }

    protected void signInUser(boolean realName) {
        userId = signIn().getString("id");
        // Sets the user's real-name flag; RealNameTest passes false to reach the verification
        // gate.
        user().put("istlshiming", realName);
    }

    /** A cart line of the signed-in user for a seed goods and spec, at that spec's price. */
    protected int cartLine(int goodsId, int specId, int count, String price, String specInfo) {
        JSONObject line = new JSONObject();
        line.put("user_id", userId);
        line.put("goods_id", goodsId);
        // spec_id is stored as a string, while goods_id and count stay numbers.
        line.put("spec_id", String.valueOf(specId));
        line.put("spec_info", specInfo);
        line.put("count", count);
        line.put("price", price);
        // Returns the id the store assigns. Tests use it as the cart id in goods_cart_ids and in
        // store lookups.
        return server.store().insert("carts", line);
    }

    protected int address(String name, String isDefault) {
        JSONObject address = new JSONObject();
        address.put("user_id", userId);
        address.put("trueName", name);
        address.put("telephone", "13900000002");
        address.put("area_info", "上海市,上海市,浦东新区,世纪大道1号");
        address.put("areaId", "310115");
        // Tests pass "1" for the default address and "0" for any other.
        address.put("isDefault", isDefault);
        return server.store().insert("addresses", address);
    }

    /** A confirmed bank card of the signed-in user. */
    protected int card(String number) {
        JSONObject card = new JSONObject();
        card.put("user_id", userId);
        card.put("trueName", "测试用户");
        card.put("identityNo", "110101199001011234");
        card.put("mobile", "13900000003");
        card.put("bankinfo", number);
        card.put("type", "1");
        card.put("status", "confirmed");
        return server.store().insert("bank_cards", card);
    }

    protected List<JSONObject> rows(String table) {
        // Only the signed-in user's rows of the table are returned.
        return server.store().where(table, "user_id", userId);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Setting the class lets both an empty intent and an intent captured from a started
        // activity open the given screen.
        return launch(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    protected static RecyclerView waitForRows(View page, int count) {
        RecyclerView list = page.findViewById(R.id.af_refresh_view);
        // Counts the adapter's data rather than laid-out children, and assumes the list's adapter
        // is a BaseQuickAdapter.
        waitFor(count + " rows", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }
}
