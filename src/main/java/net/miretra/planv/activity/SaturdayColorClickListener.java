/*
 * Opens a ColorPickerDialog on context7 seeded with config.saturdayColor, with no alpha slider.
 * The dialog is kept in configure.colorPicker, replacing any earlier one, and forwards picks to a
 * SaturdayColorChangeListener.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class SaturdayColorClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    SaturdayColorClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        this.configure.colorPicker = new ColorPickerDialog(this.configure.context7, this.configure.config.saturdayColor);
        this.configure.colorPicker.setAlphaSliderVisible(false);
        this.configure.colorPicker.setOnColorChangedListener(new SaturdayColorChangeListener(this));
        this.configure.colorPicker.show();
    }
}
