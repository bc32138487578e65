/*
 * Converts between epoch milliseconds, formatted date strings and arrays of date or time numbers,
 * in the device's default time zone. Each method builds its own formatter on every call, so no
 * state is shared. Failures are swallowed: the methods return null, an empty string, -1 or a
 * partly filled array instead of throwing.
 */
package com.ixlanex.app.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtils {
    /**
     * Formats with the fixed pattern year.month.day hour:minute; any exception leaves the result
     * null.
     */
    public static String timeToData(long time){
		String returnDate= null;
		try {
			Date d1 = new Date(time);
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			returnDate = format.format(d1);
		} catch (Exception e) {
		}

		return returnDate;
	}

	/**
	 * A malformed pattern makes SimpleDateFormat throw, which is caught, so the caller gets null.
	 */
	public static String timeToData(long time,String form){
		String returnDate= null;
		try {
			Date d1 = new Date(time);
			SimpleDateFormat format = new SimpleDateFormat(form);
			returnDate = format.format(d1);
		} catch (Exception e) {
		}

		return returnDate;
	}

    public static String getDateFormat(String time,String form){
        String returnDate= "";
        SimpleDateFormat format = new SimpleDateFormat(form);
        try {
            Date d1 = format.parse(time);
            // getYear counts from 1900 and getMonth from 0, hence the offsets; month and day are
            // not zero-padded.
            returnDate = d1.getYear() + 1900 + "-" + (d1.getMonth() + 1) + "-" + d1.getDate();
        } catch (NullPointerException e) {

        } catch (ParseException e) {

        }
        return returnDate;
    }
    /**
     * The first check always passes because returnDate starts empty, and the second pattern is
     * tried only if the first parse failed. parse(String) ignores trailing text, so a string with
     * a time usually matches the first pattern already.
     */
    public static String getDateFormat(String time){
        String returnDate= "";
        if (StringUtils.isEmpty(returnDate)){
            returnDate += getDateFormat(time,"yyyy-MM-dd");
        }
        if (StringUtils.isEmpty(returnDate)){
            returnDate += getDateFormat(time,"yyyy-MM-dd hh:mm:ss");

        }
        return returnDate;
    }
    /**
     * Returns local midnight of the parsed day in epoch milliseconds, or -1 for null or
     * unparseable text.
     */
    public static long getDateTime(String time){
        long returnDate= -1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = format.parse(time);
            returnDate = d1.getTime();
        } catch (NullPointerException e) {

        } catch (ParseException e) {

        }
        return returnDate;
    }
    
    public static String getCurrentTime(){
 		Calendar ca = Calendar.getInstance();
 		int mYear = ca.get(Calendar.YEAR);
 		// Calendar.MONTH counts from 0, so one is added.
 		String mMonth = formatTime(ca.get(Calendar.MONTH)+1);
 		String mDay = formatTime(ca.get(Calendar.DAY_OF_MONTH));
 		String mHour = formatTime(ca.get(Calendar.HOUR_OF_DAY));
 		String mMinute = formatTime(ca.get(Calendar.MINUTE));
 		String mSecond = formatTime(ca.get(Calendar.SECOND));
 		
 		String time = mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute + ":"
 				+ mSecond;
 		return time;
 	}
 	
 	/**
 	 * Pads to two digits: 7 gives "07", 12 stays "12".
 	 */
 	public static String formatTime(int i) {
 		String timeStr;
 		if (i < 10) {
 			timeStr ="0"+String.valueOf(i);
 		} else {
 			timeStr = String.valueOf(i);
 		}
 		return timeStr;
 	}
 	
 	/**
 	 * The return in finally hands back the array even after a bad part, so "12-3-x" yields [12, 3,
 	 * 0].
 	 */
 	public static int[] forNums(String str) {
 		String[] strs = str.trim().split("-");
 		int[] nums = new int[strs.length];
 		try {
 			for (int i = 0;i < strs.length;i++) {
 				nums[i] = Integer.parseInt(strs[i]);
 			}
 		} catch (Exception e) {
 		} finally {
 			return nums;
 		}
 	}
 	
 	/**
 	 * Same as forNums but splits on ':', so "08:30" gives [8, 30].
 	 */
 	public static int[] forTimeNums(String str) {
 		String[] strs = str.trim().split(":");
 		int[] nums = new int[strs.length];
 		try {
 			for (int i = 0;i < strs.length;i++) {
 				nums[i] = Integer.parseInt(strs[i]);
 			}
 		} catch (Exception e) {
 		} finally {
 			return nums;
 		}
 	}
}
