/*
 * Holds one check record and converts it to and from a single line of text whose nine fields are
 * joined by a bracketed field delimiter. toString writes the fields in a fixed order and parse
 * reads them back by position, so the two methods must keep the same order. CheckDatas joins
 * several such lines with its own entry delimiter, so field text must not contain either
 * delimiter.
 */
package net.miretra.planv.entity;

import net.miretra.planv.util.StringUtils;

public class CheckData {
	// [chkdlmt] : check data field delimiter
	private final String delimiter = "[chkdlmt]";
	public int seq;
	public int planSeq;
	public String dt;
	public String memo;
	public int checked;
	public int time;
	public double etcNumerical;
	public int rating;
	public int isExcept;

	/**
	 * Neither toString nor parse handles these two fields, so they do not survive a round trip
	 * through text.
	 */
	public int hour;
	public int minute;

	public CheckData() {
	}

	public boolean parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}

		String[] array = new String[9];
		int max = 9;

		// Without any delimiter every slot stays null and each field takes its StringUtils
		// default. Once no delimiter remains, tmp stops shrinking, so the last field fills every
		// later slot: "5[chkdlmt]3" gives {"5","3","3",...}. Fields past the ninth are ignored.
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
			dt = StringUtils.nullToEmpty(array[2]);
			memo = StringUtils.nullToEmpty(array[3]);
			// A non-numeric value here or in the other numeric fields throws NumberFormatException
			// instead of making parse return false.
			checked = Integer.parseInt(StringUtils.defaultIfEmpty(array[4], "0"));
			time = Integer.parseInt(StringUtils.defaultIfEmpty(array[5], "0"));
			etcNumerical = Double.parseDouble(StringUtils.defaultIfEmpty(array[6], "0"));
			rating = Integer.parseInt(StringUtils.defaultIfEmpty(array[7], "0"));
			isExcept = Integer.parseInt(StringUtils.defaultIfEmpty(array[8], "0"));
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
		buff.append(StringUtils.nullToEmpty(dt)).append(delimiter);
		buff.append(StringUtils.nullToEmpty(memo)).append(delimiter);
		buff.append(checked).append(delimiter);
		buff.append(time).append(delimiter);
		buff.append(etcNumerical).append(delimiter);
		buff.append(rating).append(delimiter);
		buff.append(isExcept);
		return buff.toString().trim();
	}
}
