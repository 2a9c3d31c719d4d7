/*
 * Builds a new ColorPickerDialog on context7 that starts at config.daysColor and hides its alpha
 * slider. It is stored in configure.colorPicker over any earlier dialog, and a
 * DaysColorChangeListener is attached before it is shown.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class DaysColorClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    DaysColorClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        this.configure.colorPicker = new ColorPickerDialog(this.configure.context7, this.configure.config.daysColor);
        this.configure.colorPicker.setAlphaSliderVisible(false);
        this.configure.colorPicker.setOnColorChangedListener(new DaysColorChangeListener(this));
        this.configure.colorPicker.show();
    }
}
