/*
 * Formats dates with SimpleDateFormat under Locale.CHINA, and checks mobile numbers. Day shifts go
 * through addDays, which moves the date with Calendar so month and year ends roll over, then
 * formats it as yyyy-MM-dd. Date strings are read by parse, which falls back to today when the
 * text cannot be read.
 */
package com.lorraria.sugarcane.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Dates as the web service takes them, and the check of a mobile number.
 */
public class Utils {

	private static final String DATE = "yyyy-MM-dd";

	private static String format(String pattern, Date date) {
		// A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static String addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar carries overflow, so adding 1 to the last day of a month gives the first day of
		// the next month.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format(DATE, calendar.getTime());
	}

	private static Date parse(String date) {
		try {
			return new SimpleDateFormat(DATE, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			// Unreadable text becomes today, so getTomorrowDate of bad input returns tomorrow's
			// date.
			return new Date();
		}
	}

	public static String getToDayDate() {
		return format(DATE, new Date());
	}

	public static String getDateTime() {
		// Same as getToDayDate: the date only, with no time part.
		return getToDayDate();
	}

	public static String getTime() {
		return format("HH:mm:ss", new Date());
	}

	public static String getSysTime() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	public static long getSysTimeMills() {
		return System.currentTimeMillis();
	}

	public static String getTodayDateHour() {
		return format("yyyy-MM-dd HH", new Date());
	}

	public static String getDateMMDDWEEK() {
		// Locale.CHINA makes EEEE print the weekday name in Chinese.
		return format("MM月dd日 EEEE", new Date());
	}

	/** The day after the given yyyy-MM-dd date. */
	public static String getTomorrowDate(String date) {
		return addDays(parse(date), 1);
	}

	/** The day before the given yyyy-MM-dd date. */
	public static String getYesterdayDate(String date) {
		return addDays(parse(date), -1);
	}

	public static String getAfterDate(int days) {
		return addDays(new Date(), days);
	}

	public static String getBeforeDate(int days) {
		return addDays(new Date(), -days);
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO(String mobiles) {
		// Matches 1, then a digit from 3 to 9, then nine more digits. That is 11 digits in all,
		// with nothing before or after.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}
}
