/*
 * Copies a colour picked for holidays onto WidgetConfigure's holidayColorView background and into
 * config.holidayColor, so reopening the picker starts from the new value.
 */
package net.miretra.planv.activity;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class HolidayColorChangeListener implements ColorPickerDialog.OnColorChangedListener {
    /*default*/ final HolidayColorClickListener owner;

    HolidayColorChangeListener(HolidayColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        this.owner.configure.holidayColorView.setBackgroundColor(color);
        this.owner.configure.config.holidayColor = color;
    }
}
