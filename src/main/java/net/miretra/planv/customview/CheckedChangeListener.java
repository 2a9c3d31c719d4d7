/*
 * Callback receiving a view and its new checked state.
 */
package net.miretra.planv.customview;

import android.view.View;

public interface CheckedChangeListener {
    void onCheckedChanged(View sender, boolean isCheck);
}
