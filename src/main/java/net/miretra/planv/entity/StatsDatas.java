/*
 * Stores a list of StatsData records as one string in which each record, the last included, is
 * followed by the entry delimiter. parse rebuilds records from the text before each delimiter and
 * ignores any tail after the final one. It appends to the existing entries and returns false as
 * soon as StatsData.parse rejects one.
 */
package net.miretra.planv.entity;

import java.util.ArrayList;

import net.miretra.planv.util.StringUtils;

public class StatsDatas extends ArrayList<StatsData> {
	// [stssdlmt] : stats data entry delimiter
	private final String delimiter = "[stssdlmt]";
	private static final long serialVersionUID = 162468927638223632L;

	public StatsDatas() {
	}

	public boolean parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}

		if (str.indexOf(delimiter) < 0) {
			return false;
		}

		while (str.indexOf(delimiter) >= 0) {
			StatsData sts = new StatsData();
			if (str.length() > 0) {
				if (!sts.parse(str.substring(0, str.indexOf(delimiter)))) {
					return false;
				}
				this.add(sts);
			} else {
				if (!sts.parse(str)) {
					return false;
				}
				this.add(sts);
			}
			if (str.indexOf(delimiter) >= 0) {
				str = str.substring(str.indexOf(delimiter) + delimiter.length());
			}
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		for (int i = 0, max = this.size(); i < max; i++) {
			StatsData sts = this.get(i);
			buff.append(sts.toString());
			if (i < max) {
				buff.append(delimiter);
			}
		}
		return buff.toString();
	}
}
