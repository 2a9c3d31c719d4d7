/*
 * One listener shared by every passcode keypad button, dispatching on the clicked view's id. Each
 * digit key passes its digit as a one-character string to the static PasscodeActivity.appendDigit,
 * backspace calls removeLastDigit, and any other id is ignored.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.R;

class PasscodeKeyClickListener implements View.OnClickListener {
    /*default*/ final PasscodeActivity activity;

    PasscodeKeyClickListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A view has an effect only if it carries one of these R.id values. A button that has this
        // listener but another id falls to the empty default branch and does nothing.
        switch (v.getId()) {
            case R.id.passcode_one:
                PasscodeActivity.appendDigit(this.activity, "1");
                break;
            case R.id.passcode_two:
                PasscodeActivity.appendDigit(this.activity, "2");
                break;
            case R.id.passcode_three:
                PasscodeActivity.appendDigit(this.activity, "3");
                break;
            case R.id.passcode_four:
                PasscodeActivity.appendDigit(this.activity, "4");
                break;
            case R.id.passcode_five:
                PasscodeActivity.appendDigit(this.activity, "5");
                break;
            case R.id.passcode_six:
                PasscodeActivity.appendDigit(this.activity, "6");
                break;
            case R.id.passcode_seven:
                PasscodeActivity.appendDigit(this.activity, "7");
                break;
            case R.id.passcode_eight:
                PasscodeActivity.appendDigit(this.activity, "8");
                break;
            case R.id.passcode_nine:
                PasscodeActivity.appendDigit(this.activity, "9");
                break;
            case R.id.passcode_zero:
                PasscodeActivity.appendDigit(this.activity, "0");
                break;
            // Backspace is the only key that does not append. What happens when there is nothing
            // to remove is left to removeLastDigit.
            case R.id.passcode_backspace:
                PasscodeActivity.removeLastDigit(this.activity);
                break;
            default:

        }
    }
}
