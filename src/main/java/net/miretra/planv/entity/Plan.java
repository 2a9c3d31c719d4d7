/*
 * Holds one plan's settings and converts them to and from a string of up to seventeen fields
 * joined by a field delimiter. parse first counts the fields with getColumnCount, copies that many
 * into a fixed seventeen-slot array and then converts each slot by position, matching the order
 * toString writes. Plans joins several of these strings with its entry delimiter.
 */
package net.miretra.planv.entity;

import net.miretra.planv.util.StringUtils;

public class Plan {
	// [catdlmt] : plan field delimiter
	private final String delimiter = "[catdlmt]";
	public int seq;
	public String title;
	public String desc;
	public int icon;
	public int share;
	public String startDt;
	public String endDt;
	public int repeat;
	public int useTimeHistory;
	public int useEtcHistory;
	public String unit;
	public int useRating;
	public int useExceptHoliday;
	public int useExceptDay;
	public int useAlarm;
	public String alarmTime;
	public int ord;

	public Plan() {
	}

	/**
	 * Counts the delimiters and adds one, giving the number of fields: "a[catdlmt]b[catdlmt]"
	 * counts 3, the last field being empty, and an empty string gives 0.
	 */
	private int getColumnCount(String str) {
		int count = 0;
		if (!StringUtils.isEmpty(str)) {
			while (str.indexOf(delimiter) >= 0) {
				count++;
				str = str.substring(str.indexOf(delimiter) + delimiter.length());
			}
			count++;
		}
		return count;
	}

	public boolean parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}

		// Copying only max fields means a shorter string, say one with fifteen fields, leaves
		// slots 15 and 16 null, so alarmTime and ord get their defaults. Eighteen or more fields
		// overrun the array and throw ArrayIndexOutOfBoundsException.
		int max = getColumnCount(str);
		String[] array = new String[17];

		// A string with no delimiter leaves every slot null, so all fields take defaults.
		if (str.indexOf(delimiter) >= 0) {
			String tmp = str;
			for (int i = 0; i < max; i++) {
				if (tmp.indexOf(delimiter) >= 0) {
					array[i] = tmp.substring(0, tmp.indexOf(delimiter));
				} else {
					array[i] = tmp;
				}
				if (tmp.indexOf(delimiter) >= 0) {
					tmp = tmp.substring(tmp.indexOf(delimiter) + delimiter.length());
				}
			}
		}


		if (array.length == 17) {
			seq = Integer.parseInt(StringUtils.defaultIfEmpty(array[0], "0"));
			title = StringUtils.nullToEmpty(array[1]);
			desc = StringUtils.nullToEmpty(array[2]);
			icon = Integer.parseInt(StringUtils.defaultIfEmpty(array[3], "0"));
			share = Integer.parseInt(StringUtils.defaultIfEmpty(array[4], "0"));
			startDt = StringUtils.nullToEmpty(array[5]);
			endDt = StringUtils.nullToEmpty(array[6]);
			// An empty or missing repeat field defaults to 127, unlike the other numeric fields,
			// which default to 0.
			repeat = Integer.parseInt(StringUtils.defaultIfEmpty(array[7], "127"));
			useTimeHistory = Integer.parseInt(StringUtils.defaultIfEmpty(array[8], "0"));
			useEtcHistory = Integer.parseInt(StringUtils.defaultIfEmpty(array[9], "0"));
			unit = StringUtils.nullToEmpty(array[10]);
			useRating = Integer.parseInt(StringUtils.defaultIfEmpty(array[11], "0"));
			useExceptHoliday = Integer.parseInt(StringUtils.defaultIfEmpty(array[12], "0"));
			useExceptDay = Integer.parseInt(StringUtils.defaultIfEmpty(array[13], "0"));
			useAlarm = Integer.parseInt(StringUtils.defaultIfEmpty(array[14], "0"));
			alarmTime = StringUtils.nullToEmpty(array[15]);
			// Numeric text that isn't an integer throws NumberFormatException here rather than
			// making parse return false.
			ord = Integer.parseInt(StringUtils.defaultIfEmpty(array[16], "0"));
		} else {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(seq).append(delimiter);
		buff.append(StringUtils.nullToEmpty(title)).append(delimiter);
		buff.append(StringUtils.nullToEmpty(desc)).append(delimiter);
		buff.append(icon).append(delimiter);
		buff.append(share).append(delimiter);
		buff.append(StringUtils.nullToEmpty(startDt)).append(delimiter);
		buff.append(StringUtils.nullToEmpty(endDt)).append(delimiter);
		buff.append(repeat).append(delimiter);
		buff.append(useTimeHistory).append(delimiter);
		buff.append(useEtcHistory).append(delimiter);
		buff.append(StringUtils.nullToEmpty(unit)).append(delimiter);
		buff.append(useRating).append(delimiter);
		buff.append(useExceptHoliday).append(delimiter);
		buff.append(useExceptDay).append(delimiter);
		buff.append(useAlarm).append(delimiter);
		buff.append(StringUtils.nullToEmpty(alarmTime)).append(delimiter);
		buff.append(ord);
		return buff.toString().trim();
	}
}
