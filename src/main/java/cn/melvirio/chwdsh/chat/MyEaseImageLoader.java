/*
 * Lets EaseUI load images through Glide. URL strings pass through ZmVolley.resolve before loading,
 * while resource ids load directly. The overloads with a third int set the drawable Glide shows
 * when loading fails.
 */
package cn.melvirio.chwdsh.chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.EaseImageLoader;

import zm.http.volley.ZmVolley;

public class MyEaseImageLoader implements EaseImageLoader {

	private Context context;

	public MyEaseImageLoader(Context context) {
		this.context = context;
	}

	@Override
	public void loadImage(String url, ImageView view) {
		Glide.with(context).load(ZmVolley.resolve(url)).into(view);
	}

	@Override
	public void loadImage(String url, ImageView view, int resId) {
		Glide.with(context).load(ZmVolley.resolve(url)).error(resId).into(view);
	}

	@Override
	public void loadImage(Integer resId, ImageView view) {
		Glide.with(context).load(resId).into(view);
	}

	@Override
	public void loadImage(Integer resId, ImageView view, int errorResId) {
		Glide.with(context).load(resId).error(errorResId).into(view);
	}
}
