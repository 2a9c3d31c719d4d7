/*
 * Keeps a SwitchButton's label and thumb in step with its animation: the label hides while the
 * animation runs, and at the end the thumb drawable and label text are set from the button's
 * checked state.
 */
package net.miretra.planv.customview;

import android.view.View;
import android.view.animation.Animation;

import net.miretra.planv.R;

final class SwitchAnimationListener implements Animation.AnimationListener {
    final SwitchButton button;

    SwitchAnimationListener(SwitchButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Labels are touched only when the button has at least one.
        if (button.labels != null && button.labels.length > 0)
            button.label.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (button.labels != null && button.labels.length > 0)
            button.label.setVisibility(View.VISIBLE);
        button.thumb.setBackgroundResource(
                button.checked ? R.drawable.sw_thumb_on : R.drawable.sw_thumb_off);
        // labels[0] shows when unchecked and labels[1] when checked, so at least two entries are
        // needed.
        if (button.labels != null && button.labels.length > 1)
            button.label.setText(button.labels[(button.checked ? 1 : 0)]);
    }
}
