/*
 * Parses a "yyyy-MM-dd HH:mm:ss" time in the default locale and time zone and returns the next
 * full hour in that same format.
 */
package cn.melvirio.chwdsh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具类
 */
public final class DateUtils {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 下一个小时的整点，如"2024-05-01 12:34:56"得到"2024-05-01 13:00:00"（23点后进入次日）
	 */
	public static String getNextHourZeroTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(time));
		} catch (ParseException e) {
			throw new IllegalArgumentException("时间格式应为" + FORMAT + ": " + time, e);
		}
		// The time is truncated before the hour is added, so an exact hour such as 12:00:00 still
		// moves on to 13:00:00.
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.HOUR_OF_DAY, 1);
		return format.format(calendar.getTime());
	}
}
