/*
 * Opens a ColorPickerDialog on context7 seeded with config.holidayColor and without its alpha
 * slider. It is kept in configure.colorPicker, replacing the previous one, and its picks go to a
 * HolidayColorChangeListener.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class HolidayColorClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    HolidayColorClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        this.configure.colorPicker = new ColorPickerDialog(this.configure.context7, this.configure.config.holidayColor);
        this.configure.colorPicker.setAlphaSliderVisible(false);
        this.configure.colorPicker.setOnColorChangedListener(new HolidayColorChangeListener(this));
        this.configure.colorPicker.show();
    }
}
