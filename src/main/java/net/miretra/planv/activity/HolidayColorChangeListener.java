package net.miretra.planv.activity;

import net.margaritov.preference.colorpicker.d;

class HolidayColorChangeListener implements d {
    /*default*/ final HolidayColorClickListener owner;

    HolidayColorChangeListener(HolidayColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void a(int color) {
        // Swatch and config change together, so the preview matches what SaveWidgetTask later
        // saves.
        this.owner.configure.holidayColorView.setBackgroundColor(color);
        this.owner.configure.config.holidayColor = color;
    }
}
