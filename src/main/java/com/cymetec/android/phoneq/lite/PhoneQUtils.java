/*
 * Converts date and time text between forms using SimpleDateFormat and string splitting. getDate
 * and getTime parse text into a Calendar and return null on any failure. The two pairs of format
 * methods swap between yyyy-MM-dd and MM-dd-yyyy order, and between 24-hour HH:mm and 12-hour
 * hh:mm a text.
 */
package com.cymetec.android.phoneq.lite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PhoneQUtils {

	public static String getCurrTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		return sdf.format(c.getTime());
	}

	public static Calendar getDate(String dt) {
		return getCalendar(dt, "yyyy-MM-dd");
	}

	public static Calendar getTime(String dt) {
		return getCalendar(dt, "HH:mm");
	}

	/**
	 * A new formatter on every call, so no formatter is shared between callers; a Calendar from
	 * getTime holds only the parsed time fields, with its date part left at the formatter's
	 * default.
	 */
	private static Calendar getCalendar(String dt, String format) {
		SimpleDateFormat format1 = new SimpleDateFormat(format);

		Calendar c = null;

		try {
			Date _date = format1.parse(dt);
			c = Calendar.getInstance();
			c.setTime(_date);

		} catch (Exception e) {
			c = null;
		}
		return c;
	}

	/**
	 * Rearranges fields split on '-' without checking them: a-b-c becomes b-c-a, and input with
	 * fewer than three fields throws ArrayIndexOutOfBoundsException.
	 */
	public static String formatToMMDDYYYY(String dateString) {
		String[] dateFields = dateString.split("-");
		StringBuffer sb = new StringBuffer();
		sb.append(dateFields[1]).append("-").append(dateFields[2]).append("-")
				.append(dateFields[0]);
		return sb.toString();
	}

	/**
	 * The inverse of formatToMMDDYYYY: a-b-c becomes c-a-b.
	 */
	public static String formatToYYYYMMDD(String dateString) {
		String[] dateFields = dateString.split("-");
		StringBuffer sb = new StringBuffer();
		sb.append(dateFields[2]).append("-").append(dateFields[0]).append("-")
				.append(dateFields[1]);
		return sb.toString();
	}

	/**
	 * 24-hour to 12-hour text, for example 14:05 becomes 02:05 PM in an English locale; input that
	 * cannot be parsed returns the empty string.
	 */
	public static String formatToHHMMa(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		String timeString = "";

		try {
			timeString = sdf.format(sdf2.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timeString;
	}

	/**
	 * The reverse of formatToHHMMa, for example 02:05 PM becomes 14:05; the AM/PM marker must
	 * match the default locale's, or the empty string is returned.
	 */
	public static String formatToHHMM(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		String timeString = "";

		try {
			timeString = sdf2.format(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timeString;
	}

}
