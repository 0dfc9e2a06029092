/*
 * Turns timestamps into short relative or dated labels, and compares date-time strings with the
 * current time. The formatting methods share one pair of Calendar objects and one SimpleDateFormat
 * whose pattern is reset on each call. For that reason those methods are static synchronized.
 * compareToNow and timeDifferenceToNow build their own parser and never touch the shared state.
 * When agoTime is later than currTime, the formatting methods return DEFAULT_TIME.
 */
package com.dramevo.www.utils;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化
 *
 */
public class TimeFormatUtils {

	public static final String DEFAULT_TIME = "刚刚";
	public static final String separator = "/";// 间隔符

	/**
	 * Reused across calls instead of allocated each time; this holds up only because every method
	 * that touches them is static synchronized.
	 */
	private static Calendar calendarAgo = Calendar.getInstance();
	private static Calendar calendarCurrent = Calendar.getInstance();
	/**
	 * Each formatting method applies its own pattern before formatting, so no call depends on a
	 * pattern left behind by another.
	 */
	private static SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat
			.getDateTimeInstance();

	/**
	 * 设置时间更传统,在更新信息内格式化时间
	 */
	public synchronized static String getFormatTimeString(long agoTime,
			long currTime) {

		// A future agoTime gets the default label rather than a negative difference.
		if (currTime < agoTime) {
			return DEFAULT_TIME;
		}

		calendarAgo.setTime(new Date(agoTime));
		calendarCurrent.setTime(new Date(currTime));

		int agoY, agoMon, agoD, currY, currMon, currD;
		agoY = calendarAgo.get(Calendar.YEAR);
		currY = calendarCurrent.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1. Months are only compared for equality, so
		// the offset never changes the outcome.
		agoMon = calendarAgo.get(Calendar.MONTH) + 1;
		currMon = calendarCurrent.get(Calendar.MONTH) + 1;
		agoD = calendarAgo.get(Calendar.DAY_OF_MONTH);
		currD = calendarCurrent.get(Calendar.DAY_OF_MONTH);

		// A different year always gets a full date. This check comes before month and day, so the
		// same month and day a year apart is not taken for today.
		if (agoY < currY) {
			// 比今年早的，按照 年-月-日 小时:分钟
			dateFormat.applyPattern("yyyy-MM-dd HH:mm");
			return dateFormat.format(calendarAgo.getTime());
		} else if (agoMon != currMon || agoD != currD) {
			dateFormat.applyPattern("MM-dd HH:mm");
			return dateFormat.format(calendarAgo.getTime());
		} else {
			if (agoTime < currTime) {
				// Integer division floors the minutes. 59,999 ms gives 0 minutes (DEFAULT_TIME),
				// 3,599,999 ms gives 59 minutes, and 150 minutes shows as 2 hours.
				long minCurrent = (currTime - agoTime) / (1000 * 60);

				if (minCurrent < 1) {
					return DEFAULT_TIME;
				} else if (minCurrent < 60) {
					return String.format("%d分钟前", minCurrent);
				} else {
					return String.format("%d小时前", minCurrent / 60);
				}
			} else {
				return DEFAULT_TIME;
			}
		}
	}

	/**
	 * 设置时间更传统,在更新信息内格式化时间
	 */
	public synchronized static String getFormatTimeString(long agoTime) {

		// Always gives month-day and time, with no year and no comparison to the current time.
		dateFormat.applyPattern("MM-dd HH:mm");

		calendarAgo.setTime(new Date(agoTime));
		String str = dateFormat.format(calendarAgo.getTime());
		return str;
	}

