/*
 * Stores the display settings of one home-screen widget for one plan, and converts them to and
 * from a fourteen-field text record. getDefault builds the starting values, toString writes the
 * fields joined by delimiter, and parse reads them back in the same order. parse gives an empty
 * field the same default that getDefault uses, except planSeq, which falls back to -1.
 */
package net.miretra.planv.entity;

import android.graphics.Color;

import net.miretra.planv.util.StringUtils;

public class WidgetConfig {
	/**
	 * The colors below are packed ARGB ints from Color.parseColor. A six-digit hex string gets
	 * full alpha, so #ffffff is stored and written as -1.
	 */
	public int appWidgetId;
	public int yearmonthColor;
	public int daysColor;
	public int saturdayColor;
	public int holidayColor;
	public int lunarColor;
	public int showLunar;
	public int showCheckInfo;
	public int showButtons;
	public int theme;
	public int showWidget;
	public int planColor;
	public int selected;
	
	/**
	 * Nine characters long, hence the + 9 in parse. It differs from the list-level marker in
	 * WidgetConfigs, so a search for one never matches inside the other.
	 */
	private final String delimiter = "[wdgdlmt]";
	public int planSeq;
	public String planTitle;
	public WidgetConfig() {
		super();
	}
	
	/**
	 * appWidgetId is left at -1 for the caller to set. planSeq is the only value taken from the
	 * argument, and the entry starts unselected.
	 */
	public static WidgetConfig getDefault(int planSeq) {
		WidgetConfig wc = new WidgetConfig();
		wc.appWidgetId = -1;
		wc.yearmonthColor = Color.parseColor("#ffffff");
		wc.daysColor = Color.parseColor("#ffffff");
		wc.saturdayColor = Color.parseColor("#6478ff");
		wc.holidayColor = Color.parseColor("#ff6e6e");
		wc.lunarColor = Color.parseColor("#dcdcdc");
		wc.showLunar = 0;
		wc.showCheckInfo = 1;
		wc.showButtons = 1;
		wc.theme = 0;
		wc.showWidget = 1;
		wc.planColor = Color.parseColor("#ffffff");
		wc.planSeq = planSeq;
		wc.selected = 0;
		
		return wc;
	}
	
	/**
	 * Returns false only for null or empty input; text without a delimiter leaves all slots null
	 * and yields the defaults. Splitting works as in User.parse: a short record repeats its last
	 * field into later slots, extra fields are dropped, and a non-numeric field throws
	 * NumberFormatException.
	 */
	public boolean parse(String wConfig) {
		if (StringUtils.isEmpty(wConfig)) return false;
		
		String[] temp = new String[14];
		
		if (wConfig.indexOf(delimiter) >= 0) {
			String tempStr = wConfig;
			for (int i = 0 ; i < temp.length ; i++) {
				if (tempStr.indexOf(delimiter) >= 0) {
					temp[i] = tempStr.substring(0, tempStr.indexOf(delimiter));
				} else {
					temp[i] = tempStr;
				}
				
				if (tempStr.indexOf(delimiter) >= 0) {
					tempStr = tempStr.substring(tempStr.indexOf(delimiter) + 9);						
				}
			}
		}
		
		if (temp.length != 14) return false;
		
		this.appWidgetId = Integer.parseInt(StringUtils.defaultIfEmpty(temp[0], "-1"));
		this.yearmonthColor = Integer.parseInt(StringUtils.defaultIfEmpty(temp[1], String.valueOf(Color.parseColor("#ffffff"))));
		this.daysColor = Integer.parseInt(StringUtils.defaultIfEmpty(temp[2], String.valueOf(Color.parseColor("#ffffff"))));
		this.saturdayColor = Integer.parseInt(StringUtils.defaultIfEmpty(temp[3], String.valueOf(Color.parseColor("#6478ff"))));
		this.holidayColor = Integer.parseInt(StringUtils.defaultIfEmpty(temp[4], String.valueOf(Color.parseColor("#ff6e6e"))));
		this.lunarColor = Integer.parseInt(StringUtils.defaultIfEmpty(temp[5], String.valueOf(Color.parseColor("#dcdcdc"))));
		this.showLunar = Integer.parseInt(StringUtils.defaultIfEmpty(temp[6], "0"));
		this.showCheckInfo = Integer.parseInt(StringUtils.defaultIfEmpty(temp[7], "1"));
		this.showButtons = Integer.parseInt(StringUtils.defaultIfEmpty(temp[8], "1"));
		this.theme = Integer.parseInt(StringUtils.defaultIfEmpty(temp[9], "0"));
		this.showWidget = Integer.parseInt(StringUtils.defaultIfEmpty(temp[10], "1"));
		this.planColor = Integer.parseInt(StringUtils.defaultIfEmpty(temp[11], String.valueOf(Color.parseColor("#ffffff"))));
		this.planSeq = Integer.parseInt(StringUtils.defaultIfEmpty(temp[12], "-1"));
		this.selected = Integer.parseInt(StringUtils.defaultIfEmpty(temp[13], "0"));
		
		return true;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(this.appWidgetId).append(delimiter);
		sb.append(this.yearmonthColor).append(delimiter);
		sb.append(this.daysColor).append(delimiter);
		sb.append(this.saturdayColor).append(delimiter);
		sb.append(this.holidayColor).append(delimiter);
		sb.append(this.lunarColor).append(delimiter);
		sb.append(this.showLunar).append(delimiter);
		sb.append(this.showCheckInfo).append(delimiter);
		sb.append(this.showButtons).append(delimiter);
		sb.append(this.theme).append(delimiter);
		sb.append(this.showWidget).append(delimiter);
		sb.append(this.planColor).append(delimiter);
		sb.append(this.planSeq).append(delimiter);
		sb.append(this.selected);
		
		return sb.toString().trim();
	}
}
