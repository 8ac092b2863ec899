package com.mobile.support.common.loopview;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * 获取当前时间戳 long
	 */
	public static long getTimeLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取当前时间戳 Int(年月日时分)
	 * 
	 * @param format
	 * @return
	 */
	public static int getTimeInt(String format) {
		// Integer.parseInt needs the formatted text to be digits only and at most 2147483647;
		// yyyyMMdd fits, while a pattern with separators throws NumberFormatException.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return Integer.parseInt(df.format(new Date()));// new Date()为获取当前系统时间
	}

	/**
	 * 把时间字符串(yyyy-MM-dd HH:mm:ss)转换为 Int
	 * 
	 * @param time
	 * @param format
	 * @return
	 */
	public static int getTimeInt(String time, String format) {
		SimpleDateFormat df = new SimpleDateFormat(format);
		// The input must match yyyy-MM-dd HH:mm:ss; otherwise the timestamp becomes 0 and the
		// epoch is formatted instead.
		return Integer.parseInt(df.format(new Date(getTimeLong("yyyy-MM-dd HH:mm:ss", time))));
	}

	/**
	 * 获取时间字符串
	 * 
	 * @return SimpleDateFormat(yyyy-MM-dd HH:mm:ss)
	 */
	public static final String getTimeString() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(getTimeLong()));
	}

	/**
	 * 获取时间字符串 默认yyyy-MM-dd HH:mm:ss
	 *
	 * @param time 时间戳
	 * @return 时间字符串
	 */
	public static final String getTimeString(long time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(time));
	}

	/**
	 * 获取时间字符串 自定义格式
	 *
	 * @param time   时间戳
	 * @param format 时间格式
	 * @return
	 */
	public static final String getTimeString(long time, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(new Date(time));
	}

	/**
	 * 获取时间字符串
	 * 
	 * @param format
	 * @return
	 */
	public static final String getTimeString(String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(new Date(getTimeLong()));
	}

	/**
	 * 把字符串转换为long
	 * 
	 * @param format
	 * @param str
	 * @return
	 */
	public static Long getTimeLong(String format, String str) {
		// Any failure, including a null or unparseable str or a bad format, leaves this at 0
		// instead of throwing.
		Long second = (long) 0;
		try {

			// A new formatter is made per call, since SimpleDateFormat is not thread-safe.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date d = sdf.parse(str);
			second = d.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return second;
	}

	/**
	 * 获取格式化时间
	 * 
	 * @param tsfrom
	 *            原始时间格式
	 * @param time
	 *            原始时间
	 * @param tsto
	 *            目标时间格式
	 * @return
	 */
	public static String getTimeLocalString(String tsfrom, String time, String tsto) {
		return getTimeString(getTimeLong(tsfrom, time), tsto);
	}

	/**
	 * True only when time2 is strictly later than time1 to the minute; equal times give false.
	 */
	public static boolean CompareTime(String time1, String time2) {
		long lt1 = getTimeLong("yyyy-MM-dd HH:mm", time1);
		long lt2 = getTimeLong("yyyy-MM-dd HH:mm", time2);
		long diff = lt2 - lt1;
		if (diff > 0) {
			return true;
		} else {
			return false;
		}
	}
}
