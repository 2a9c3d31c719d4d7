/*
 * Toggles a SwitchButton when it is clicked.
 */
package net.miretra.planv.customview;

import android.view.View;

final class SwitchButtonClickListener implements View.OnClickListener {
    final SwitchButton button;

    SwitchButtonClickListener(SwitchButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // The listener gets the new state before setChecked applies it, so during the callback
        // button.checked still holds the old value.
        if (button.switchListener != null)
            button.switchListener.onCheckedChanged(button, !button.checked);

        button.setChecked(!button.checked);
    }
}
