/*
 * Exercises search reached from the home tab's search bar. openSearch waits until the hot-search
 * tags are visible and checks that the back icon sits inside the search bar. Each test then starts
 * a search from SearchActivity and follows the started intent into SearchResultActivity. That
 * intent carries type, 0 for goods and 1 for shops, and key; the result list is the RecyclerView
 * in rl_fragment. The tests cover a hot tag, the keyboard search action on the shops tab, an empty
 * and an unmatched key, and the filter dialog, whose groups come from the server store's screening
 * table.
 */
package cn.melvirio.chwdsh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.SearchActivity;
import cn.melvirio.chwdsh.ui.first.activity.SearchResultActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

/** Searching goods or shops from the home tab: hot tags, results, filters, an empty result. */
public class HomeSearchTest extends HomeBase {

    private SearchActivity openSearch() {
        openHome();
        home.findViewById(R.id.rl_search).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        waitFor("the hot searches", () -> search.findViewById(R.id.tagLayout).getVisibility() == View.VISIBLE);
        assertBackOnTheBar(search);
        return search;
    }

    /** The white back icon stands on the coloured search bar, not on the white window. */
    private static void assertBackOnTheBar(Activity screen) {
        // The bar's own layout must be the icon's direct parent, so a wrapper view between them
        // fails this check.
        assertEquals(screen.findViewById(R.id.rl_search), screen.findViewById(R.id.iv_back).getParent());
    }

    /** The hot-search tag at this place, as it is tapped. */
    private static View tag(SearchActivity search, int i) {
        // Each child of tagLayout wraps one tag, so the tappable view is that child's first child.
        return ((ViewGroup) ((ViewGroup) search.findViewById(R.id.tagLayout)).getChildAt(i)).getChildAt(0);
    }

    private static RecyclerView results(SearchResultActivity result) {
        return listIn(result, R.id.rl_fragment);
    }

    @Test
    public void hotTagSearchesGoods() {
        SearchActivity search = openSearch();
        ViewGroup tags = search.findViewById(R.id.tagLayout);
        // Four hot tags for goods; the one at index 1 is tapped below.
        assertEquals(4, tags.getChildCount());
        assertEquals("耳机", text(tag(search, 1)));

        // A tap copies the tag into the search field and starts the result screen with type 0 and
        // the tag as key.
        tag(search, 1).performClick();
        assertEquals("耳机", text(search.findViewById(R.id.et_search)));
        Intent intent = nextStarted(search, SearchResultActivity.class);
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("耳机", intent.getStringExtra("key"));
        SearchResultActivity result = launch(SearchResultActivity.class, intent);
        assertBackOnTheBar(result);
        RecyclerView list = results(result);
        waitForRows(list, 2);
        assertEquals("无线蓝牙耳机", text(row(list, 0, R.id.tv_goods_name)));
        row(list, 0, View.NO_ID).performClick();
        assertEquals("3", nextStarted(result, GoodsDetailsActivity.class).getStringExtra("id"));

        // a new key searches again in place
        ((EditText) result.findViewById(R.id.et_search)).setText("手机");
        // Typing a new key and tapping search on the result screen reloads the same list from 2
        // rows to 3 without starting another screen.
        tapShown(result.findViewById(R.id.tv_search));
        waitForRows(list, 3);
    }

