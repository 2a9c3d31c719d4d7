/*
 * Cancel handler for WheelDateFragment: it closes the dialog and leaves calendar and the
 * activity's date unchanged.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

final class WheelCancelClickListener implements View.OnClickListener {
    final WheelDateFragment fragment;

    WheelCancelClickListener(WheelDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
