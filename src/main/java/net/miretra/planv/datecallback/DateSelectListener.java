/*
 * Callbacks reporting a changed start date or end date.
 */
package net.miretra.planv.datecallback;

import java.util.Date;

public interface DateSelectListener {
	public void onStartDateChanged(Date data);
	public void onEndDateChanged(Date data);
}
