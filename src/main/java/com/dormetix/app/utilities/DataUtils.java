/*
 * Formats and parses dates and times with SimpleDateFormat and Calendar, and splits dash- or
 * colon-separated strings into numbers. Several methods swallow errors and signal failure through
 * their return value: null, an empty string, -1 or zero-filled arrays.
 */
package com.dormetix.app.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * 
 */
public class DataUtils {
	/**
	 * 根据时间戳转当前时间正常格式(1970.01.01 12:00)
	 * 
	 * @param time
	 *            long类型时间戳(1970.01.01 00:00:00)
	 */
	public static String timeToData(long time) {
		// Stays null if formatting throws, so callers must handle a null return.
		String data = null;
		try {
			Date date = new Date(time);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			data = simpleDateFormat.format(date);
		} catch (Exception e) {

		}
		return data;

	}

	/**
	 * 根据时间戳,与格式化路径转String类型时间
	 * 
	 * @param time
	 *            long类型的时间戳
	 * @param pattern
	 *            格式化样式 (yyyy.MM.dd HH:mm)
	 * @return
	 */
	public static String timeToData(long time, String pattern) {
		String data = null;
		try {
			Date date = new Date(time);
			// An invalid pattern makes the constructor throw; the catch then leaves the result
			// null.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			data = simpleDateFormat.format(date);
		} catch (Exception e) {

		}
		return data;

	}

	public static String getDateFormat(String str, String format) {
		String date = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		try {
			Date d = simpleDateFormat.parse(str);
			// Date.getYear counts from 1900 and getMonth from zero, and no padding is added: the
			// fifth day of the third month ends in "-3-5".
			date = d.getYear() + 1900 + "-" + (d.getMonth() + 1) + "-" + d.getDate();
		} catch (NullPointerException | ParseException e) {
		}
		return date;
	}

	public static String getDateFormat(String str) {
		String date = "";
		// date starts empty, so the first pattern is always tried, and the second runs only if the
		// first yields an empty string. Because parse ignores trailing text, a date-time string
		// usually already matches the first pattern.
		if (StringUtils.isEmpty(date)) {
			date = date + getDateFormat(str, "yyyy-MM-dd");
		}
		if (StringUtils.isEmpty(date)) {
			date = date + getDateFormat(str, "yyyy-MM-dd hh:mm:ss");
		}
		return date;
	}

	/**
	 * 输入时间转毫秒
	 * 
	 * @param str
	 * @return
	 */
	public static long getDateTime(String str) {
		// Returns -1 when str is null or not in yyyy-MM-dd form; otherwise returns midnight of
		// that day in the default time zone, in milliseconds.
		long time = -1;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = simpleDateFormat.parse(str);
			time = d.getTime();
		} catch (NullPointerException | ParseException e) {
		}
		return time;
	}

	/**
	 * 获取系统当前时间 格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		Calendar c = Calendar.getInstance();
		/* 取得年月日 */
		int mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1; every field but the year is zero-padded to
		// two digits.
		String mMonth = formatTime(c.get(Calendar.MONTH) + 1);
		String mDay = formatTime(c.get(Calendar.DATE));
		/* 取得时分秒 */
		String mHour = formatTime(c.get(Calendar.HOUR_OF_DAY));
		String mMinute = formatTime(c.get(Calendar.MINUTE));
		String mSecond = formatTime(c.get(Calendar.SECOND));
		String time = mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute + ":"
				+ mSecond;
		return time;
	}

	/**
	 * Pads single digits: 7 gives "07", while 12 stays "12".
	 */
	public static String formatTime(int time) {
		String timeStr;
		if (time < 10) {
			timeStr = "0" + String.valueOf(time);
		} else {
			timeStr = String.valueOf(time);
		}
		return timeStr;
	}

	/**
	 * 通用 分解日期
	 *
	 * @param str
	 * @return
	 */
	public static int[] forNums(String str) {
		// Splits on dashes: "12-5-3" gives {12, 5, 3}. The first part that isn't a number stops
		// parsing and leaves it and the rest at 0, so "12-x-3" gives {12, 0, 0}.
		String[] date = str.trim().split("-");
		int[] nums = new int[date.length];
		try {
			for (int i = 0; i < date.length; i++) {
				nums[i] = Integer.parseInt(date[i]);
			}
		} catch (Exception e) {
		}
		return nums;
	}

	/**
	 * 通用 分解时间
	 *
	 * @param str
	 * @return
	 */
	public static int[] forTimeNums(String str) {
		// Works like forNums but splits on colons: "8:30" gives {8, 30}.
		String[] date = str.trim().split(":");
		int[] nums = new int[date.length];
		try {
			for (int i = 0; i < date.length; i++) {
				nums[i] = Integer.parseInt(date[i]);
			}
		} catch (Exception e) {
		}
		return nums;
	}
}
