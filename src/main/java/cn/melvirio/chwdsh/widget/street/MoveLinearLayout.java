package cn.melvirio.chwdsh.widget.street;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

import zm.http.volley.ZmVolley;

/**
 * One side of a street: the shop fronts side by side, each scaled to the layout's height. A tap on
 * a front opens that shop; a tap on the shop the street was opened from goes back to it.
 */
public class MoveLinearLayout extends LinearLayout {

	public interface OnMoveLinearLayoutListener {
		/** The shop front images start loading. */
		void onLoadingStarted();

		/** The shown width of each shop front in pixels, in street order (0 for an image that failed). */
		void getBitmapWidths(int[] bmpWidths);
	}

	private OnMoveLinearLayoutListener listener;
	private String shopId;
	private List<MoveImage> images;
	private Bitmap[] bitmaps;
	/** Bumped by each new street or clear, so loads of an earlier street are dropped. */
	private int generation;

	public MoveLinearLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public MoveLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public MoveLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
	}

	public void setOnMoveLinearLayoutListener(OnMoveLinearLayoutListener listener) {
		this.listener = listener;
	}

	/**
	 * The shop the street was opened from, if any.
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * Hiding or showing the bars around the street changes its height, and with it the width of
	 * every front, which is then reported again.
	 */
	public void setFullScreen(boolean isFullScreen) {
		requestLayout();
	}

	/**
	 * Loads the shop fronts and shows them once all have loaded (or failed). Their height follows
	 * the layout's, full screen or not.
	 */
	public void setMoveImages(List<MoveImage> images, boolean isFullScreen) {
		removeAllViews();
		this.images = images;
		final int current = generation;
		final Bitmap[] loaded = new Bitmap[images.size()];
		final int[] pending = { images.size() };
		if (listener != null) {
			listener.onLoadingStarted();
		}
		if (images.isEmpty()) {
			showImages(loaded);
		}
		for (int i = 0; i < images.size(); i++) {
			final int index = i;
			ImageLoader.getInstance().loadImage(ZmVolley.resolve("http://shop.example/" + images.get(i).store_img), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					onLoaded(null);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					onLoaded(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					onLoaded(null);
				}

				private void onLoaded(Bitmap bitmap) {
					if (current != generation) {
						return;
					}
					loaded[index] = bitmap;
					if (--pending[0] == 0) {
						showImages(loaded);
					}
				}
			});
		}
	}

	@Override
	public void removeAllViews() {
		generation++;
		bitmaps = null;
		super.removeAllViews();
	}

	private void showImages(Bitmap[] loaded) {
		bitmaps = loaded;
		for (int i = 0; i < loaded.length; i++) {
			final MoveImage image = images.get(i);
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageBitmap(loaded[i]);
			iv.setContentDescription(image.store_name);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openShop(image.store_id);
				}
			});
			addView(iv, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		}
		resizeImages();
	}

	private void openShop(String store_id) {
		Context context = getContext();
		if (TextUtils.equals(store_id, shopId) && context instanceof Activity) {
			((Activity) context).finish();
		} else {
			context.startActivity(new Intent(context, ShopDetailsActivity.class)
					.putExtra("id", store_id).putExtra("isFromStreet", true));
		}
	}

	/**
	 * Sizes each front to the layout's height keeping its proportions (its own size while the
	 * layout has no height yet) and reports the widths.
	 */
	private void resizeImages() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int[] widths = new int[bitmaps.length];
		for (int i = 0; i < bitmaps.length; i++) {
			Bitmap bitmap = bitmaps[i];
			LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
			if (bitmap == null) {
				widths[i] = 0;
			} else if (height > 0) {
				widths[i] = bitmap.getWidth() * height / bitmap.getHeight();
			} else {
				widths[i] = bitmap.getWidth();
			}
			params.width = widths[i];
			getChildAt(i).setLayoutParams(params);
		}
		if (listener != null) {
			listener.getBitmapWidths(widths);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h != oldh && bitmaps != null) {
			// Laid out again after this pass, not inside it.
			post(new Runnable() {
				@Override
				public void run() {
					if (bitmaps != null) {
						resizeImages();
					}
				}
			});
		}
	}
}
