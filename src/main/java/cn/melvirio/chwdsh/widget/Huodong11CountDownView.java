/*
 * Shows a countdown's minutes and seconds in a layout inflated into this frame. setTimeText parses
 * two "yyyy-MM-dd HH:mm:ss" strings, and only when the end is strictly after the start does
 * setTime write the part below one hour into tv_minutes and tv_seconds; otherwise the views keep
 * what they showed. The three styling setters apply one value to all three text views alike.
 */
package cn.melvirio.chwdsh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Huodong11CountDownView extends FrameLayout {
	
	/**
	 * Bound once in init from the inflated layout; every setter dereferences them, so each id must
	 * exist in that layout.
	 */
	private TextView tv_minutes,tv_seconds, tv_time2;

	public Huodong11CountDownView(Context context) {
		super(context);
		init(context, null);
	}

	public Huodong11CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public Huodong11CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Reads the first attribute of the TuanCountDownView styleable but keeps no result, so the XML
	 * attribute does not change which layout is inflated here.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TuanCountDownView);
			ta.getBoolean(0, false);
			ta.recycle();
		}
		
		// Inflating with this as root attaches the layout's views as children, which is what lets
		// findViewById below find them.
		View.inflate(context, R.layout.huodong_count_down_view, this);

		tv_minutes = (TextView) findViewById(R.id.tv_minutes);
		tv_seconds = (TextView) findViewById(R.id.tv_seconds);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
	}
	
	public void setTextColor(int color){
		tv_minutes.setTextColor(color);
		tv_seconds.setTextColor(color);
		tv_time2.setTextColor(color);
	}
	
	public void setTextSize(float size){
		tv_minutes.setTextSize(size);
		tv_seconds.setTextSize(size);
		tv_time2.setTextSize(size);
	}
	
	public void setFakeBoldText(boolean fakeBoldText){
		tv_minutes.getPaint().setFakeBoldText(fakeBoldText);
		tv_seconds.getPaint().setFakeBoldText(fakeBoldText);
		tv_time2.getPaint().setFakeBoldText(fakeBoldText);
	}
	
	public void setTimeText(String todayTime, String endTime){
		if (!TextUtils.isEmpty(todayTime) && !TextUtils.isEmpty(endTime)) {
			// The difference is computed twice, parsing both strings each time; a zero result,
			// from equal, reversed or unparsable times, leaves the display untouched.
			if (getTimeDifferenceMillis(todayTime, endTime) > 0) {
				setTime(getTimeDifferenceMillis(todayTime, endTime));
			}
		}
	}
	
	/**
	 * Returns end minus start in milliseconds, or 0 when end is not after start or when either
	 * string fails to parse, so any positive result means a running countdown.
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
	
	// 把毫秒转换为分秒的格式（不足一小时的部分）
	private void setTime(long time) {
		// Example: 5,025,000 ms gives 5,025 s, hour 1, min (5,025 − 3,600) / 60 = 23 and second
		// 45, so the views show 23 and 45 and the hour is dropped.
		long totalSeconds = time / 1000;
		long hour = totalSeconds / 60 / 60;
		long min = (totalSeconds - hour * 60 * 60) / 60;
		long second = totalSeconds - hour * 60 * 60 - min * 60;
		String str_minute = min < 10 ? "0" + min : "" + min;
		String str_second = second < 10 ? "0" + second : "" + second;
		tv_minutes.setText(str_minute);
		tv_seconds.setText(str_second);
	}
	
	//格式化时间  
	private void setTimeDay(long totalMillis) {
        // Splits the millis into day, hour, minute, second and millisecond and only logs them; no
        // view text changes.
        long day = totalMillis/(24*60*60*1000);//以天数为单位取整   
        long hour=(totalMillis-day*24*60*60*1000)/(60*60*1000);//以小时为单位取整  
        long min=(totalMillis-day*24*60*60*1000-hour*60*60*1000)/(60*1000);//以分钟为单位取整  
        long s=(totalMillis-day*24*60*60*1000-hour*60*60*1000-min*60*1000)/1000;//以秒为单位取整  
        long ms=(totalMillis-day*24*60*60*1000-hour*60*60*1000-min*60*1000-s*1000);//以毫秒为单位取整  
        String str_day = day < 10 ? "0" + day : "" + day;
        String str_hour = hour < 10 ? "0" + hour : "" + hour;
        String str_minute = min < 10 ? "0" + min : "" + min;
        String str_second = s < 10 ? "0" + s : "" + s;
        String str_ms = ms < 10 ? "0" + ms : "" + ms;
        // Pads milliseconds to three digits in two steps: 5 becomes 05 then 005, 50 stays 50 then
        // becomes 050, and 500 is left as is.
        String str_millis = (ms < 100 ? "0" : "") + str_ms;
        Log.i(totalMillis + "格式化时间：", str_day+"天"+str_hour+"时"+str_minute+"分"+str_second+"秒"+str_millis);  
    }
}
