/*
 * Button handler that calls WidgetConfigure.switchConfig with mode 0 for its owning screen; its
 * partner passes 2 instead.
 */
package net.miretra.planv.activity;

import android.view.View;

class ModeZeroClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    ModeZeroClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        WidgetConfigure.switchConfig(this.configure, 0);
    }
}
