/*
 * Shows a countdown split into days, hours, minutes and seconds inside a layout inflated into this
 * frame, choosing a white or default layout from an XML boolean. setTimeText parses two
 * "yyyy-MM-dd HH:mm:ss" strings and, when the end is strictly after the start, setTimeDay writes
 * each unit as a zero-padded number into its own text view. The styling setters apply one value to
 * all seven text views.
 */
package cn.melvirio.chwdsh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TuanCountDownView extends FrameLayout {

	/**
	 * All seven are looked up in init; tv_time0 to tv_time2 only receive styling, while the other
	 * four receive the countdown digits.
	 */
	private TextView tv_days, tv_hours, tv_minutes, tv_seconds, tv_time0, tv_time1, tv_time2;

	public TuanCountDownView(Context context) {
		super(context);
		init(context, null);
	}

	public TuanCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TuanCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Views built from code pass null attrs and always get the default layout; only an XML
	 * attribute can select the white one.
	 */
	private void init(Context context, AttributeSet attrs) {
		boolean is_white = false;
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TuanCountDownView);
			// Index 0 is the first attribute of the TuanCountDownView styleable, defaulting to
			// false; the array is recycled right away as TypedArray requires.
			is_white = ta.getBoolean(0, false);
			ta.recycle();
		}
		// Both layouts must define the seven ids looked up below, or the fields stay null and the
		// setters fail.
		View.inflate(context, is_white ? R.layout.tuan_count_down_view_white : R.layout.tuan_count_down_view, this);

		tv_days = (TextView) findViewById(R.id.tv_days);
		tv_hours = (TextView) findViewById(R.id.tv_hours);
		tv_minutes = (TextView) findViewById(R.id.tv_minutes);
		tv_seconds = (TextView) findViewById(R.id.tv_seconds);
		tv_time0 = (TextView) findViewById(R.id.tv_time0);
		tv_time1 = (TextView) findViewById(R.id.tv_time1);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
	}

	/**
	 * Styling setters touch all seven views, so they work only after init has bound every field.
	 */
	public void setTextColor(int color){
		tv_days.setTextColor(color);
		tv_hours.setTextColor(color);
		tv_minutes.setTextColor(color);
		tv_seconds.setTextColor(color);
		tv_time0.setTextColor(color);
		tv_time1.setTextColor(color);
		tv_time2.setTextColor(color);
	}
	
	public void setTextSize(float size){
		tv_days.setTextSize(size);
		tv_hours.setTextSize(size);
		tv_minutes.setTextSize(size);
		tv_seconds.setTextSize(size);
		tv_time0.setTextSize(size);
		tv_time1.setTextSize(size);
		tv_time2.setTextSize(size);
	}
	
	public void setFakeBoldText(boolean fakeBoldText){
		tv_days.getPaint().setFakeBoldText(fakeBoldText);
		tv_hours.getPaint().setFakeBoldText(fakeBoldText);
		tv_minutes.getPaint().setFakeBoldText(fakeBoldText);
		tv_seconds.getPaint().setFakeBoldText(fakeBoldText);
		tv_time0.getPaint().setFakeBoldText(fakeBoldText);
		tv_time1.getPaint().setFakeBoldText(fakeBoldText);
		tv_time2.getPaint().setFakeBoldText(fakeBoldText);
	}
	
	public void setTimeText(String todayTime, String endTime){
		if (!TextUtils.isEmpty(todayTime) && !TextUtils.isEmpty(endTime)) {
			// Equal, reversed or unparsable times yield 0 and leave the previous digits in place;
			// a positive difference is computed again for the call, parsing both strings a second
			// time.
			if (getTimeDifferenceMillis(todayTime, endTime) > 0) {
				setTimeDay(getTimeDifferenceMillis(todayTime, endTime));
			}
		}
	}
	
	/**
	 * Returns end minus start in milliseconds, clamped to 0 when not positive; a parse error is
	 * printed and also yields 0.
	 */
	public long getTimeDifferenceMillis(String start,String end) {
		long millis = 0;
		try {
			// Built per call because SimpleDateFormat keeps mutable parse state; both strings are
			// read in the device's default time zone.
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = mSimpleDateFormat.parse(start);
			Date d2 = mSimpleDateFormat.parse(end);
			long diff = d2.getTime()-d1.getTime();
			if (diff > 0) {
				millis = diff;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}
	
	// 把毫秒转换为时分秒的格式
	private void setTime(long time) {
		// Hours are not capped at 24 here: 100,000,000 ms gives 100,000 s, hour 27, min 46 and
		// second 40, shown as 27 46 40 with the days view untouched.
		long totalSeconds = time / 1000;
		long hour = totalSeconds / 60 / 60;
		long min = (totalSeconds - hour * 60 * 60) / 60;
		long second = totalSeconds - hour * 60 * 60 - min * 60;
		String str_hour = hour < 10 ? "0" + hour : "" + hour;
		String str_minute = min < 10 ? "0" + min : "" + min;
		String str_second = second < 10 ? "0" + second : "" + second;
		tv_hours.setText(str_hour);
		tv_minutes.setText(str_minute);
		tv_seconds.setText(str_second);
	}
	
	//格式化时间  
	private void setTimeDay(long totalMillis) {
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
        // second, shown as 01 01 01 01.
        long day = totalMillis/(24*60*60*1000);//以天数为单位取整   
        // Each unit subtracts the larger units already taken out before dividing; day is a long,
        // so the products are computed in long arithmetic and do not overflow int.
        long hour=(totalMillis-day*24*60*60*1000)/(60*60*1000);//以小时为单位取整  
        long min=(totalMillis-day*24*60*60*1000-hour*60*60*1000)/(60*1000);//以分钟为单位取整  
        long s=(totalMillis-day*24*60*60*1000-hour*60*60*1000-min*60*1000)/1000;//以秒为单位取整  
        long ms=(totalMillis-day*24*60*60*1000-hour*60*60*1000-min*60*1000-s*1000);//以毫秒为单位取整  
        // Values 0 to 9 gain a leading zero; 10 and up, including a day count of 100 or more, show
        // as is.
        String str_day = day < 10 ? "0" + day : "" + day;
        String str_hour = hour < 10 ? "0" + hour : "" + hour;
        String str_minute = min < 10 ? "0" + min : "" + min;
        String str_second = s < 10 ? "0" + s : "" + s;
        String str_ms = ms < 10 ? "0" + ms : "" + ms;
        String str_millis = (ms < 100 ? "0" : "") + str_ms;
        // Only the four unit views are written; this is the path setTimeText uses, so hours stay
        // below 24 here and the excess goes into days.
        tv_days.setText(str_day);
        tv_hours.setText(str_hour);
        tv_minutes.setText(str_minute);
        tv_seconds.setText(str_second);
    }
}
