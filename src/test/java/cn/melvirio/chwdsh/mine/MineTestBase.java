package cn.melvirio.chwdsh.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    protected static void clickMenu(Activity activity) {
        activity.findViewById(R.id.af_tv_titlebar_menu).performClick();
    }
}
