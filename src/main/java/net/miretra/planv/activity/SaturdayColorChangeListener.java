/*
 * Applies a colour picked for Saturdays to WidgetConfigure: it becomes saturdayColorView's
 * background and is stored in config.saturdayColor for the next pick to start from.
 */
package net.miretra.planv.activity;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class SaturdayColorChangeListener implements ColorPickerDialog.OnColorChangedListener {
    /*default*/ final SaturdayColorClickListener owner;

    SaturdayColorChangeListener(SaturdayColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        this.owner.configure.saturdayColorView.setBackgroundColor(color);
        this.owner.configure.config.saturdayColor = color;
    }
}
