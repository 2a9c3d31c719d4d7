package net.miretra.planv.activity;

import android.view.View;

import net.margaritov.preference.colorpicker.b;

class DaysColorClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    DaysColorClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        // Seeded with config.daysColor; DaysColorChangeListener writes the new value back, and
        // this method does not.
        this.configure.colorPicker = new b(this.configure.context7, this.configure.config.daysColor);
        this.configure.colorPicker.a(false);
        this.configure.colorPicker.a(new DaysColorChangeListener(this));
        this.configure.colorPicker.show();
    }
}
