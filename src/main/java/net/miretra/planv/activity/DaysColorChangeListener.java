/*
 * Takes the colour picked for days and applies it on WidgetConfigure in two places: as
 * daysColorView's background and in config.daysColor, which is the value the next picker starts
 * from.
 */
package net.miretra.planv.activity;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class DaysColorChangeListener implements ColorPickerDialog.OnColorChangedListener {
    /*default*/ final DaysColorClickListener owner;

    DaysColorChangeListener(DaysColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        this.owner.configure.daysColorView.setBackgroundColor(color);
        this.owner.configure.config.daysColor = color;
    }
}
