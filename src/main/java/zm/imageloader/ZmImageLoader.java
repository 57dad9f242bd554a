package zm.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import zm.http.volley.ZmVolley;

/**
 * Shows images from URLs in ImageViews through Universal Image Loader, which the application
 * configures at start. Web pictures come from where ZmVolley sends requests.
 */
public class ZmImageLoader {

	public void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(ZmVolley.resolve(url), imageView);
	}

	/**
	 * defaultRes is shown while loading, and stays when the URL is empty or the load fails.
	 */
	public void loadImage(String url, ImageView imageView, int defaultRes) {
		ImageLoader.getInstance().displayImage(ZmVolley.resolve(url), imageView, getOptions(defaultRes));
	}

	public void loadImage(String url, ImageView imageView, int defaultRes, final LoadingBitmapListener listener) {
		ImageLoader.getInstance().displayImage(ZmVolley.resolve(url), imageView, getOptions(defaultRes), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (listener != null) {
					listener.loadingBitmapSuccess(loadedImage);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (listener != null) {
					listener.loadingBitmapFailed();
				}
			}
		});
	}

	private DisplayImageOptions getOptions(int defaultRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.build();
	}
}
