package net.miretra.planv.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	private static final String LOG_TAG = DateUtils.class.getSimpleName();

	/**
	 * 해당 년월의 최대 일수 구하기
	 * @param date
	 * @return
	 */
	public static int getDaysInMonth(Date date) {
		int lastDay = 0;

		if (date == null) {
			return 0;
		}

		Calendar c = Calendar.getInstance();
		c.setTime(date);

		// 해당 월의 최대 일자
		lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);

		return lastDay;
	}

	/**
	 * Return the number of months between date1 and date2; if date2 is before date1 the value is negative.
	 * 
	 * <pre>
	 * DateUtils.monthsBetween(dateFormat.parse(&quot;2005/02/02&quot;), dateFormat.parse(&quot;2004/01/02&quot;)) = -13
	 * </pre>
	 * 
	 * @param date1
	 * @param date2
	 * @return months from date1 to date2
	 */
	public static int monthsBetween(Date date1, Date date2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		int yearsInbetween = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		int monthsDiff = (12 * yearsInbetween) + c2.get(Calendar.MONTH);
		monthsDiff -= c1.get(Calendar.MONTH);

		return monthsDiff;
	}

	/**
	 * 날짜 서식 변환
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String formatDate(Date date, String pattern) {
		String formatString = "";

		if (date == null || pattern == null || "".equals(pattern)) {
			return formatString;
		}

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			formatString = sdf.format(date);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
		}

		return formatString;
	}

	/**
	 * 문자열 날짜 파싱
	 * @param date
	 * @return
	 */
	public static Date parseDate(String date) {

		Calendar c = parseCalendar(date);
		if (c == null) {
			return null;
		}
		
		return new Date(c.getTimeInMillis());
	}

	/**
	 * 특정 날짜로부터 지정한 날만큼 경과했을 때 나오는 날짜 반환
	 * @param date
	 * @param days
	 * @return
	 */
	public static Date addDays(Date date, int days) {
		Date newDate = null;

		if (date == null) {
			return newDate;
		}

		try {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.DATE, days);

			newDate = new Date(c.getTimeInMillis());
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
			newDate = null;
		}

		return newDate;
	}

	/**
	 * 날짜의 요일을 반환
	 * @param date
	 * @return Calendar.SUNDAY ~ SATURDAY
	 */
	public static int getDayOfWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		return cal.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 오늘 날짜 서식 문자열 반환
	 * @param pattern
	 * @return
	 */
	public static String formatToday(String pattern) {
		Calendar c = Calendar.getInstance();
		if (pattern == null) {
			pattern = "yyyy.MM.dd";
		}

		return formatDate(new Date(c.getTimeInMillis()), pattern);
	}

	/**
	 * 특정 날짜로부터 지정한 개월 후의 날짜 반환
	 * @param date
	 * @param months
	 * @return
	 */
	public static Date addMonths(Date date, int months) {
		Date newDate = null;

		if (date == null) {
			return newDate;
		}

		try {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.MONTH, months);

			newDate = new Date(c.getTimeInMillis());
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
			newDate = null;
		}

		return newDate;
	}

	/**
	 * yyyyMMdd 문자열을 M.d 로 표시. A lunar date may have a day that its solar month lacks, such
	 * as 2.30, so it is read from its digits and not parsed as a calendar date.
	 * @param date yyyyMMdd
	 * @return M.d
	 */
	public static String formatMonthDay(String date) {
		return Integer.parseInt(date.substring(4, 6)) + "." + Integer.parseInt(date.substring(6, 8));
	}

	/**
	 * 문자열 형식의 날짜로부터 1년이 지난 날짜를 리턴
	 * @param date : hyphen(-), dot(.), yyyyMMdd
	 * @return yyyy.MM.dd
	 */
	public static String oneYearLater(String date) {

		Calendar c = parseCalendar(date);
		Date newDate = (c == null) ? null : addMonths(c.getTime(), 12);

		if (newDate == null) {
			return "";
		}
		
		return formatDate(newDate, "yyyy.MM.dd");
	}

	/**
	 * 문자열 파싱 처리
	 * @param date
	 * @return
	 */
	private static Calendar parseCalendar(String date) {

		Calendar c = null;

		if (date == null || "".equals(date) || date.length() < 8 || date.length() > 10 || date.length() == 9) {
			return c;
		}

		c = Calendar.getInstance();

		int offset = 1;
		if (date.length() == 8) {
			offset = 0;
		}
		
		try {
			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring((offset + 4), (offset + 6))) - 1;
			int day = Integer.parseInt(date.substring((offset * 2 + 6)));
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, month);
			c.set(Calendar.DAY_OF_MONTH, day);

		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
			c = null;
		}

		return c;
	}

}
