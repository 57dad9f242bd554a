package cn.melvirio.chwdsh.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.chwdsh.AppTest;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;

/** Starts the mine tab and follows the screens it opens. */
abstract class MineTestBase extends AppTest {

    /** MainActivity on its fifth tab, as the menu pop opens it. */
    protected MainActivity mine() {
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("index", 5));
    }

    /** Clicks the view and starts the screen the click asked for, which must be of that class. */
    protected static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return follow(from, type);
    }

    /** Starts the screen that the activity last asked for, which must be of that class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the confirm (right) or cancel (left) button of the latest hint dialog. */
    protected static void answer(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(confirm ? R.id.af_tv_hint_confirm : R.id.af_tv_hint_cancel).performClick();
    }

    /** Picks a 60x30 picture in the album the screen opened (through its upload dialog). */
    protected static void pickPhoto(Activity activity) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.af_tv_upload_album).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void returnResult(Activity from, Activity to, Intent request) {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    protected static void clickMenu(Activity activity) {
        activity.findViewById(R.id.af_tv_titlebar_menu).performClick();
    }
}
