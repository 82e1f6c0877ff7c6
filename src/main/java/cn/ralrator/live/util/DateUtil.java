/*
 * Converts date-time text and epoch milliseconds between display patterns, mostly by parsing
 * "yyyy-MM-dd HH:mm:ss" strings or by cutting fixed character positions out of them. Strict
 * parsing goes through toDate, which returns null on failure, while other methods build their own
 * lenient SimpleDateFormat. Several helpers never parse at all and depend on the input having the
 * exact length and separator positions. Relative-age text comes from comparing a parsed Date with
 * the current clock and converting the gap through the toX unit chain. Formatters are created
 * inside each call and never cached, so the class holds no mutable state.
 */
package cn.ralrator.live.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Suffixes appended to a count by the relative-age methods; ONE_SECOND_AGO holds the "just
	 * now" text and is used without a count.
	 */
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_SECOND_AGO = "刚刚";
	private static final String ONE_YEAR_AGO = "年前";
	/**
	 * Millisecond units: 60,000 per minute, 3,600,000 per hour, 86,400,000 per day.
	 */
	private static final long ONE_MINUTE = 60 * 1000L;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	public static final String FORMAT_ONE = "HH:mm";
	public static final String FORMAT_TWO = "MM-dd HH:mm";
	public static final String FORMAT_THREE = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_FOUR = "yyyy-MM-dd";
	public static final String FORMAT_FIVE = "yyyy-MM-dd HH:mm:ss";
	private static final long ONE_WEEK = ONE_DAY * 7;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0 and Saturday (7) to
	 * index 6.
	 */
	private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	private static final String FORMAT_CHINA_ZERO = "yyyy年MM月dd日";
	private static final String FORMAT_CHINA_ONE = "yyyy年MM月dd日 HH时";
	private static final String FORMAT_CHINA_TWO = "yyyy年MM月dd日 HH时mm分";
	private static final String FORMAT_CHINA_THREE = "yyyy年MM月dd日 HH时mm分ss秒";

	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(long time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// A time of 0 counts as "no value" and yields "" instead of the epoch start; other values
		// use the default locale and time zone.
		if (0 == time) {
			return "";
		}
		return format.format(new Date(time));
	}

	/**
	 * 截取 MM-dd HH:mm
	 * 
	 * @param date
	 *            yyyy-MM-dd HH:mm:ss
	 */
	public static String getMdhmDate(String date) {
		if (date == null) {
			return "";
		}
		// Anything shorter than the full 19-character "yyyy-MM-dd HH:mm:ss" form comes back
		// unchanged; otherwise characters 5 to 15 give "MM-dd HH:mm".
		if (date.length() < 19) {
			return date;
		}
		return date.substring(5, 16);
	}

	/**
	 * 
	 * @param date
	 *            2015-06-16 14:39:00
	 * @return HH:mm
	 */
	public static String gethhmmDate(String date) {
		if (TextUtils.isEmpty(date))
			return "";
		// Only an exact 19-character input is cut, to characters 11 to 15 ("HH:mm"); any other
		// length comes back as is.
		if (date.length() == 19) {
			return date.substring(11, 16);
		} else {
			return date;
		}
	}

	public static long minSub(String endTime, String startTime) {
		long min = 0;
		if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(startTime)) {
			// Both values are parsed strictly as "HH:mm"; an unparsable one counts as 0 ms, so for
			// example minSub("10:30", "10:00") gives (10:00 − 10:30) = -30.
			Date startDate = toDate(endTime, FORMAT_ONE);
			Date endDate = toDate(startTime, FORMAT_ONE);
			long start = (startDate == null) ? 0 : startDate.getTime();
			long end = (endDate == null) ? 0 : endDate.getTime();
			// Long division truncates toward zero, so a 90-second gap gives 1 minute and -90
			// seconds gives -1.
			min = (end - start) / ONE_MINUTE;

		}

		return min;

	}

	public static String switchTimeChinaZero(String timestamp) {
		// Each switchTimeChina wrapper only picks the Chinese output pattern, from date only up to
		// full seconds.
		return switchTimeChina(timestamp, FORMAT_CHINA_ZERO);
	}

	public static String switchTimeChinaOne(String timestamp) {
		return switchTimeChina(timestamp, FORMAT_CHINA_ONE);
	}

	public static String switchTimeChinaTwo(String timestamp) {
		return switchTimeChina(timestamp, FORMAT_CHINA_TWO);
	}

	public static String switchTimeChinaThree(String timestamp) {
		return switchTimeChina(timestamp, FORMAT_CHINA_THREE);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss->yyyy年MM月dd日(HH时mm分ss秒 例子)
	 * 
	 * @param timestamp
	 *            yyyy-MM-dd HH:mm:ss
	 */
	public static String switchTimeChina(String timestamp, String mWhatForm) {
		// An empty input gives "" and so does a ParseException, so callers cannot tell the two
		// apart.
		if (TextUtils.isEmpty(timestamp)) {
			return "";
		}
		SimpleDateFormat sf = new SimpleDateFormat(FORMAT_FIVE, Locale.CHINA);
		Date date = null;
		try {
			date = sf.parse(timestamp);
			SimpleDateFormat toSF = new SimpleDateFormat(
					TextUtils.isEmpty(mWhatForm) ? FORMAT_CHINA_THREE : mWhatForm, Locale.CHINA);
			return toSF.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	// 严格按给定格式解析，失败返回null
	@SuppressLint("SimpleDateFormat")
	public static Date toDate(String dateStr, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = null;
		try {
			// Non-lenient mode rejects out-of-range fields such as month 13 instead of rolling
			// them over; the catch also turns a null dateStr into a null result.
			formatter.setLenient(false);
			date = formatter.parse(dateStr);
		} catch (Exception e) {
		}

		return date;
	}

	public static String getYear(String date) {
		if (TextUtils.isEmpty(date))
			return "";

		// Needs at least 4 characters, otherwise substring throws.
		return date.substring(0, 4);
	}

	public static String getDate(String date) {
		if (TextUtils.isEmpty(date))
			return "";

		// Trimming first keeps leading spaces from shifting the fixed positions; the trimmed text
		// needs at least 10 characters, and characters 5 to 9 give "MM-dd".
		date = date.trim();
		return date.substring(5, 10);

	}

	public static boolean afterToday(String result) {
		if (TextUtils.isEmpty(result))
			return false;
		Date now = new Date();
		try {
			SimpleDateFormat format = new SimpleDateFormat(FORMAT_FIVE, Locale.CHINA);
			Date date = format.parse(result);
			// Compares with the current instant, not with the end of today, so a time later today
			// already counts as after.
			return date.after(now);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static long minSubThree(String list_start_time, String current_time) {

		// parse(String) need not consume the whole text, so a "yyyy-MM-dd HH:mm:ss" value parses
		// here with its seconds ignored.
		Date startDate = toDate(list_start_time, FORMAT_THREE);
		Date endDate = toDate(current_time, FORMAT_THREE);
		if (startDate == null || endDate == null)
			return 0;
		long start = startDate.getTime();
		long end = endDate.getTime();
		// Result is the second time minus the first, in whole minutes: 14:00 to 15:30 on the same
		// day gives 90. An unparsable input gives 0.
		long min = (end - start) / ONE_MINUTE;
		return min;
	}

	/**
	 * 时间显示格式控制：今天的只显示HH:mm；今年内的显示MM-dd HH:mm；其他显示yyyy-MM-dd HH:mm
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 * @return 截取后的时间
	 */
	public static String getLevelThreeTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		// 长度过短，直接返回源数据
		if (time.length() < 19) {
			return time;
		}
		// The current time is rendered as text so the year and the day can be matched as plain
		// string prefixes of the input.
		SimpleDateFormat format = new SimpleDateFormat(FORMAT_THREE, Locale.CHINA);
		// 当前日期
		String currTimeStr = format.format(new Date(System.currentTimeMillis()));
		if (TextUtils.isEmpty(currTimeStr)) {
			return time.substring(0, 16);
		}
		// 当前年日期
		String currYear = currTimeStr.substring(0, 4);
		// 当前年月日
		String currDate = currTimeStr.substring(0, 10);
		// 时间点是今年
		if (time.startsWith(currYear)) {
			// Same day gives characters 11 to 15 ("HH:mm"), same year gives 5 to 15 ("MM-dd
			// HH:mm"), and any other year gives 0 to 15.
			if (time.startsWith(currDate)) {
				return time.substring(11, 16);
			} else {
				return time.substring(5, 16);
			}
		} else {
			return time.substring(0, 16);
		}
	}

	/**
	 * 今年的日期显示MM-dd，否则显示yyyy-MM-dd
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 * @return MM-dd 或 yyyy-MM-dd
	 */
	public static String getLevelTwoTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		Date nowTime = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.CHINA);
		String t0 = format.format(nowTime);
		// The year is taken from the untrimmed input but the slices below use the trimmed one, so
		// the input needs at least 10 characters after trimming.
		String f = time.substring(0, 4);
		if (t0.equals(f)) {
			return time.trim().substring(5, 10);
		} else {
			return time.trim().substring(0, 10);
		}
	}

	/**
	 * 将yyyy-MM-dd HH:mm:ss的时间转为指定格式
	 *
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 * @return 指定格式的时间，解析失败返回null
	 */
	public static String getCurrentTime(String time, String format) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		String defaultFormat = "yyyy-MM-dd HH:mm:ss";
		// Parsing and output both use the default locale; empty input gives "" but a parse failure
		// gives null.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defaultFormat);
		Date date = null;
		try {
			date = simpleDateFormat.parse(time);
			SimpleDateFormat toSimpleDateFormat = new SimpleDateFormat(format);
			return toSimpleDateFormat.format(date);
		} catch (ParseException e) {
		}
		return null;
	}

	/**
	 * MM-dd->MM月dd日
	 *
	 * @param date
	 *            MM-dd
	 * @return MM月dd日
	 */
	public static String formatDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		// Only the first two dash-separated parts are used, so the input needs at least one dash
		// and zero padding is kept as written.
		String strs[] = date.split("-");
		String month = strs[0] + "月";
		String day = strs[1] + "日";
		return month + day;
	}

	/**
	 * 获取：yyyy-MM-dd(星期)
	 */
	public static String getTimeWithWeek(String time) {
		String tempTime = "";
		if (TextUtils.isEmpty(time))
			return tempTime;
		Date date = DateUtil.toDate(time, FORMAT_FIVE);
		if (date == null)
			return tempTime;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int whatDays = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// The date part is copied from the input text, not reformatted from the parsed Date.
		tempTime = time.substring(0, 10) + " " + WEEKS[whatDays];
		return tempTime;
	}

	/**
	 * 获取：MM月dd日（星期）
	 */
	public static String getMMddWithWeek(String time) {
		String tempTime = "";
		if (TextUtils.isEmpty(time))
			return tempTime;
		Date date = DateUtil.toDate(time, FORMAT_FIVE);
		if (date == null)
			return tempTime;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int whatDays = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// "MM-dd" becomes "MM月dd" and then gets "日 " and the weekday name added.
		tempTime = time.substring(5, 10).replace("-", "月") + "日 " + WEEKS[whatDays];
		return tempTime;
	}

	public static String getStandardDate(String dateTime) {
		if (TextUtils.isEmpty(dateTime))
			return null;
		Date date = toDate(dateTime, FORMAT_FIVE);
		if (date == null)
			return null;
		return getStandardDate(date);
	}

	public static String getStandardDate(Date date) {

		StringBuffer sb = new StringBuffer();
		// A negative gap from a future time falls below one minute and shows "just now".
		long t = new Date().getTime() - date.getTime();
		if (t < ONE_MINUTE) {
			sb.append(ONE_SECOND_AGO);
		} else if (t < ONE_MINUTE * 45) {
			// The 1 fallback guards bands where a unit count can truncate to 0: a 50-minute gap
			// passes the 45-minute check, but toHours gives 0, so it shows 1 hour.
			sb.append(toMinutes(t) <= 0 ? 1 : toMinutes(t));
			sb.append(ONE_MINUTE_AGO);
		} else if (t < ONE_DAY) {
			sb.append(toHours(t) <= 0 ? 1 : toHours(t));
			sb.append(ONE_HOUR_AGO);
		} else if (t < ONE_DAY * 2) {
			sb.append("昨天");
		} else if (t < ONE_DAY * 30) {
			sb.append(toDays(t) <= 0 ? 1 : toDays(t));
			sb.append(ONE_DAY_AGO);
		} else if (t < ONE_DAY * 336) {
			sb.append(toMonths(t) <= 0 ? 1 : toMonths(t));
			sb.append(ONE_MONTH_AGO);
		} else {
			sb.append(toYears(t) <= 0 ? 1 : toYears(t));
			sb.append(ONE_YEAR_AGO);
		}
		return sb.toString();
	}

	public static String getStandardDateInOneDay(String dateTime) {
		if (TextUtils.isEmpty(dateTime))
			return null;
		String houerStr = "";
		// The "MM-dd" label is taken before parsing and stays empty when the input has 18
		// characters or fewer, which only matters for gaps of a day or more.
		if (dateTime.length() > 18) {
			houerStr = dateTime.substring(5, 10);
		}
		Date date = toDate(dateTime, FORMAT_FIVE);
		if (date == null)
			return null;
		StringBuffer sb = new StringBuffer();
		long t = new Date().getTime() - date.getTime();
		if (t < ONE_MINUTE) {
			sb.append(ONE_SECOND_AGO);
		} else if (t < ONE_MINUTE * 45) {
			sb.append(toMinutes(t) <= 0 ? 1 : toMinutes(t));
			sb.append(ONE_MINUTE_AGO);
		} else if (t < ONE_DAY) {
			sb.append(toHours(t) <= 0 ? 1 : toHours(t));
			sb.append(ONE_HOUR_AGO);
		} else {
			sb.append(houerStr);
		}
		return sb.toString();
	}

	public static String formatCurrDate(String date) {
		if (TextUtils.isEmpty(date))
			return "";
		SimpleDateFormat inFormatter = new SimpleDateFormat("yyyy", Locale.CHINA);
		Long datetime = System.currentTimeMillis();
		// DateFormat.format accepts a Number as epoch milliseconds, so the boxed Long works here.
		String currTime = inFormatter.format(datetime);
		// A non-numeric first four characters make parseInt throw NumberFormatException.
		int year = Integer.parseInt(getYear(date));
		if (year == Integer.parseInt(currTime))
			return date.substring(5);
		return date;
	}

	/**
	 * Each step truncates, so months are exactly 30 days and years are 12 such months, which is
	 * 360 days.
	 */
	private static long toSeconds(long date) {
		return date / 1000L;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60L;
	}

	private static long toDays(long date) {
		return toHours(date) / 24L;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30L;
	}

	private static long toYears(long date) {
		return toMonths(date) / 12L;
	}

	// 20130927 变为 13/09/27
	public static String dfDate(String date) {
		if (TextUtils.isEmpty(date))
			return "";
		// Expects compact "yyyyMMdd" with at least 8 characters; characters 2 and 3 give the
		// two-digit year.
		String year = date.substring(2, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);

		return year + "/" + month + "/" + day;
	}

	/**
	 * df2Date 2015-01-03变为2015年1月3日
	 */
	public static String df2Date(String str) {
		String result = "";
		if (TextUtils.isEmpty(str)) {
			return result;
		}
		if (str.contains("-")) {
			String[] tempStr = str.split("-");
			// parseInt drops zero padding, so a month "01" is shown as 1 while the year text is
			// kept as written.
			int thisMounth = Integer.parseInt(tempStr[1]);
			int thisDay = Integer.parseInt(tempStr[2]);
			result = tempStr[0] + "年" + thisMounth + "月" + thisDay + "日";
		} else {
			// Without dashes the input must be compact "yyyyMMdd".
			String year = str.substring(0, 4);
			int month = Integer.parseInt(str.substring(4, 6));
			int day = Integer.parseInt(str.substring(6, 8));
			result = year + "年" + month + "月" + day + "日";
		}

		return result;
	}

	/**
	 * 20171027变2017-10-27
	 */
	public static String df3Date(String str) {
		if (TextUtils.isEmpty(str))
			return "";
		String year = str.substring(0, 4);
		String month = str.substring(4, 6);
		String day = str.substring(6, 8);

		return year + "-" + month + "-" + day;
	}

	public static String df2DateTime(String str) {
		if (TextUtils.isEmpty(str))
			return "";
		// Expects compact "yyyyMMddHHmm" with at least 12 characters, and gives "yyyy-MM-dd
		// HH:mm".
		String year = str.substring(0, 4);
		String month = str.substring(4, 6);
		String day = str.substring(6, 8);
		String hour = str.substring(8, 10);
		String min = str.substring(10, 12);

		return year + "-" + month + "-" + day + " " + hour + ":" + min;
	}

	/**
	 * 长度超过10的 yyyy-MM-dd... 格式转为 MM月dd日
	 */
	public static String formatToMonthDay(String date) {
		// An exact 10-character "yyyy-MM-dd" gives "" because the length must be greater than 10.
		if (TextUtils.isEmpty(date) || date.length() <= 10)
			return "";
		return date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
	}

	/**
	 * 毫秒时长转为 剩余X天X小时X分
	 */
	public static String formatDuring(long mss) {
		long days = mss / ONE_DAY;
		// Remainders split the span: 90,061,000 ms is 1 day, 1 hour and 1 minute, so 61 seconds
		// are truncated to 1 minute and the leftover second is dropped.
		long hours = (mss % ONE_DAY) / ONE_HOUR;
		long minutes = (mss % ONE_HOUR) / ONE_MINUTE;
		return "剩余" + days + "天" + hours + "小时" + minutes + "分";
	}
}
