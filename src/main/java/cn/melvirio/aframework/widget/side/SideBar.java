/*
 * Draws the A–Z index bar and turns touches on it into letter choices. onMeasure sizes it from the
 * letter count, and onDraw splits the height into one equal slot per letter. onTouchEvent maps the
 * finger's y to a slot and stores it in choose, then notifies the listener and the dialog view
 * only when the slot changes. On release or cancel, choose goes back to -1, which resets the
 * colours and hides the dialog view.
 */
package cn.melvirio.aframework.widget.side;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index bar beside a sorted list: "↑", A to Z and "#" from top to bottom. Pressing or
 * sliding over it reports the letter under the finger and shows it in the dialog view.
 */
public class SideBar extends View {

	/**
	 * The array index is the position passed to the listener, and its length of 28 sets the slot
	 * count for measuring, drawing and touch.
	 */
	public static final String[] LETTERS = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int letterColor = Color.DKGRAY;
	private int letterPressedColor = Color.WHITE;
	private int backgroundNormal = Color.TRANSPARENT;
	private int backgroundPressed = 0x66000000;
	/** The letter under the finger, -1 when not pressed */
	private int choose = -1;
	private TextView dialogView;
	private OnPressDownLetterListener onPressDownLetterListener;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public interface OnPressDownLetterListener {
		void onPressDownLetter(int position, String letter);
	}

	public void setOnPressDownLetterListener(OnPressDownLetterListener listener) {
		this.onPressDownLetterListener = listener;
	}

	/**
	 * The view that shows the pressed letter large; it is hidden while the bar is not pressed.
	 */
	public void setDialogView(TextView dialogView) {
		this.dialogView = dialogView;
		// Hidden at once so the dialog view only shows during a press; onTouchEvent shows it
		// again.
		dialogView.setVisibility(View.INVISIBLE);
	}

	public void setLetterColor(int normal, int pressed) {
		this.letterColor = normal;
		this.letterPressedColor = pressed;
		invalidate();
	}

	public void setBackgroundColor(int normal, int pressed) {
		this.backgroundNormal = normal;
		this.backgroundPressed = pressed;
		// Applies the right colour for the current press state at once; this single-argument call
		// resolves to View's own setBackgroundColor.
		setBackgroundColor(choose == -1 ? normal : pressed);
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 30dp by 18dp per letter, and resolveSize lets an exact or at-most parent size
		// win; at density 3 that is 90px wide and 54 × 28 = 1512px tall.
		int width = resolveSize((int) dp(30), widthMeasureSpec);
		int height = resolveSize((int) dp(18) * LETTERS.length, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Text is 70% of a slot, capped at 14dp: a 1400px bar gives 50px slots, so 35px, under the
		// 42px cap at density 3.
		float itemHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(itemHeight * 0.7f, dp(14)));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? letterPressedColor : letterColor);
			paint.setFakeBoldText(i == choose);
			// ascent is negative, so this centres the glyph box in its slot: with a 50px slot,
			// ascent -30 and descent 8, the baseline is (50 + 30 - 8) / 2 = 36px below the slot
			// top.
			float baseline = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The finger can slide past the ends while the gesture continues, so the index is clamped;
		// y beyond the bottom gives 28, which is clamped to 27.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			setBackgroundColor(backgroundNormal);
			if (dialogView != null) {
				dialogView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		// Covers down, move and any other action, so the press colour holds for the whole gesture.
		default:
			setBackgroundColor(backgroundPressed);
			// The listener fires once per letter change, not on every move event.
			if (index != choose) {
				choose = index;
				if (onPressDownLetterListener != null) {
					onPressDownLetterListener.onPressDownLetter(index, LETTERS[index]);
				}
				if (dialogView != null) {
					dialogView.setText(LETTERS[index]);
					dialogView.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		// Always consuming the event keeps the moves and the release coming to this view.
		return true;
	}
}
