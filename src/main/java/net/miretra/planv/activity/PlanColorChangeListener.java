/*
 * Takes the colour picked for plans and applies it on WidgetConfigure: as planColorView's
 * background and as config.planColor, the starting value for the next pick.
 */
package net.miretra.planv.activity;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class PlanColorChangeListener implements ColorPickerDialog.OnColorChangedListener {
    /*default*/ final PlanColorClickListener owner;

    /*default*/ PlanColorChangeListener(PlanColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        this.owner.configure.planColorView.setBackgroundColor(color);
        this.owner.configure.config.planColor = color;
    }
}
