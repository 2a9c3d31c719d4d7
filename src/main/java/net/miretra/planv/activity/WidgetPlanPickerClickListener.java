/*
 * Opens a PlanPickerDialog titled prompt_plan_picker and passes it the widget config's planSeq. It
 * is shown on WidgetConfigure's support fragment manager under planPickerDialog, the same tag the
 * old main screen uses.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.R;
import net.miretra.planv.customview.dialog.PlanPickerDialog;

class WidgetPlanPickerClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    WidgetPlanPickerClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        PlanPickerDialog dialog = new PlanPickerDialog(
                this.configure.getString(R.string.prompt_plan_picker),
                this.configure.config.planSeq);
        dialog.show(this.configure.getSupportFragmentManager(), "planPickerDialog");
    }
}
