/*
 * Creates a ColorPickerDialog on context7 that starts at config.planColor with the alpha slider
 * hidden. It is stored in configure.colorPicker in place of any earlier one and wired to a
 * PlanColorChangeListener before it is shown.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class PlanColorClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    PlanColorClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        this.configure.colorPicker = new ColorPickerDialog(this.configure.context7, this.configure.config.planColor);
        this.configure.colorPicker.setAlphaSliderVisible(false);
        this.configure.colorPicker.setOnColorChangedListener(new PlanColorChangeListener(this));
        this.configure.colorPicker.show();
    }
}
