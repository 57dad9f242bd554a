/*
 * Drives the category screens against the test server. Tab 2 of the main screen lists root
 * categories and their children, and a child row starts the goods page of that category. On that
 * page the price control reorders the list and the screening dialog filters it. The tests read the
 * adapter's data, not the drawn rows, and wait for it, because each list fills only after its
 * request returns.
 */
package cn.melvirio.chwdsh.catalog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.GoodsCategory;
import cn.melvirio.chwdsh.bean.GoodsCategoryBean;
import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.ui.first.activity.CategoryGoodsActivity;

/** Categories of tab 2 and the goods of a category, sorted and filtered. */
public class CategoryTest extends CatalogAppTest {

    /**
     * Collects the goods names in list order, so one string comparison checks both which goods are
     * there and their order; any item that is not a GoodsList makes the cast throw.
     */
    private static List<String> names(List<?> goods) {
        List<String> names = new ArrayList<>();
        for (Object item : goods) {
            names.add(((GoodsList) item).goodname);
        }
        return names;
    }

    /**
     * Opens the goods page of a category directly, with an empty shop id, without going through
     * the category tabs.
     */
    private CategoryGoodsActivity openCategory(String id, String name) {
        return launch(CategoryGoodsActivity.class, new Intent().putExtra("shop_id", "")
                .putExtra("category_id", id).putExtra("category_name", name));
    }

    @Test
    public void tabTwoOpensTheGoodsOfACategorySortedByPrice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab2).performClick();
        idle();
        RecyclerView parents = main.findViewById(R.id.rv_category1);
        // At least three root categories are expected; the children list already holds the first
        // root's children when the roots arrive, so it is read without a wait.
        List<?> roots = waitForItems("the categories", parents, 3);
        assertEquals("数码家电", ((GoodsCategory) roots.get(0)).class_name);
        RecyclerView children = main.findViewById(R.id.rv_category2);
        assertEquals("手机通讯", ((GoodsCategoryBean) items(children).get(0)).class_name);

        // The tap only records the start intent; the test then launches the page from that same
        // intent, so the page runs with the extras the real flow passes, category id 2 here.
        row(children, 0).performClick();
        Intent intent = started(main, CategoryGoodsActivity.class);
        assertEquals("2", intent.getStringExtra("category_id"));
        CategoryGoodsActivity page = launch(CategoryGoodsActivity.class, intent);
        RecyclerView list = listIn(page, R.id.fl_fragment);
        waitForItems("the goods", list, 3);
        assertEquals("[星辰X1 智能手机, 星辰X1 Pro 智能手机, 无线蓝牙耳机]", names(items(list)).toString());

        // The first tap sorts by ascending price, which moves the earbuds to index 0; the second
        // tap reverses to descending, which puts the Pro phone first.
        page.findViewById(R.id.tv_price).performClick();
        waitFor("the cheapest first", () -> names(items(list)).indexOf("无线蓝牙耳机") == 0);
        page.findViewById(R.id.tv_price).performClick();
        waitFor("the dearest first", () -> names(items(list)).indexOf("星辰X1 Pro 智能手机") == 0);
    }

    @Test
    public void screeningFiltersByPriceWithReversedBoundsSwapped() {
        CategoryGoodsActivity page = openCategory("3", "手机");
        RecyclerView list = listIn(page, R.id.fl_fragment);
        waitForItems("the goods", list, 2);

        page.findViewById(R.id.tv_screening).performClick();
        android.app.Dialog dialog = latestDialog();
        // The dialog's own list is laid out by hand first, since a RecyclerView only creates its
        // rows once it is measured and laid out.
        layout(dialog.findViewById(R.id.rv_screening));
        ((EditText) dialog.findViewById(R.id.et_price_low)).setText("2500");
        ((EditText) dialog.findViewById(R.id.et_price_high)).setText("1000");
        // The low bound 2500 is above the high bound 1000; confirming swaps them, so the low field
        // then reads 1000, and the filtered list holds one goods only.
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals("1000", ((EditText) dialog.findViewById(R.id.et_price_low)).getText().toString());
        waitFor("one goods", () -> items(list).size() == 1);
        assertEquals("星辰X1 智能手机", ((GoodsList) items(list).get(0)).goodname);
    }
}
