/*
 * Holds one holiday entry (sequence number, country, date, description) and turns it into text
 * with four fields joined by a field delimiter, and back again. parse reads the fields in the same
 * order that toString writes them.
 */
package net.miretra.planv.entity;

import net.miretra.planv.util.StringUtils;

public class Holiday {
	// [hlddlmt] : holiday field delimiter
	private final String delimiter = "[hlddlmt]";
	public int seq;
	public String country;
	public String dt;
	public String desc;

	public Holiday(int seq, String country, String dt, String desc) {
		this.seq = seq;
		this.country = country;
		this.dt = dt;
		this.desc = desc;
	}

	public Holiday() {
	}

	public boolean parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}

		String[] array = new String[4];
		int max = 4;

		// With no delimiter the four slots stay null and pass through the StringUtils helpers.
		// When fewer than four fields exist, the last one repeats into the remaining slots.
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

		if (array.length == 4) {
			seq = Integer.parseInt(StringUtils.defaultIfEmpty(array[0], "0"));
			country = StringUtils.nullToEmpty(array[1]);
			dt = StringUtils.nullToEmpty(array[2]);
			desc = StringUtils.nullToEmpty(array[3]);
		} else {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(seq).append(delimiter);
		buff.append(StringUtils.nullToEmpty(country)).append(delimiter);
		buff.append(StringUtils.nullToEmpty(dt)).append(delimiter);
		buff.append(StringUtils.nullToEmpty(desc));
		// trim strips trailing whitespace from desc, the last field, so that whitespace is lost on
		// a round trip.
		return buff.toString().trim();
	}
}
