package cn.melvirio.chwdsh.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.Robolectric;

import cn.melvirio.chwdsh.AppTest;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;

/** Opens the home tab as the app starts it and follows the screens it opens. */
abstract class HomeBase extends AppTest {

    protected MainActivity main;
    protected View home;

    /** MainActivity on its first tab, once the feed and the header's sections have arrived. */
    protected void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.getSupportFragmentManager().findFragmentById(R.id.fl_main).getView();
        RecyclerView feed = home.findViewById(R.id.af_refresh_view);
        RecyclerView shops = home.findViewById(R.id.rv_shop);
        GridView ads = home.findViewById(R.id.gv_goods);
        waitFor("the home page", () -> feed.getAdapter().getItemCount() > 2 && shops.getAdapter() != null
                && ads.getAdapter() != null);
    }

    /** Waits until the list's page has arrived (its refresh spinner stops). */
    protected static void waitForPage(RecyclerView list) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        waitFor("the page", () -> !refresh.isRefreshing());
    }

    /** Waits until the list holds this many rows (items, headers and the load-more row). */
    protected static void waitForRows(RecyclerView list, int rows) {
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** The view with this id in the row at this adapter position, once it is laid out. */
    protected static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == View.NO_ID ? item : item.findViewById(id);
    }

    /** What the load-more row at the end of the list says. */
    protected static String loadMoreText(RecyclerView list) {
        return text(((ViewGroup) row(list, list.getAdapter().getItemCount() - 1, View.NO_ID)).getChildAt(0));
    }
}
