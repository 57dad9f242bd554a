/*
 * Walks the address screens against the server: the list in AddressManageActivity and the form in
 * AddMyAddressActivity, which the list starts for a result. A test opens the list with
 * addressPage, taps a row or button, and opens the form from the recorded intent. It then hands
 * RESULT_OK back by hand, because Robolectric only records started screens. Checks read both the
 * server's addresses rows and the laid-out list rows.
 */
package cn.melvirio.chwdsh.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.ui.fifth.activity.AddMyAddressActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.AddressManageActivity;

/** Shipping addresses, as the mine tab opens them (isReturn false): add, edit, default, delete. */
public class AddressTest extends CartTestSupport {

    /**
     * The list screen of the current test, kept so its started-for-result intents can be read and
     * results handed back to it.
     */
    private AddressManageActivity manage;

    private View addressPage() {
        // The list is read from the root view of the fragment held by fl_fragment.
        manage = open(AddressManageActivity.class, new Intent());
        return manage.getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getView();
    }

    @Test
    public void addingTheFirstAddressWithTheAreaWheels() {
        signInUser(true);
        View page = addressPage();
        waitForRows(page, 0);
        page.findViewById(R.id.tv_address_add).performClick();
        Intent add = shadowOf(manage).getNextStartedActivityForResult().intent;
        AddMyAddressActivity screen = open(AddMyAddressActivity.class, add);
        type(screen, R.id.et_address_name, "李四");
        type(screen, R.id.et_address_phone, "13900000002");
        type(screen, R.id.et_address_info, "科技园1号");

        click(screen, R.id.tv_address_area);
        Dialog wheels = ShadowDialog.getLatestDialog();
        WheelView provinces = wheels.findViewById(R.id.mWheelView1);
        WheelView cities = wheels.findViewById(R.id.mWheelView2);
        // The wheels fill once getRegions answers; Guangdong is the third province.
        waitFor("the regions", () -> {
            provinces.setCurrentItem(2);
            return provinces.getCurrentItem() == 2;
        });
        cities.setCurrentItem(1);
        wheels.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("广东省深圳市南山区", text(screen.getWindow().getDecorView(), R.id.tv_address_area));
        click(screen, R.id.tv_address_save);

        waitFor("the saved address", () -> screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject saved = rows("addresses").get(0);
        // The saved row joins province, city, district and detail with commas, and the first
        // address becomes the default, stored as the string 1.
        assertEquals("广东省,深圳市,南山区,科技园1号", saved.getString("area_info"));
        assertEquals("440305", saved.getString("areaId"));
        assertEquals("1", saved.getString("isDefault"));

        // Delivers the form's result by hand; the list reloads on it and shows the phone with its
        // middle four digits masked and the area and detail run together.
        shadowOf(manage).receiveResult(add, Activity.RESULT_OK, new Intent());
        RecyclerView list = waitForRows(page, 1);
        assertTrue(shownTexts(laidOutRow(list, 0)).containsAll(Arrays.asList("李四", "139****0002", "广东省深圳市南山区科技园1号")));
    }

    @Test
    public void editingAnAddress() {
        signInUser(true);
        int id = address("李四", "1");
        View page = addressPage();
        // Rows are bound only after layout, so each row is read through laidOutRow.
        laidOutRow(waitForRows(page, 1), 0).findViewById(R.id.tv_address_edit).performClick();
        Intent edit = shadowOf(manage).getNextStartedActivityForResult().intent;
        AddMyAddressActivity screen = open(AddMyAddressActivity.class, edit);
        // The form opens filled from the stored address, detail included.
        assertEquals("世纪大道1号", text(screen.getWindow().getDecorView(), R.id.et_address_info));

        type(screen, R.id.et_address_name, "李小四");
        click(screen, R.id.tv_address_save);

        waitFor("the saved address", () -> screen.isFinishing());
        JSONObject saved = server.store().find("addresses", "id", id);
        assertEquals("李小四", saved.getString("trueName"));
        // Only the name changes: the area stays as stored and one row remains, so saving an edit
        // updates the row rather than adding one.
        assertEquals("上海市,上海市,浦东新区,世纪大道1号", saved.getString("area_info"));
        assertEquals(1, rows("addresses").size());
    }

    @Test
    public void aWrongPhoneIsNotSaved() {
        signInUser(true);
        AddMyAddressActivity screen = open(AddMyAddressActivity.class, new Intent());
        type(screen, R.id.et_address_name, "李四");
        type(screen, R.id.et_address_phone, "12345");
        click(screen, R.id.tv_address_save);

        // A five-digit phone is refused with a toast, and no row is stored.
        waitForToast("请输入正确的手机号");
        assertTrue(rows("addresses").isEmpty());
    }

    @Test
    public void settingTheDefaultAndDeletingIt() {
        signInUser(true);
        int first = address("李四", "1");
        int second = address("王五", "0");
        View page = addressPage();
        RecyclerView list = waitForRows(page, 2);
        // Row 1 is the address that is not the default; making it default asks for confirmation
        // first.
        laidOutRow(list, 1).findViewById(R.id.tv_address_default).performClick();
        confirmDialog();

        // laidOutRow is called on each check because the reloaded list rebinds its rows; the new
        // default moves to the top.
        waitFor("the new default first", () -> text(laidOutRow(list, 0), R.id.tv_address_name).equals("王五"));
        assertEquals("1", server.store().find("addresses", "id", second).getString("isDefault"));
        assertEquals("0", server.store().find("addresses", "id", first).getString("isDefault"));

        laidOutRow(list, 0).findViewById(R.id.tv_address_delete).performClick();
        confirmDialog();

        // Deleting the default leaves one row, and the server marks the remaining address as the
        // default.
        waitForRows(page, 1);
        assertNull(server.store().find("addresses", "id", second));
        assertEquals("1", server.store().find("addresses", "id", first).getString("isDefault"));
    }
}
