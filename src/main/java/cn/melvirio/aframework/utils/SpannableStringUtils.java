/*
 * Builds styled text one piece at a time. Each piece is held as pending text, and the style
 * setters collect settings for it. The next append, or create, writes the pending piece into the
 * builder with those spans and resets the settings. So
 * getBuilder("a").setForegroundColor(red).append("b").create() colours "a" red and leaves "b"
 * plain.
 */
package cn.melvirio.aframework.utils;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece: each style call applies to the piece appended last.
 */
public class SpannableStringUtils {

	public static Builder getBuilder(CharSequence text) {
		return new Builder(text);
	}

	public static class Builder {

		private SpannableStringBuilder mBuilder = new SpannableStringBuilder();
		private CharSequence text;
		private int foregroundColor;
		private boolean hasForegroundColor;
		/**
		 * -1 marks that no size was set, so setProportion(-1) has the same effect as not calling
		 * it.
		 */
		private float proportion = -1;

		private Builder(CharSequence text) {
			this.text = text;
		}

		public Builder setForegroundColor(@ColorInt int color) {
			this.foregroundColor = color;
			this.hasForegroundColor = true;
			return this;
		}

		/**
		 * The size of the piece relative to the text size, e.g. 0.8f.
		 */
		public Builder setProportion(float proportion) {
			this.proportion = proportion;
			return this;
		}

		public Builder append(CharSequence text) {
			setSpan();
			this.text = text;
			return this;
		}

		public SpannableStringBuilder create() {
			// Writes out the last pending piece. A second call finds no pending text and returns
			// the same builder.
			setSpan();
			return mBuilder;
		}

		private void setSpan() {
			if (text == null) {
				return;
			}
			// start and end bound only the text just appended, so the spans cover only this piece.
			int start = mBuilder.length();
			mBuilder.append(text);
			int end = mBuilder.length();
			int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
			if (hasForegroundColor) {
				mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
			}
			if (proportion != -1) {
				mBuilder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
			}
			// The reset keeps this piece's style off the next one.
			text = null;
			hasForegroundColor = false;
			proportion = -1;
		}
	}
}
