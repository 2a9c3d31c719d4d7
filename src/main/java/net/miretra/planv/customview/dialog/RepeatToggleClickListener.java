/*
 * Weekday button handler: it flips the button's selected state, which savePlan reads as a repeat
 * bit, then updates the text color to match.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;
import android.widget.Button;

final class RepeatToggleClickListener implements View.OnClickListener {
    final PlanEditFragment fragment;

    RepeatToggleClickListener(PlanEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Button b = (Button) v;
        b.setSelected(!b.isSelected());
        PlanEditFragment.updateTextColor(b);
    }
}
