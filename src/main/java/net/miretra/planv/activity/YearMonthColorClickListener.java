/*
 * Builds a ColorPickerDialog on context7 that starts at config.yearmonthColor with its alpha
 * slider hidden. It is stored in configure.colorPicker over any earlier dialog, and a
 * YearMonthColorChangeListener handles its picks once it is shown.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class YearMonthColorClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    YearMonthColorClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        this.configure.colorPicker = new ColorPickerDialog(this.configure.context7, this.configure.config.yearmonthColor);
        this.configure.colorPicker.setAlphaSliderVisible(false);
        this.configure.colorPicker.setOnColorChangedListener(new YearMonthColorChangeListener(this));
        this.configure.colorPicker.show();
    }
}
