/*
 * Collects a four-digit passcode from on-screen keys and shows one asterisk per entered digit in
 * four TextViews. In create mode, read from the IS_CREATE_MODE extra, the code is typed twice: a
 * match saves it into the loaded Settings with locking turned on, and a mismatch starts over.
 * Otherwise the entry is compared with the stored lockPassword. The static helpers take the
 * activity as a parameter and change its passcode and confirmPasscode strings. On success they set
 * the static unlocked flag and leave the screen through onBackPressed.
 */
package net.miretra.planv.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.miretra.planv.R;
import net.miretra.planv.data.SettingsManager;
import net.miretra.planv.entity.Settings;

public class PasscodeActivity extends BaseActivity {

    /**
     * Set to this in onCreate and used for the toasts and for saving settings.
     */
    Context context4;
    boolean createMode;
    /**
     * The first entry, at most four digits. confirmPasscode only receives digits once this holds
     * four.
     */
    String passcode = "";
    String confirmPasscode = "";
    Settings settings;
    /**
     * Static, so the flag belongs to the class rather than an instance. Each failed or restarted
     * entry resets it to false, and a successful one sets it to true.
     */
    public static boolean unlocked;

    TextView statusText,
            digit1View,
            digit2View,
            digit3View,
            digit4View;
    private View.OnClickListener keyListener = new PasscodeKeyClickListener(this);

    // 一文字削除(確認入力があればそちらから削除)

    static void removeLastDigit(PasscodeActivity activity) {
        // Both lengths are taken before trimming, so the clearing below uses the old length. An
        // old length of 3 means the third asterisk is the last one shown.
        int length = activity.passcode.length();
        int confirmLength = activity.confirmPasscode.length();

        if (confirmLength > 0) {
            activity.confirmPasscode = confirmLength <= 1 ? "" : activity.confirmPasscode.substring(0, confirmLength - 1);
        } else if (length < 4) {
            // A full first entry awaiting its confirmation keeps its digits.
            activity.passcode = length <= 1 ? "" : activity.passcode.substring(0, length - 1);
        }

        // While confirming, passcode stays at length 4 and matches none of these branches, so
        // confirmLength picks the view. For example, passcode "1234" with confirm "56" clears
        // digit2View. With a full first entry and an empty confirmation, nothing is removed and
        // the already blanked views are left alone.
        if (length == 3 || confirmLength == 3) {
            activity.digit3View.setText("");
        } else if (length == 2 || confirmLength == 2) {
            activity.digit2View.setText("");
        } else if (length == 1 || confirmLength == 1) {
            activity.digit1View.setText("");
        }
    }

    // 一文字追加、4桁揃ったら登録または照合

    static void appendDigit(PasscodeActivity activity, String digit) {
        // A digit goes to the first entry until it has four digits. After that it goes to the
        // confirmation.
        if (activity.passcode.length() < 4) {
            activity.passcode = activity.passcode + digit;
        } else {
            activity.confirmPasscode = activity.confirmPasscode + digit;
        }

        int length = activity.passcode.length();
        int confirmLength = activity.confirmPasscode.length();

        // The asterisk goes on the view matching the new length. Because passcode stays at 4
        // during confirmation, confirm "7" marks digit1View and not digit4View.
        if (length == 1 || confirmLength == 1) {
            activity.digit1View.setText("*");
        } else if (length == 2 || confirmLength == 2) {
            activity.digit2View.setText("*");
        } else if (length == 3 || confirmLength == 3) {
            activity.digit3View.setText("*");
        } else if (length == 4 || confirmLength == 4) {
            // This branch is reached when either entry reaches four digits.
            activity.digit4View.setText("*");

            if (activity.createMode) {
                if (activity.passcode.length() != 4) {
                    return;
                }

                // 確認入力へ

                if (activity.confirmPasscode.length() != 4) {
                    // The first entry has just been completed: all four views are blanked and the
                    // user is prompted to re-enter. passcode is kept, so the following digits fill
                    // confirmPasscode.
                    activity.digit1View.setText("");
                    activity.digit2View.setText("");
                    activity.digit3View.setText("");
                    activity.digit4View.setText("");
                    activity.confirmPasscode = "";
                    unlocked = false;
                    activity.statusText.setText(activity.getString(R.string.passcode_reinput));
                    return;
                }

                // 不一致の場合は最初から

                if (!activity.confirmPasscode.equals(activity.passcode)) {
                    Toast.makeText(activity.context4, activity.getString(R.string.passcode_not_match), Toast.LENGTH_SHORT).show();
                    activity.digit1View.setText("");
                    activity.digit2View.setText("");
                    activity.digit3View.setText("");
                    activity.digit4View.setText("");
                    // Both strings are cleared so the next digit begins a new first entry, and the
                    // prompt goes back to the initial message.
                    activity.passcode = "";
                    activity.confirmPasscode = "";
                    unlocked = false;
                    activity.statusText.setText(activity.getString(R.string.passcode_input));
                    return;
                }

                // 設定の保存

                activity.settings.isLock = true;
                // The confirmed passcode and isLock are written together in one saveSettings call.
                activity.settings.lockPassword = activity.passcode;
                SettingsManager.saveSettings(activity.context4, activity.settings);
                activity.passcode = "";
                activity.confirmPasscode = "";
                unlocked = true;
            } else {
                // Calls equals on the stored lockPassword, so it must be non-null in verify mode.
                // Unlike create mode, a mismatch here leaves statusText unchanged.
                if (!activity.settings.lockPassword.equals(activity.passcode)) {
                    Toast.makeText(activity.context4, activity.getString(R.string.passcode_not_match), Toast.LENGTH_SHORT).show();
                    activity.digit1View.setText("");
                    activity.digit2View.setText("");
                    activity.digit3View.setText("");
                    activity.digit4View.setText("");
                    activity.passcode = "";
                    activity.confirmPasscode = "";
                    unlocked = false;
                    return;
                }
                activity.passcode = "";
                activity.confirmPasscode = "";
                unlocked = true;
            }

            if (unlocked) {
                // Both branches that get this far have set unlocked to true, so a correct entry
                // always closes the screen through the back-press path.
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        context4 = this;

        /***************************
         * Read the passed value
         ***************************/
        Bundle bundle = getIntent().getExtras();
        // getExtras must be non-null here. A missing key yields false, which selects verify mode.
        createMode = bundle.getBoolean("IS_CREATE_MODE");


        /***************************
         * Get views
         ***************************/
        statusText = (TextView) this.findViewById(R.id.passcode_status);
        digit1View = (TextView) this.findViewById(R.id.passcodeDigit1);
        digit2View = (TextView) this.findViewById(R.id.passcodeDigit2);
        digit3View = (TextView) this.findViewById(R.id.passcodeDigit3);
        digit4View = (TextView) this.findViewById(R.id.passcodeDigit4);

        // All eleven keys share one listener instance.
        this.findViewById(R.id.passcode_zero).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_one).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_two).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_three).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_four).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_five).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_six).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_seven).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_eight).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_nine).setOnClickListener(keyListener);
        this.findViewById(R.id.passcode_backspace).setOnClickListener(keyListener);


        /***************************
         * Load settings
         ***************************/
        settings = SettingsManager.loadSettings(context4);
    }

    // 基底の戻るボタンが押された時のイベントを削除

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so no key, back included,
        // gets the default handling. Within this class, the screen is left through the
        // onBackPressed call after a correct entry.
        return false;
    }
}
