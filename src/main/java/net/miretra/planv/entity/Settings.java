/*
 * Holds app settings and stores them as one string of ten fields joined by a field delimiter, in
 * the order toString writes and parse reads. StringBuffer writes the booleans as the text true or
 * false, and parse reads them back by comparing with "true", so any other text reads as false.
 */
package net.miretra.planv.entity;

import net.miretra.planv.util.StringUtils;

public class Settings {
	// [setdlmt] : setting field delimiter
	private final String delimiter = "[setdlmt]";
	public boolean isLock = false;
	public boolean isDisabledWidget = false;
	public String lockPassword = "0000";
	public String shareId;
	public String sharePassword;
	public boolean isExitAutoBackup = false;
	public String onlineLoginId;
	public String onlinePassword;
	public String onlineSessionId;
	public boolean useMultiPlanMode = false;

	public Settings() {
	}

	public boolean parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return false;
		}

		// As in the other entities, no delimiter leaves all ten slots null, and a string with
		// fewer fields repeats its last field into the later slots.
		String[] array = new String[10];
		int max = 10;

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

		if (array.length == 10) {
			isLock = StringUtils.defaultIfEmpty(array[0], "false").equals("true");
			// An empty value here and for isExitAutoBackup reads as true, although both fields
			// start as false when the object is built, so parsing a sparse string can turn them
			// on.
			isDisabledWidget = StringUtils.defaultIfEmpty(array[1], "true").equals("true");
			lockPassword = StringUtils.defaultIfEmpty(array[2], "0000");
			shareId = StringUtils.nullToEmpty(array[3]);
			sharePassword = StringUtils.nullToEmpty(array[4]);
			isExitAutoBackup = StringUtils.defaultIfEmpty(array[5], "true").equals("true");
			onlineLoginId = StringUtils.nullToEmpty(array[6]);
			onlinePassword = StringUtils.nullToEmpty(array[7]);
			onlineSessionId = StringUtils.nullToEmpty(array[8]);
			useMultiPlanMode = StringUtils.defaultIfEmpty(array[9], "false").equals("true");
		} else {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(isLock).append(delimiter);
		buff.append(isDisabledWidget).append(delimiter);
		// Writes the same default as the field initializer when lockPassword is empty, matching
		// what parse substitutes.
		buff.append(StringUtils.defaultIfEmpty(lockPassword, "0000")).append(delimiter);
		buff.append(StringUtils.nullToEmpty(shareId)).append(delimiter);
		buff.append(StringUtils.nullToEmpty(sharePassword)).append(delimiter);
		buff.append(isExitAutoBackup).append(delimiter);
		buff.append(StringUtils.nullToEmpty(onlineLoginId)).append(delimiter);
		buff.append(StringUtils.nullToEmpty(onlinePassword)).append(delimiter);
		buff.append(StringUtils.nullToEmpty(onlineSessionId)).append(delimiter);
		buff.append(useMultiPlanMode);
		return buff.toString().trim();
	}

}
