package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.R;

/**
 * One listener serves the whole keypad and dispatches on the view id. Digits are passed as
 * single-character strings.
 */
class PasscodeKeyClickListener implements View.OnClickListener {
    /*default*/ final PasscodeActivity activity;

    PasscodeKeyClickListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A switch on R.id values compiles only while they are constants, as in an app module; a
        // library module would need if/else.
        switch (v.getId()) {
            case R.id.btnDigit1:
                this.activity.addDigit("1");
                break;
            case R.id.btnDigit2:
                this.activity.addDigit("2");
                break;
            case R.id.btnDigit3:
                this.activity.addDigit("3");
                break;
            case R.id.btnDigit4:
                this.activity.addDigit("4");
                break;
            case R.id.btnDigit5:
                this.activity.addDigit("5");
                break;
            case R.id.btnDigit6:
                this.activity.addDigit("6");
                break;
            case R.id.btnDigit7:
                this.activity.addDigit("7");
                break;
            case R.id.btnDigit8:
                this.activity.addDigit("8");
                break;
            case R.id.btnDigit9:
                this.activity.addDigit("9");
                break;
            case R.id.btnDigit0:
                this.activity.addDigit("0");
                break;
            case R.id.btnDigitClear:
                // Clear removes one digit at a time rather than emptying the entry.
                this.activity.deleteDigit();
                break;
            // Unknown ids are ignored, so another view sharing this listener triggers nothing.
            default:

        }
    }
}
