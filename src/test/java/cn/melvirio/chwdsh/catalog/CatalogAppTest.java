package cn.melvirio.chwdsh.catalog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.melvirio.chwdsh.AppTest;

/** Helpers of the catalog screens' tests: lists, rows, dialogs. */
public abstract class CatalogAppTest extends AppTest {

    /** The items the list shows. */
    protected static List<?> items(RecyclerView list) {
        return list.getAdapter() == null ? java.util.Collections.emptyList()
                : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Waits until the list shows at least n items. */
    protected static List<?> waitForItems(String what, RecyclerView list, int n) {
        waitFor(what, () -> items(list).size() >= n);
        return items(list);
    }

    /** Lays the view out on a tall screen, so that every row of a list is there. */
    protected static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /** The laid-out row of an item (headers skipped). */
    protected static View row(RecyclerView list, int position) {
        layout(list);
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        return list.findViewHolderForAdapterPosition(position + header).itemView;
    }

    /** Waits until the list has asked for its next page and heard there is none. */
    protected static void waitForEnd(RecyclerView list) {
        waitFor("the end of the list", () -> {
            layout(list);
            View end = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
            return end instanceof ViewGroup && ((ViewGroup) end).getChildAt(0) instanceof TextView
                    && "没有更多数据了".equals(((TextView) ((ViewGroup) end).getChildAt(0)).getText().toString());
        });
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
