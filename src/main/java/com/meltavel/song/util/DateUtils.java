/*
 * Converts between java.util.Date, Timestamp and text using SimpleDateFormat patterns, and builds
 * quoted date literals and quote-doubled strings for embedding in SQL text. Most methods build a
 * new formatter per call, while the two static formatters are shared by every call to
 * strToTimestamp and simpleStrToTimestamp, one call at a time. Null input always yields null,
 * and parse failures are swallowed and also yield null, so callers cannot tell bad text from
 * missing text. ExcelReadUtil relies on dateToString for date cells.
 */
package com.meltavel.song.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Date-only formatter reused on every simpleStrToTimestamp call, just as longFormatter below
	 * is reused by strToTimestamp(String).
	 */
	private static SimpleDateFormat shortFormatter = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat longFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static final String getNowTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date());
	}

	/**
	 * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
	 * which is not caught here.
	 */
	public static final String getNowTime(String partern) {
		SimpleDateFormat formatter = new SimpleDateFormat(partern);
		return formatter.format(new Date());
	}

	/**
	 * Lets a caller reuse its own formatter instead of building one per call.
	 */
	public static final String getNowTime(SimpleDateFormat formatter) {
		return formatter.format(new Date());
	}

	/**
	 * 转换Date成字符串，有格式的，yyyy-MM-dd
	 */
	public static String dateToSimpleString(Date dDate) {
		return dDate == null ? null : dateToString(dDate, "yyyy-MM-dd");
	}

	/**
	 * 转换Date成字符串，有格式的，yyyy-MM-dd HH:mm:ss
	 */
	public static String dateToString(Date dDate) {
		return dDate == null ? null : dateToString(dDate, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 转换Date成字符串
	 *
	 * @param reg   自定义格式 如："yyyy-MM-dd HH:mm:ss"
	 */
	public static String dateToString(Date dDate, String reg) {
		if (dDate == null) {
			return null;
		}
		// The formatter is built outside the try, so a bad pattern still throws; only errors
		// during formatting turn into null.
		SimpleDateFormat formatter = new SimpleDateFormat(reg);
		try {
			return formatter.format(dDate);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * yyyy-MM-dd格式的字符串转换成Date
	 */
	public static Date simpleStringToDate(String dateStr) {
		if (dateStr == null) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Parsing is lenient and reads only a leading match, so any time part after the date
			// is ignored, and month 13 rolls over into January of the following year.
			return formatter.parse(dateStr);
		} catch (ParseException e) {
		}
		return null;
	}

	/**
	 * 字符串转化成Date ,格式为：yyyy-MM-dd HH:mm:ss
	 */
	public static Date stringToDate(String dateStr) {
		if (dateStr == null) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Text lacking the time part fails here and returns null, whereas simpleStringToDate
			// accepts text with trailing extras.
			return formatter.parse(dateStr);
		} catch (ParseException e) {
		}
		return null;
	}

	/**
	 * 字符串转化成 Date
	 *
	 * @param reg         自定义格式 如："yyyy-MM-dd HH:mm:ss"
	 */
	public static Date stringToDate(String dateStr, String reg) {
		if (dateStr == null) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(reg);
		try {
			return formatter.parse(dateStr);
		} catch (ParseException e) {
		}
		return null;
	}

	/**
	 * String to Timestamp
	 */
	public static Timestamp strToTimestamp(String dateStr) {
		if (dateStr == null) {
			return null;
		}
		try {
			// The parsed millisecond value becomes the Timestamp; the shared longFormatter carries
			// its state from call to call.
			synchronized (longFormatter) {
				return new Timestamp(longFormatter.parse(dateStr).getTime());
			}
		} catch (ParseException e) {
		}
		return null;
	}

	/**
	 * String to Timestamp by yyyy-MM-dd
	 */
	public static Timestamp simpleStrToTimestamp(String dateStr) {
		if (dateStr == null) {
			return null;
		}
		try {
			synchronized (shortFormatter) {
				return new Timestamp(shortFormatter.parse(dateStr).getTime());
			}
		} catch (ParseException e) {
		}
		return null;
	}

	/**
	 * String到时间戳Timestamp
	 */
	public static Timestamp strToTimestamp(String dateStr, String reg) {
		if (dateStr == null) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(reg);
		try {
			return new Timestamp(formatter.parse(dateStr).getTime());
		} catch (ParseException e) {
		}
		return null;
	}

	/**
	 * 将字符串中的单引号 "'" 替换为两个单引号
	 */
	public final static String toDBString(String str) {

		if (str == null)
			return null;

		String sqldesc = "";
		String strsql = "";

		// Copies one character at a time, doubling each single quote so the text fits inside an
		// SQL string literal, e.g. O'Neil becomes O''Neil.
		for (int i = 0; i < str.length(); i++) {
			sqldesc = str.substring(i, (i + 1));
			if (sqldesc.equals("\'"))
				sqldesc = "" + "\'" + "\'" + "";
			strsql += (sqldesc);
		}
		return strsql;
	}

	/**
	 * 将util.date类型转换为数据库date,格式为："yyyy-MM-dd"
	 */
	public static String toDBSimpleString(Date date) {
		// Builds an Oracle to_date expression with a date-only pattern on both sides, padded with
		// spaces so it can be spliced between other SQL tokens.
		return toOracleString(date, "yyyy-MM-dd", "yyyy-MM-dd");
	}

	/**
	 * 将util.date类型转换为数据库date,格式为："yyyy-MM-dd HH24:mi:ss"
	 */
	public static String toOracleString(Date date) {
		return toOracleString(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH24:mi:ss");
	}

	/**
	 * 将util.date类型转换为数据库date,格式为："yyyy-MM-dd HH24:mi:ss"
	 */
	public static String toOracleSimpleString(Date date) {
		// Produces the same output as toOracleString(Date), time part included.
		return toOracleString(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH24:mi:ss");
	}

	/**
	 * 将util.date类型转换为数据库date,格式为："yyyy-MM-dd HH:mm:ss"
	 */
	public static String toSybaseString(Date date) {
		return toSybaseString(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 将util.date类型转换为数据库date,格式为："yyyy-MM-dd"
	 */
	public static String toSybaseSimpleString(Date date) {
		return toSybaseString(date, "yyyy-MM-dd");
	}

	/**
	 * 将util.date类型转换为数据库date
	 *
	 * @param date        待转换的util.date类型
	 * @param regPatterns 自定义格式,如："yyyy-MM-dd"、"yyyy-MM-dd HH:mm:ss"
	 */
	private static String toSybaseString(Date date, String regPatterns) {
		if (date == null)
			return null;
		SimpleDateFormat formatter = new SimpleDateFormat(regPatterns);
		// Wraps the formatted text in single quotes with one space on each side, so the result can
		// sit directly inside an SQL statement.
		return " '" + formatter.format(date) + "' ";
	}

	/**
	 * 将util.date类型转换为数据库date
	 *
	 * @param date              待转换的util.date类型
	 * @param javaTimeRegx      java时间格式,如:yyyy-MM-dd
	 * @param oracleTimeRegx    oracle时间格式,如:yyyy-MM-dd HH24:mi:ss
	 */
	private static String toOracleString(Date date, String javaTimeRegx, String oracleTimeRegx) {

		if (date == null)
			return null;

		SimpleDateFormat formatter = new SimpleDateFormat(javaTimeRegx);
		// The Java pattern decides the text and the Oracle pattern tells to_date how to read it,
		// so the two must describe the same fields; that is why HH:mm:ss is paired with
		// HH24:mi:ss.
		return " to_date('" + formatter.format(date) + "','" + oracleTimeRegx + "') ";
	}

	/**
	 * Prints sample output of several conversions to standard output.
	 */
	public static void main(String argv[]) {

		System.out.println("getNowTime=" + DateUtils.getNowTime());
		System.out.println("dateToString=" + DateUtils.dateToString(new Date()));
		System.out.println("stringToDate=" + DateUtils.stringToDate("2004-05-13 12:00:00"));

		System.out.println("toOracleSimpleString=" + DateUtils.toDBSimpleString(new Date()));
		System.out.println("toSybaseString=" + DateUtils.toSybaseString(new Date()));
		System.out.println("toSybaseSimpleString=" + DateUtils.toSybaseSimpleString(new Date()));

	}

}
