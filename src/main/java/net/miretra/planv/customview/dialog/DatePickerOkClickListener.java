/*
 * Confirm handler for DatePickerFragment: it only closes the dialog, because the chosen date
 * already reached the caller's listener through the picker.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

final class DatePickerOkClickListener implements View.OnClickListener {
    final DatePickerFragment fragment;

    DatePickerOkClickListener( DatePickerFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v )
    {
        fragment.dismiss();
    }
}
