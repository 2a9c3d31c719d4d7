package net.miretra.planv.util;

import android.util.Log;

import java.text.DecimalFormat;

/**
 * String Utility
 */
public class StringUtils {
	private static final String LOG_TAG = StringUtils.class.getSimpleName();

	// 16진수 문자 -> 값 변환 테이블 ('0'-'9', 'A'-'F', 'a'-'f' 외에는 63)
	private static final byte[] DECODE_TABLE = {
			63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	         0,   1,   2,   3,   4,   5,   6,   7,
	         8,   9,  63,  63,  63,  63,  63,  63,
	        63,  10,  11,  12,  13,  14,  15,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  10,  11,  12,  13,  14,  15,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63,
	        63,  63,  63,  63,  63,  63,  63,  63
	};

    
	/**
	 * 3 자리마다 구분자(',') 추가
	 * @param value
	 * @return
	 */
	public static String formatDecimal(double value) {
		String formatString = "";

		try {
			String pattern = ".";
			for (int i=0; i<=0; i++) {
				pattern += "#";
			}

			DecimalFormat df = new DecimalFormat(",###"+pattern);
			formatString = df.format(value);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
		}

		return formatString;
	}

	/**
	 * 3 자리마다 구분자(',') 추가
	 * @param value
	 * @return
	 */
	public static String formatInteger(int value) {
		String formatString = "";

		try {
			DecimalFormat df = new DecimalFormat(",###");
			formatString = df.format(value);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
		}

		return formatString;
	}

	/**
	 * Null-safe version of {@code toString()}
	 *
	 * @param object
	 *            The object to {@code toString()}, may be null
	 * @return "" if {@code null}, {@code String.valueOf(object)} otherwise
	 */
	public static String nullToEmpty(final Object object) {
		return (object == null) ? "" : String.valueOf(object);
	}

	/**
	 * Get default string if input is empty or null
	 * 
	 * @param input
	 * @param defaultString
	 * @return
	 */
	public static String defaultIfEmpty(String input, String defaultString) {
		if ("".equals(nullToEmpty(input))) {
			return defaultString;
		}
		return input;
	}

	/**
	 * null 또는 빈 문자열 여부
	 * @param string
	 * @return
	 */
	public static boolean isEmpty(String string) {
		if (string == null || string.equals("")) {
			return true;
		}


		return false;
	}


	/**
	 * 왼쪽 채우기 (2자리가 될 때까지 padString 추가)
	 *
	 * @param value
	 * @param padString
	 * @return
	 */
	public static String leftPad(String value, String padString) {
		String s = "";
		for (int i = 0, n = 2 - value.length(); i < n; i++) {
			s += padString.toString();
		}
		s += value;
		return s;
	}

}
