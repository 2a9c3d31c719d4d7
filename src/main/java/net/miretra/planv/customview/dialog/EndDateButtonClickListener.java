/*
 * Opens a date picker titled with the end-date label and starting at the date fixed when this
 * listener was made. The picked date goes to the owner's end-date listener.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

import java.util.Date;

import net.miretra.planv.R;

final class EndDateButtonClickListener implements View.OnClickListener {
  final PlanEditFragment owner;
  private final Date date;

  EndDateButtonClickListener(PlanEditFragment owner, Date date) {
    this.owner = owner;
    this.date = date;
  }

  @Override
  public final void onClick(View view) {
    new DatePickerFragment(owner.getString(R.string.common_end_date)
        , owner.endDateChangedListener
        , date
    ).show(owner.getActivity().getSupportFragmentManager(), "datepickerDialog");
  }
}
