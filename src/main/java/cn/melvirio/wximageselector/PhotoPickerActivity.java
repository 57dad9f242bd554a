package cn.melvirio.wximageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks photos through the system's picker (and camera, when asked) and returns them as local
 * file paths under "select_result"; picked content is copied into the app's cache. It shows
 * nothing itself.
 */
public class PhotoPickerActivity extends Activity {

	public static final String EXTRA_MAX_COUNT = "max_select_count";
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SHOW_VIDEO = "show_video";
	public static final String EXTRA_RESULT = "select_result";

	private static final int REQUEST_PICK = 1;

	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
		if (savedInstanceState == null) {
			boolean video = getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, false);
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
			if (video) {
				pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
			} else {
				pick.setType("image/*");
			}
			pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
			Intent chooser = Intent.createChooser(pick, "选择图片");
			if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
				chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { new Intent(MediaStore.ACTION_IMAGE_CAPTURE) });
			}
			startActivityForResult(chooser, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<String> paths = new ArrayList<String>();
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
			try {
				ClipData clip = data.getClipData();
				if (clip != null) {
					for (int i = 0; i < clip.getItemCount() && paths.size() < maxCount; i++) {
						paths.add(toPath(clip.getItemAt(i).getUri()));
					}
				} else if (data.getData() != null) {
					paths.add(toPath(data.getData()));
				} else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
					// The camera without an output file returns its picture in the extras
					paths.add(saveBitmap((Bitmap) data.getExtras().get("data")));
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "图片读取失败", Toast.LENGTH_SHORT).show();
			}
		}
		if (paths.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
		}
		finish();
	}

	private String toPath(Uri uri) throws IOException {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File file = newCacheFile();
		InputStream in = getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
		return file.getAbsolutePath();
	}

	private String saveBitmap(Bitmap bitmap) throws IOException {
		File file = newCacheFile();
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	private File newCacheFile() {
		File dir = new File(getCacheDir(), "picked_photos");
		dir.mkdirs();
		return new File(dir, System.nanoTime() + ".jpg");
	}
}
