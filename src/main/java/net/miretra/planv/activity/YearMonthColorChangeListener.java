/*
 * Copies a colour picked for the year-month heading onto WidgetConfigure's yearMonthColorView
 * background and into config.yearmonthColor, the start value for the next pick.
 */
package net.miretra.planv.activity;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class YearMonthColorChangeListener implements ColorPickerDialog.OnColorChangedListener {
    /*default*/ final YearMonthColorClickListener owner;

    YearMonthColorChangeListener(YearMonthColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        this.owner.configure.yearMonthColorView.setBackgroundColor(color);
        this.owner.configure.config.yearmonthColor = color;
    }
}
