/*
 * Keeps the configurations of all widgets and plans in one list, looked up by widget id and plan.
 * The list is stored as a single string in which each WidgetConfig record is followed by the list
 * delimiter.
 */
package net.miretra.planv.entity;

import java.util.ArrayList;
import java.util.Iterator;

import net.miretra.planv.util.StringUtils;

public class WidgetConfigs extends ArrayList<WidgetConfig>{
	private static final long serialVersionUID = -6655731663176116131L;
	private final String delimiter = "[wdgsdlmt]";
	
	public WidgetConfig get(int appWidgetId, int planSeq) {
		if (this != null && this.size() > 0) {
			Iterator<WidgetConfig> it = this.iterator();
			
			while(it.hasNext()) {
				WidgetConfig wc = it.next();
				
				if (wc.appWidgetId == appWidgetId && wc.planSeq == planSeq) {
					return wc;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the widget's entry marked selected. Failing that, it returns the widget's first
	 * entry, and null when the widget has none.
	 */
	public WidgetConfig getBySelectedPlan(int appWidgetId) {
		if (this != null && this.size() > 0) {
			Iterator<WidgetConfig> it = this.iterator();
			
			while(it.hasNext()) {
				WidgetConfig wc = it.next();
				
				if (wc.appWidgetId == appWidgetId && wc.selected == 1) {
					return wc;
				}
			}
			
			Iterator<WidgetConfig> it1 = this.iterator();
			while(it1.hasNext()) {
				WidgetConfig wc = it1.next();
				if (wc.appWidgetId == appWidgetId) {
					return wc;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Appends to the current contents without clearing them, and entries added before a failing
	 * record stay in the list. Only text ending in a delimiter is read, so text after the last
	 * delimiter is ignored; this matches toString, which ends each record with one.
	 */
	public boolean parse(String wConfigs) {
		if (StringUtils.isEmpty(wConfigs) || wConfigs.indexOf(delimiter) < 0) return false;
		
		String wStr = wConfigs;
		
		while (wStr.indexOf(delimiter) >= 0) {
			WidgetConfig wc = new WidgetConfig();
			
			if (wStr.length() > 0) {
				if (!wc.parse(wStr.substring(0, wStr.indexOf(delimiter)))) return false;
				this.add(wc);
			} else {
				if (!wc.parse(wStr)) return false;
				this.add(wc);
			}
			if (wStr.indexOf(delimiter) >= 0) {
				wStr = wStr.substring(wStr.indexOf(delimiter) + 10);
			}
		}
		
		return true;
	}
	
	/**
	 * Marks each entry of the widget whose planSeq equals selListId and clears the rest. Entries
	 * of other widgets are untouched.
	 */
	public void setSelected(int appWidgetId, int selListId) {
		if (this != null && this.size() > 0) {			
			Iterator<WidgetConfig> it = this.iterator();
	
			while(it.hasNext()) {
				WidgetConfig wc = it.next();
				if (wc.appWidgetId == appWidgetId) {
					wc.selected = wc.planSeq == selListId ? 1 : 0;
				}
			}
		}
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		int dataSize = this.size();
		
		for (int i = 0 ; i < dataSize ; i++) {
			if (this.get(i) != null) {
				sb.append(this.get(i).toString());
				if (i<dataSize) sb.append(delimiter);
			}
		}
		
		return sb.toString();
	}
}