	/**
	 * 设置时间更实时,精确到分钟
	 */
	public synchronized static String getFormatTimeStringV2(long agoTime,
			long currTime) {

		if (currTime < agoTime) {
			return DEFAULT_TIME;
		}

		calendarAgo.setTime(new Date(agoTime));
		calendarCurrent.setTime(new Date(currTime));

		int agoY, agoMon, agoD, currY, currMon, currD;
		agoY = calendarAgo.get(Calendar.YEAR);
		currY = calendarCurrent.get(Calendar.YEAR);
		agoMon = calendarAgo.get(Calendar.MONTH) + 1;
		currMon = calendarCurrent.get(Calendar.MONTH) + 1;
		agoD = calendarAgo.get(Calendar.DAY_OF_MONTH);
		currD = calendarCurrent.get(Calendar.DAY_OF_MONTH);

		// A different day shows only month and day, with no time.
		if (agoMon != currMon || agoD != currD) {
			dateFormat.applyPattern("MM-dd");
			return dateFormat.format(calendarAgo.getTime());
		} else {
			if (agoTime < currTime) {
				long minCurrent = (currTime - agoTime) / (1000 * 60);

				if (minCurrent < 1) {
					return DEFAULT_TIME;
				} else if (minCurrent < 60) {
					// Relative labels come from string resources through the application instance,
					// with the minute or hour count as the format argument.
					return String.format(MainApplication.getInstance()
							.getString(R.string.time_min_before), minCurrent);
				} else {
					return String.format(MainApplication.getInstance()
							.getString(R.string.time_hour_before),
							minCurrent / 60);
				}
			} else {
				return DEFAULT_TIME;
			}
		}
	}
	/**
	 * 设置时间更实时,精确到分钟
	 */
	public synchronized static String getFormatTimeStringV2HaveHour(long agoTime,
			long currTime) {

		if (currTime < agoTime) {
			return DEFAULT_TIME;
		}

		calendarAgo.setTime(new Date(agoTime));
		calendarCurrent.setTime(new Date(currTime));

		int agoY, agoMon, agoD, currY, currMon, currD;
		agoY = calendarAgo.get(Calendar.YEAR);
		currY = calendarCurrent.get(Calendar.YEAR);
		agoMon = calendarAgo.get(Calendar.MONTH) + 1;
		currMon = calendarCurrent.get(Calendar.MONTH) + 1;
		agoD = calendarAgo.get(Calendar.DAY_OF_MONTH);
		currD = calendarCurrent.get(Calendar.DAY_OF_MONTH);

		// Same as getFormatTimeStringV2, except that a different day also shows hours and minutes.
		if (agoMon != currMon || agoD != currD) {
			// "HH" is 24-hour, so 14:05 shows as 14:05.
			dateFormat.applyPattern("MM-dd HH:mm");
			return dateFormat.format(calendarAgo.getTime());
		} else {
			if (agoTime < currTime) {
				long minCurrent = (currTime - agoTime) / (1000 * 60);

				if (minCurrent < 1) {
					return DEFAULT_TIME;
				} else if (minCurrent < 60) {
					return String.format(MainApplication.getInstance()
							.getString(R.string.time_min_before), minCurrent);
				} else {
					return String.format(MainApplication.getInstance()
							.getString(R.string.time_hour_before),
							minCurrent / 60);
				}
			} else {
				return DEFAULT_TIME;
			}
		}
	}
	/**
	 * 现在的时间是否大于某个时间
     */
	public static boolean compareToNow(String time)
	{
		boolean isLarge=false;
		// "HH" parses hours 0–23, so "12" is noon.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date paseDate=sdf.parse(time);
			Date now=new Date();
			// True when the parsed time is strictly before now; the string is parsed in the
			// device's default time zone. An unparseable string prints the error and returns
			// false.
			isLarge = paseDate.before(now);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return isLarge ;
	}
	/**
	 * 某个时间和现在的时间差
	 */
	public static   long timeDifferenceToNow(String time)
	{
		long minCurrent=0;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date paseDate=sdf.parse(time);
			Date now=new Date();
			// Whole minutes from the parsed time to now, truncated toward zero, so 90.5 minutes
			// ago gives 90. The value is negative for a future time and 0 when parsing fails.
			minCurrent = (now.getTime()-paseDate.getTime())/60/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minCurrent ;
	}
}