    @Test
    public void shopTabSearchesShopsByTheKeyboardAction() {
        SearchActivity search = openSearch();
        TabLayout tabs = search.findViewById(R.id.tabLayout);
        // Switching to the shops tab loads a different set of hot searches. Visibility alone could
        // still match the goods tags, so the wait also requires the first tag to be the shops'
        // one.
        tabs.getTabAt(1).select();
        waitFor("the shops' hot searches", () -> search.findViewById(R.id.tagLayout).getVisibility() == View.VISIBLE
                && text(tag(search, 0)).equals("数码"));

        EditText key = search.findViewById(R.id.et_search);
        key.setText("坚果");
        // The keyboard's search action starts the search just as the button does, here with type 1
        // for shops.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = nextStarted(search, SearchResultActivity.class);
        assertEquals(1, intent.getIntExtra("type", -1));
        SearchResultActivity result = launch(SearchResultActivity.class, intent);
        RecyclerView list = results(result);
        waitForRows(list, 2);
        assertEquals("果仁小铺", text(row(list, 0, R.id.tv_shop_name)));
        row(list, 0, View.NO_ID).performClick();
        assertEquals("3", nextStarted(result, ShopDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void emptyKeyIsRefusedAndUnknownKeyFindsNothing() {
        SearchActivity search = openSearch();
        // With an empty field the tap only shows a toast and starts nothing.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.et_search)).setText("冰箱");
        // Runs the main-thread work queued by the text change before the search tap.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.tv_search).performClick();
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        RecyclerView list = results(result);
        waitForPage(list);
        // Once the first page has arrived, the unmatched key leaves the list with no rows.
        assertEquals(0, list.getAdapter().getItemCount());
        // and no filters to offer
        result.findViewById(R.id.tv_screening).performClick();
        RecyclerView filters = ShadowDialog.getLatestDialog().findViewById(R.id.rv_screening);
        // When the result has no value groups, only one row stays in the filter list.
        assertEquals(1, filters.getAdapter().getItemCount());
    }

    @Test
    public void filtersNarrowTheResultAndResetClearsThem() {
        SearchActivity search = openSearch();
        tag(search, 3).performClick();
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        RecyclerView list = results(result);
        // 坚果 is the category of three goods
        waitForRows(list, 4);
        result.findViewById(R.id.tv_screening).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView filters = dialog.findViewById(R.id.rv_screening);
        // brand (common), then packing; the colours fit none of them
        assertEquals(3, filters.getAdapter().getItemCount());
        assertEquals("品牌", text(row(filters, 0, R.id.tv_screening_name)));
        assertEquals("包装", text(row(filters, 1, R.id.tv_screening_name)));
        // Row 1 holds packing's values; value 1 is 袋装, and tapping it selects that value.
        GridView packing = (GridView) row(filters, 1, R.id.gv_screening);
        View bagged = packing.getAdapter().getView(1, null, packing);
        assertEquals("袋装", text(bagged.findViewById(R.id.tv_name)));
        bagged.findViewById(R.id.tv_name).performClick();
        // a low price alone is the upper bound
        ((EditText) row(filters, 2, R.id.et_price_low)).setText("50");
        // Confirming applies the packing choice and the price bound, narrowing the list from 4
        // rows to 2.
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals("50", text(row(filters, 2, R.id.et_price_high)));
        waitForRows(list, 2);
        assertEquals("原味腰果", text(row(list, 0, R.id.tv_goods_name)));

        // The dialog is reopened, and a new common group 产地, with one value for goods 7, is added
        // to the store before clearing. The groups read after the clear then include it.
        result.findViewById(R.id.tv_screening).performClick();
        server.store().insert("screening", JSON.parseObject(
                "{\"spec_name\":\"产地\",\"common\":true,\"values\":[{\"id\":\"31\",\"value\":\"云南\",\"goods\":[7]}]}"));
        // Clear drops every choice and brings back all 4 rows.
        dialog.findViewById(R.id.tv_clear).performClick();
        waitForRows(list, 4);

        // values of two groups of one kind are sent as one list, each id apart
        GridView brand = (GridView) row(filters, 0, R.id.gv_screening);
        // After the reload, the new group sits at row 1 after brand, and one value from each group
        // is chosen.
        brand.getAdapter().getView(0, null, brand).findViewById(R.id.tv_name).performClick();
        GridView origin = (GridView) row(filters, 1, R.id.gv_screening);
        assertEquals("云南", text(origin.getAdapter().getView(0, null, origin).findViewById(R.id.tv_name)));
        origin.getAdapter().getView(0, null, origin).findViewById(R.id.tv_name).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Both choices together give 2 rows with 原味腰果 first.
        waitForRows(list, 2);
        assertEquals("原味腰果", text(row(list, 0, R.id.tv_goods_name)));
    }
}
