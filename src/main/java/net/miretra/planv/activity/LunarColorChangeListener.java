/*
 * Takes the colour picked for lunar dates and applies it on WidgetConfigure: as lunarColorView's
 * background and in config.lunarColor, which the next picker opens with.
 */
package net.miretra.planv.activity;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class LunarColorChangeListener implements ColorPickerDialog.OnColorChangedListener {
    /*default*/ final LunarColorClickListener owner;

    LunarColorChangeListener(LunarColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        this.owner.configure.lunarColorView.setBackgroundColor(color);
        this.owner.configure.config.lunarColor = color;
    }
}
