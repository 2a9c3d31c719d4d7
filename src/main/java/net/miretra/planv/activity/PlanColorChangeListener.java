package net.miretra.planv.activity;

import net.margaritov.preference.colorpicker.d;

class PlanColorChangeListener implements d {
    /*default*/ final PlanColorClickListener owner;

    /*default*/ PlanColorChangeListener(PlanColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void a(int color) {
        // Swatch and config change together, so the preview matches what SaveWidgetTask later
        // saves.
        this.owner.configure.planColorView.setBackgroundColor(color);
        this.owner.configure.config.planColor = color;
    }
}
