/*
 * Holds a statistics record keyed by planSeq and yearMonth and turns it into a nine-field string
 * and back, with parse reading the fields in the order toString writes them. StatsDatas joins
 * several of these strings with its entry delimiter.
 */
package net.miretra.planv.entity;

import net.miretra.planv.util.StringUtils;

public class StatsData {
	// [stsdlmt] : stats data field delimiter
	private final String delimiter = "[stsdlmt]";
	public int seq;
	public int planSeq;
	public String yearMonth;
	public int lastdayCount;

	public int checkabledayCount;
	public int checkdayCount;
	public long timeHistorySum;
	public double etcHistorySum;
	public double ratingAvg;

	public StatsData() {
	}

	public boolean parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}

		String[] array = new String[9];
		int max = 9;

		// Missing delimiters leave the slots null for the StringUtils defaults. With fewer than
		// nine fields, the last one repeats into the remaining slots.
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
		if (array.length == 9) {
			seq = Integer.parseInt(StringUtils.defaultIfEmpty(array[0], "0"));
			planSeq = Integer.parseInt(StringUtils.defaultIfEmpty(array[1], "0"));
			yearMonth = StringUtils.nullToEmpty(array[2]);
			lastdayCount = Integer.parseInt(StringUtils.defaultIfEmpty(array[3], "0"));
			checkabledayCount = Integer.parseInt(StringUtils.defaultIfEmpty(array[4], "0"));
			checkdayCount = Integer.parseInt(StringUtils.defaultIfEmpty(array[5], "0"));
			// The time sum is read as a long, so it accepts values beyond int range that the int
			// fields would reject with NumberFormatException.
			timeHistorySum = Long.parseLong(StringUtils.defaultIfEmpty(array[6], "0"));
			etcHistorySum = Double.parseDouble(StringUtils.defaultIfEmpty(array[7], "0"));
			ratingAvg = Double.parseDouble(StringUtils.defaultIfEmpty(array[8], "0"));
		} else {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(seq).append(delimiter);
		buff.append(planSeq).append(delimiter);
		buff.append(StringUtils.nullToEmpty(yearMonth)).append(delimiter);
		buff.append(lastdayCount).append(delimiter);
		buff.append(checkabledayCount).append(delimiter);
		buff.append(checkdayCount).append(delimiter);
		buff.append(timeHistorySum).append(delimiter);
		// Doubles are appended in Java's default form, such as 0.0 or 2.5, which
		// Double.parseDouble reads back, so a round trip keeps their values.
		buff.append(etcHistorySum).append(delimiter);
		buff.append(ratingAvg);
		return buff.toString().trim();
	}
}
