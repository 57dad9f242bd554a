package cn.melvirio.chwdsh.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.melvirio.chwdsh.AppTest;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;

/** Orders put straight into the server's store, and ways to reach the order screens' views. */
abstract class OrderTestSupport extends AppTest {

    protected String userId;

    protected void signInUser() {
        userId = signIn().getString("id");
    }

    /** Gives the order an after-sale record of that kind ("refund" or "return") for all its goods. */
    protected JSONObject afterSale(JSONObject order, String kind) {
        JSONObject record = new JSONObject();
        record.put("order_id", order.getString("id"));
        record.put("user_id", userId);
        record.put("kind", kind);
        record.put("addtime", "2024-05-05 12:00:00");
        record.put("money", "2407.00");
        record.put("content", "不想要了，申请退款");
        JSONArray photos = new JSONArray();
        photos.add("upload/shouhou/a.jpg");
        photos.add("upload/shouhou/b.jpg");
        record.put("photos", photos);
        order.put("shouhou_id", server.store().insert("shouhou", record));
        return order;
    }

    /** The order list as the mine tab opens it, showing the given tab. */
    protected OrderListActivity openOrderList(int tab) {
        OrderListActivity activity = launch(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab, false);
        return activity;
    }

    /** The rows of the tab's list once it holds the given number of orders. */
    protected RecyclerView orderRows(OrderListActivity activity, int tab, int count) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page.findViewById(R.id.af_refresh_view);
        waitFor(count + " orders", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }

    /** The action buttons a row of the order list shows. */
    protected static List<String> actions(RecyclerView list, int position) {
        List<String> texts = shownTexts(laidOutRow(list, position));
        int total = 0;
        while (!texts.get(total).startsWith("共")) {
            total++;
        }
        return texts.subList(total + 1, texts.size());
    }

    /** Taps the row's action button where the user sees it. */
    protected static void click(RecyclerView list, int position, String action) {
        idle();
        for (View view : list.findViewHolderForAdapterPosition(position).itemView.getTouchables()) {
            if (view instanceof TextView && action.equals(((TextView) view).getText().toString())) {
                tapShown(view);
                return;
            }
        }
        throw new AssertionError("no " + action + " in " + shownTexts(laidOutRow(list, position)));
    }

    /** Clicks the add cell of a photo picker grid. */
    protected static void clickAddPhoto(GridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.wx_iv_photo).performClick();
    }

    /** Taps a view where the user sees it, once ButterKnife's click debouncing has reset. */
    protected static void tap(Activity activity, int id) {
        tapShown(activity.findViewById(id));
    }

    /** Waits until this toast has been shown (the latest or not). */
    protected static void waitForToastShown(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Waits for the next screen the activity starts, passing over system intents. */
    protected static Intent waitForScreen(Activity activity, Class<?> screen) {
        waitFor(screen.getSimpleName(), () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
                next = shadowOf(activity).peekNextStartedActivity();
            }
            return next != null;
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hands the photo picker's answer (one picture file) to the screen that asked for it. */
    protected static void pickPhoto(Activity activity) throws IOException {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".jpg", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    protected JSONObject stored(JSONObject order) {
        return server.store().find("orders", "id", order.get("id"));
    }
}
