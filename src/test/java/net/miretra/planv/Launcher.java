/*
 * Drives the app from a plain main method. main hands the output folder to the test through the
 * system property launcher.dir, because JUnitCore builds the Screen test itself and passes it no
 * arguments. It then runs Screen and turns the result into the exit code. Screen builds
 * IntroActivity, then loops: awaitStart waits for the intent the last activity started, and that
 * activity is built from it, idled, drawn to a PNG and walked for its texts. The chain ends when
 * an activity starts nothing within about two seconds.
 */
package net.miretra.planv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.miretra.planv.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would: the stand-in servers, then IntroActivity under Robolectric as
 * the host, following each activity it starts. Writes each screen it reaches to a PNG in a folder
 * (first argument, default target/screens) and prints its visible texts.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        // args[0] when given. System properties are JVM-wide, so writeScreen can read the folder
        // back inside the Robolectric-run test.
        System.setProperty("launcher.dir", args.length > 0 ? args[0] : "target/screens");
        // server.StandIns is started before any test runs. JUnitCore gathers failures in Result
        // instead of throwing them, so the stop call below also runs after a failing screen.
        server.StandIns.start();
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        server.StandIns.stop();
        // Exits with 0 only when every test passed, otherwise 1. System.exit also ends any threads
        // still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void run() throws Exception {
            // Set before IntroActivity is built, so any check of the external storage state during
            // its set-up sees MEDIA_MOUNTED.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The intro screen itself is never written. Only activities started from it, and from
            // later ones, reach writeScreen.
            Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
            // Each pass waits only on the activity built last. Only the first intent it starts is
            // followed, and any further intent it queues is never read.
            for (Intent next = awaitStart(activity); next != null; next = awaitStart(activity)) {
                // asSubclass narrows the loaded class so buildActivity gets a typed Activity
                // class. It throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                // Runs work posted during set-up before drawing, so the capture shows the settled
                // screen.
                shadowOf(Looper.getMainLooper()).idle();
                writeScreen(activity);
            }
        }

        private static void writeScreen(Activity activity) throws Exception {
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. createBitmap throws if the width or
            // height is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file is named after the activity's simple class name, so a second visit to the
            // same activity overwrites its earlier PNG.
            File png = new File(System.getProperty("launcher.dir"), activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + activity.getClass().getSimpleName() + " -> " + png);
            printTexts(root);
        }

        private static Intent awaitStart(Activity activity) throws InterruptedException {
            // Up to 40 rounds of idling plus a 50 ms sleep, about two seconds, give background
            // work time to post its start back to the main looper. Returning null ends the chain
            // in run.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes the intent it returns, so each start is seen
                // once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                Thread.sleep(50);
            }
            return null;
        }

        private static void printTexts(View view) {
            // An invisible or gone view stops the walk, so the children of a hidden group are
            // never printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Buttons are TextViews too, so their labels print here. Empty texts are skipped, and
            // order is depth-first in child order.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
