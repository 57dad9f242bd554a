package cn.melvirio.aframework.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;

import java.util.Calendar;

/**
 * Year, month and day wheels side by side, from a start year up to this year; the day wheel
 * follows the length of the chosen month. It starts on today, with years from 1900.
 */
public class DateWheelView extends LinearLayout implements OnWheelChangedListener {

	public WheelView yearWheelView;
	public WheelView monthWheelView;
	public WheelView dayWheelView;

	private int startYear = 1900;

	public DateWheelView(Context context) {
		super(context);
		init(context);
	}

	public DateWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DateWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		yearWheelView = new WheelView(context);
		monthWheelView = new WheelView(context);
		dayWheelView = new WheelView(context);
		addView(yearWheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(monthWheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(dayWheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		String[] months = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = (i + 1) + "月";
		}
		monthWheelView.setAdapter(new ArrayWheelAdapter<String>(context, months));
		yearWheelView.addChangingListener(this);
		monthWheelView.addChangingListener(this);
		setToday(true, startYear);
	}

	/**
	 * Years run from startYear to this year; the wheels then show today, or else 1 January of the
	 * start year.
	 */
	public void setToday(boolean isToday, int startYear) {
		this.startYear = startYear;
		Calendar today = Calendar.getInstance();
		int thisYear = today.get(Calendar.YEAR);
		String[] years = new String[Math.max(1, thisYear - startYear + 1)];
		for (int i = 0; i < years.length; i++) {
			years[i] = (startYear + i) + "年";
		}
		yearWheelView.setAdapter(new ArrayWheelAdapter<String>(getContext(), years));
		if (isToday) {
			yearWheelView.setCurrentItem(thisYear - startYear);
			monthWheelView.setCurrentItem(today.get(Calendar.MONTH));
			updateDays();
			dayWheelView.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		} else {
			yearWheelView.setCurrentItem(0);
			monthWheelView.setCurrentItem(0);
			updateDays();
			dayWheelView.setCurrentItem(0);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateDays();
	}

	/**
	 * Refills the day wheel with the days of the chosen month, keeping the day where it still fits.
	 */
	private void updateDays() {
		int day = dayWheelView.getCurrentItem();
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(getYear(), getMonth() - 1, 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		String[] items = new String[days];
		for (int i = 0; i < days; i++) {
			items[i] = (i + 1) + "日";
		}
		dayWheelView.setAdapter(new ArrayWheelAdapter<String>(getContext(), items));
		dayWheelView.setCurrentItem(Math.min(day, days - 1));
	}

	public int getYear() {
		return startYear + yearWheelView.getCurrentItem();
	}

	public int getMonth() {
		return monthWheelView.getCurrentItem() + 1;
	}

	public int getDay() {
		return dayWheelView.getCurrentItem() + 1;
	}

	/**
	 * Full years from the chosen date to today.
	 */
	public int getAge() {
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - getYear();
		int month = today.get(Calendar.MONTH) + 1;
		if (month < getMonth() || month == getMonth() && today.get(Calendar.DAY_OF_MONTH) < getDay()) {
			age--;
		}
		return Math.max(0, age);
	}
}
