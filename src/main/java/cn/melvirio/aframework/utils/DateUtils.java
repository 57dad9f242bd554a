package cn.melvirio.aframework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting helpers.
 */
public class DateUtils {

	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Parses dateStr with the pattern, or returns null when it doesn't match.
	 */
	public static Date StringToDate(String dateStr, String pattern) {
		if (dateStr == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * For a time "yyyy-MM-dd HH:mm:ss" gives the next whole hour in the same format, e.g.
	 * "2024-05-01 12:34:56" gives "2024-05-01 13:00:00".
	 */
	public static String getNextHourZeroTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME, Locale.getDefault());
		Date date = StringToDate(time, FORMAT_DATE_TIME);
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		calendar.add(Calendar.HOUR_OF_DAY, 1);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return format.format(calendar.getTime());
	}
}
