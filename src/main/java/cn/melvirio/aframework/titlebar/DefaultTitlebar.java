/*
 * Builds a title bar from the settings gathered in its Builder. The private constructor inflates
 * the layout into the bar and looks up its four child views. create() then fills in the title and
 * shows, hides or wires the back icon, the menu text and the bottom line. Views the Builder has no
 * setting for stay reachable through the public fields once create() returns.
 */
package cn.melvirio.aframework.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;

/**
 * A title bar with a back button on the left, a title in the middle, an optional text menu on the
 * right and a line at the bottom. Built with its Builder.
 */
public class DefaultTitlebar extends BaseTitlebar {

	/**
	 * The four fields are set once, in the constructor, from the inflated layout; create() and
	 * callers change the views through them.
	 */
	public ImageView iv_back;
	public TextView tv_title;
	public TextView tv_menu;
	public View line;

	private DefaultTitlebar(Context context) {
		super(context);
		// Passing this as root attaches the layout's views to the bar, which is why findViewById
		// below finds them and why line gets layout params it can resize.
		View.inflate(context, R.layout.af_titlebar_default, this);
		iv_back = (ImageView) findViewById(R.id.af_iv_titlebar_back);
		tv_title = (TextView) findViewById(R.id.af_tv_titlebar_title);
		tv_menu = (TextView) findViewById(R.id.af_tv_titlebar_menu);
		line = findViewById(R.id.af_line_titlebar);
	}

	public static class Builder {

		private Context context;
		private String title;
		private int backImage;
		/**
		 * Defaults to 1 dp, so a bar shows its bottom line unless setLineHeight(0) or a negative
		 * value is given.
		 */
		private float lineHeight = 1;
		private String menuText;
		private OnClickMenuListener menuListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * The back icon; the back button finishes the screen. Without it no back button shows.
		 */
		public Builder setBackImage(int resId) {
			this.backImage = resId;
			return this;
		}

		/**
		 * Height of the bottom line in dp; 0 hides it.
		 */
		public Builder setLineHeight(float lineHeight) {
			this.lineHeight = lineHeight;
			return this;
		}

		public Builder setMenuText(String menuText) {
			this.menuText = menuText;
			return this;
		}

		public Builder setMenuListener(OnClickMenuListener menuListener) {
			this.menuListener = menuListener;
			return this;
		}

		/**
		 * Each call inflates a new bar, so one Builder can produce several bars with the same
		 * settings.
		 */
		public DefaultTitlebar create() {
			DefaultTitlebar titlebar = new DefaultTitlebar(context);
			titlebar.tv_title.setText(title);
			// A resource id of 0 is read as "no back icon".
			if (backImage != 0) {
				titlebar.iv_back.setImageResource(backImage);
				titlebar.iv_back.setVisibility(View.VISIBLE);
				titlebar.iv_back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any other kind of context makes the tap do nothing. The context is read
						// from the Builder when the tap happens.
						if (context instanceof Activity) {
							((Activity) context).onBackPressed();
						}
					}
				});
			} else {
				// INVISIBLE, unlike GONE, keeps the icon's space in the layout while hiding it.
				titlebar.iv_back.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(menuText)) {
				titlebar.tv_menu.setText(menuText);
				titlebar.tv_menu.setVisibility(View.VISIBLE);
				titlebar.tv_menu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read from the Builder when the tap happens, so a
						// listener set on the Builder after create() is still the one called, and
						// no listener leaves the tap without effect.
						if (menuListener != null) {
							menuListener.onClickMenu(v);
						}
					}
				});
			} else {
				titlebar.tv_menu.setVisibility(View.GONE);
			}
			if (lineHeight > 0) {
				// Converts dp to pixels and uses at least one pixel. For example, 0.5 dp at
				// density 1.5 gives 0.75, which becomes 1 px. At density 3, 1 dp gives 3 px. The
				// params are changed in place, before the bar is attached, so the first layout
				// pass uses the new height.
				titlebar.line.getLayoutParams().height = (int) Math.max(1, TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, lineHeight, context.getResources().getDisplayMetrics()));
				titlebar.line.setVisibility(View.VISIBLE);
			} else {
				titlebar.line.setVisibility(View.GONE);
			}
			return titlebar;
		}
	}
}
