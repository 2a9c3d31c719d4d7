/*
 * Tests the settings screen's multi-plan and lock switches through the activities they start.
 * switchMode() follows the chain a mode change sets off: main screen to settings, result code 1311
 * back to the main screen, which finishes and starts IntroActivity, which then starts the main
 * screen class that matches the new mode. The lock tests walk PasscodeActivity through create mode
 * (enter, then re-enter) and check mode, read the saved Settings back, and drive the activity
 * lifecycle to show when the code is asked for again. PasscodeActivity.unlocked is static, so the
 * second test sets it before relying on it.
 */
package net.miretra.planv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import net.miretra.planv.R;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.SettingsManager;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Settings;
import net.miretra.planv.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Flips the custom switch by clicking its first child, then idles so anything the click posted
     * runs before the caller checks the result.
     */
    static void toggle(Activity a, int switchId) {
        ((ViewGroup) a.findViewById(switchId)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks keypad keys in the given order, one digit or backspace per id.
     */
    static void keys(PasscodeActivity p, int... ids) {
        for (int id : ids) {
            p.findViewById(id).performClick();
        }
    }

    static final int[] K1234 = {R.id.passcode_one, R.id.passcode_two, R.id.passcode_three, R.id.passcode_four};

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the intent targets PasscodeActivity, then builds the activity with that intent
     * so its extras take effect.
     */
    static PasscodeActivity passcodeFrom(Intent next) {
        assertEquals(PasscodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PasscodeActivity.class, next).setup().get();
    }

    /** From a main screen: settings, flip the multi-plan switch, back; returns the main screen the restart opens. */
    static MainActivity switchMode(MainActivity main) throws Exception {
        // The empty loop drains earlier started intents, so the next one read is the settings
        // intent opened below.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.openActivityForResult(SettingsActivity.class);
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        toggle(s, R.id.multi_plan_switch);
        s.finish();
        // Flipping the mode and leaving gives result code 1311; handing that result to the main
        // screen makes it finish.
        assertEquals(1311, shadowOf(s).getResultCode());
        shadowOf(main).receiveResult(toSettings, 1311, null);
        assertTrue(main.isFinishing());
        // The finishing main screen starts IntroActivity, which then starts the main screen class
        // for the new mode.
        Intent toIntro = IntroActivityTest.awaitNextActivity(main);
        assertEquals(IntroActivity.class.getName(), toIntro.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, toIntro).setup().get();
        Intent next = IntroActivityTest.awaitNextActivity(intro);
        // The class is read from the intent and narrowed to MainActivity, so either main screen
        // variant can be built.
        return (MainActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(MainActivity.class), next).setup().get();
    }

    @Test
    public void multiPlanSwitchRestartsOnTheOtherMainScreen() throws Exception {
        Plan plan = new Plan();
        plan.title = "Run";
        // Inserted before any screen is built, so the main screens start with one plan that runs
        // from the first of this month.
        plan.startDt = DateUtils.formatToday("yyyyMM") + "01";
        plan.endDt = "29991231";
        plan.repeat = 127;
        assertEquals(200, PlanManager.insertPlan(RuntimeEnvironment.getApplication(), plan));

        // The old main screen means multi-plan is off; one switch moves to MainNewActivity with
        // the mode on, and the next switch moves back.
        MainActivity main = switchMode(Robolectric.buildActivity(MainOldActivity.class).setup().get());
        assertTrue(main instanceof MainNewActivity && SettingsManager.isMultiPlanMode(main));
        main = switchMode(main);
        assertTrue(main instanceof MainOldActivity && !SettingsManager.isMultiPlanMode(main));

        // on and off again in one visit: mode saved, no restart asked
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("1.0", text(s, R.id.textViewVersion));
        toggle(s, R.id.multi_plan_switch);
        assertTrue(SettingsManager.isMultiPlanMode(s));
        toggle(s, R.id.multi_plan_switch);
        s.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
    }

    @Test
    public void lockOnAsksTwiceRefusesMismatchAndSavesEncrypted() throws Exception {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity s = c.get();
        toggle(s, R.id.lock_switch);
        // The knob slides to the right end of the track.
        View lock = s.findViewById(R.id.lock_switch), knob = lock.findViewById(R.id.list_switch_button_slider);
        // The slide is run by hand: initialized with the knob's size and a zero parent size,
        // started at time 0, and sampled at 1000 ms to read its final translation.
        Animation slide = knob.getAnimation();
        slide.initialize(knob.getWidth(), knob.getHeight(), 0, 0);
        slide.setStartTime(0);
        Transformation end = new Transformation();
        slide.getTransformation(1000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // The knob's x translation plus its width must equal the holder's width, which means the
        // knob's right edge ends at the track's right edge.
        assertEquals(lock.findViewById(R.id.list_switch_button_holder).getWidth(), m[Matrix.MTRANS_X] + knob.getWidth(), 0);
        c.pause();
        Intent next = shadowOf(s).getNextStartedActivity();
        // IS_CREATE_MODE true makes the passcode screen set a new code; the second test shows
        // false makes it check one.
        assertTrue(next.getBooleanExtra("IS_CREATE_MODE", false));
        PasscodeActivity p = passcodeFrom(next);
        assertEquals(s.getString(R.string.passcode_input), text(p, R.id.passcode_status));

        keys(p, K1234);
        // After four digits, the screen asks for the code again and clears the digit boxes.
        assertEquals(s.getString(R.string.passcode_reinput), text(p, R.id.passcode_status));
        assertEquals("", text(p, R.id.passcodeDigit4));
        keys(p, R.id.passcode_five, R.id.passcode_six, R.id.passcode_seven, R.id.passcode_eight);
        // A second entry that differs shows the mismatch toast, returns to the first prompt and
        // saves no lock.
        assertEquals(s.getString(R.string.passcode_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(s.getString(R.string.passcode_input), text(p, R.id.passcode_status));
        assertFalse(SettingsManager.isLocked(s));

        // backspace takes back the last digit
        keys(p, R.id.passcode_one, R.id.passcode_two, R.id.passcode_nine);
        // Each entered digit shows as * in its box.
        assertEquals("*", text(p, R.id.passcodeDigit3));
        keys(p, R.id.passcode_backspace);
        assertEquals("", text(p, R.id.passcodeDigit3));
        keys(p, R.id.passcode_three, R.id.passcode_four);
        keys(p, K1234);
        // Entering 1234 twice finishes the screen and saves isLock and the code.
        assertTrue(p.isFinishing());
        Settings saved = SettingsManager.loadSettings(s);
        assertTrue(saved.isLock);
        assertEquals("1234", saved.lockPassword);
        // The raw settings file is read as UTF-8 text; it must contain neither the code, the word
        // true, nor the string [setdlmt], so the saved values are not stored as readable text.
        String raw = new String(Files.readAllBytes(new File(s.getFilesDir(), "settings.pvs").toPath()), "UTF-8");
        assertFalse(raw.contains("1234") || raw.contains("true") || raw.contains("[setdlmt]"));

        // Back in Settings, the multi-plan switch keeps the lock just saved.
        c.resume();
        toggle(s, R.id.multi_plan_switch);
        saved = SettingsManager.loadSettings(s);
        assertTrue(saved.isLock && saved.useMultiPlanMode);
        assertEquals("1234", saved.lockPassword);
    }

    @Test
    public void lockedAppAsksForTheCodeOnReturnUntilTurnedOff() throws Exception {
        Settings locked = new Settings();
        locked.isLock = true;
        locked.lockPassword = "1234";
        // Saves a locked state directly and clears the static unlocked flag, so the settings
        // screen asks for the code when it is created.
        SettingsManager.saveSettings(RuntimeEnvironment.getApplication(), locked);
        PasscodeActivity.unlocked = false;

        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity s = c.get();
        Intent next = shadowOf(s).getNextStartedActivity();
        // The default of true means this check passes only if the extra is present and false, i.e.
        // check mode.
        assertFalse(next.getBooleanExtra("IS_CREATE_MODE", true));
        PasscodeActivity p = passcodeFrom(next);
        // A wrong code shows the mismatch toast and keeps the screen open and locked.
        keys(p, R.id.passcode_one, R.id.passcode_one, R.id.passcode_one, R.id.passcode_one);
        assertEquals(s.getString(R.string.passcode_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing() || PasscodeActivity.unlocked);
        keys(p, K1234);
        // The right code finishes the screen and sets the static flag.
        assertTrue(p.isFinishing() && PasscodeActivity.unlocked);

        // unlocked: pausing and resuming within the app asks nothing
        c.pause().resume();
        assertNull(shadowOf(s).getNextStartedActivity());
        // leaving the app and returning asks again
        c.userLeaving().pause().stop().restart().start().resume();
        passcodeFrom(shadowOf(s).getNextStartedActivity());

        // lock off: leaving and returning no longer asks
        PasscodeActivity.unlocked = true;
        toggle(s, R.id.lock_switch);
        assertFalse(SettingsManager.isLocked(s));
        c.userLeaving().pause().stop().restart().start().resume();
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
