/*
 * On tap, opens a start-date picker that starts at the date captured at construction, not at any
 * later edit. The owner's startDateChangedListener receives the result.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

import java.util.Date;

import net.miretra.planv.R;

final class StartDatePickClickListener implements View.OnClickListener {
  final PlanEditFragment owner;
  private final Date date;

  StartDatePickClickListener(PlanEditFragment owner, Date date) {
    this.owner = owner;
    this.date = date;
  }

  @Override
  public final void onClick(View view) {
    new DatePickerFragment(owner.getString(R.string.common_start_date)
        , owner.startDateChangedListener
        , date
    ).show(owner.getActivity().getSupportFragmentManager(), "datepickerDialog");
  }
}
