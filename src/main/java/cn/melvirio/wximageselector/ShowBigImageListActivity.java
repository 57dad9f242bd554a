package cn.melvirio.wximageselector;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import zm.http.volley.ZmVolley;

/**
 * Full-screen viewer of the images in the "images" extra, swiped page by page, starting at the
 * "page" extra; a tap closes it.
 */
public class ShowBigImageListActivity extends Activity {

	private ArrayList<String> images;
	private TextView tv_page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.wx_activity_show_big_image_list);
		images = getIntent().getStringArrayListExtra("images");
		int page = getIntent().getIntExtra("page", 0);
		ViewPager vp_images = (ViewPager) findViewById(R.id.wx_vp_images);
		tv_page = (TextView) findViewById(R.id.wx_tv_page);
		vp_images.setAdapter(new ImagePagerAdapter());
		vp_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		vp_images.setCurrentItem(page, false);
		showPage(vp_images.getCurrentItem());
	}

	private void showPage(int position) {
		tv_page.setText((position + 1) + "/" + images.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ShowBigImageListActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			String image = images.get(position);
			// Local paths are given to the loader as file URIs
			ImageLoader.getInstance().displayImage(image.startsWith("/") ? "file://" + image : ZmVolley.resolve(image), imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
