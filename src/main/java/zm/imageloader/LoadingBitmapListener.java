package zm.imageloader;

import android.graphics.Bitmap;

/**
 * Told when an image has loaded, with its bitmap, or that it could not be loaded.
 */
public interface LoadingBitmapListener {

	void loadingBitmapSuccess(Bitmap bitmap);

	void loadingBitmapFailed();
}
