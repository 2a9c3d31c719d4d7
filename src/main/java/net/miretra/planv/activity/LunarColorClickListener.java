/*
 * Opens a ColorPickerDialog on context7 that starts at config.lunarColor, with the alpha slider
 * hidden. It is saved in configure.colorPicker over any previous dialog, and picks are sent to a
 * LunarColorChangeListener.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class LunarColorClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    LunarColorClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        this.configure.colorPicker = new ColorPickerDialog(this.configure.context7, this.configure.config.lunarColor);
        this.configure.colorPicker.setAlphaSliderVisible(false);
        this.configure.colorPicker.setOnColorChangedListener(new LunarColorChangeListener(this));
        this.configure.colorPicker.show();
    }
}
