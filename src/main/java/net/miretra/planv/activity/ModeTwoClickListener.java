/*
 * Button handler that calls WidgetConfigure's static switchConfig with mode 2;
 * ModeZeroClickListener does the same with 0.
 */
package net.miretra.planv.activity;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    ModeTwoClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        WidgetConfigure.switchConfig(this.configure, 2);
    }
}
