/*
 * Stores a list of Plan entries as one string where each entry, the last included, ends with the
 * entry delimiter. parse keeps only text followed by a delimiter, so anything after the final
 * delimiter is dropped. It appends to the existing entries and stops with false when Plan.parse
 * rejects one.
 */
package net.miretra.planv.entity;

import java.util.ArrayList;

import net.miretra.planv.util.StringUtils;

public class Plans extends ArrayList<Plan> {
	// [catsdlmt] : plan entry delimiter
	private final String delimiter = "[catsdlmt]";
	private static final long serialVersionUID = -4190274688959308735L;

	public Plans() {
	}

	public boolean parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}

		if (str.indexOf(delimiter) < 0) {
			return false;
		}

		while (str.indexOf(delimiter) >= 0) {
			Plan p = new Plan();
			if (str.length() > 0) {
				if (!p.parse(str.substring(0, str.indexOf(delimiter)))) {
					return false;
				}
				this.add(p);
			} else {
				if (!p.parse(str)) {
					return false;
				}
				this.add(p);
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
			Plan p = this.get(i);
			buff.append(p.toString());
			if (i < max) {
				buff.append(delimiter);
			}
		}
		return buff.toString();
	}
}
