/*
 * Robolectric tests of the error-report dialog opened from the settings screen, judged by its
 * toast, whether its fragment is still attached, and the number of files in target/reports.
 * openForm clicks the error-log button, idles the main looper so the fragment is added under
 * "errorReportDialog", and fills its inputs. Each test then taps the close button to send.
 * server.StandIns is started before every test.
 */
package net.miretra.planv.customview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.miretra.planv.R;
import net.miretra.planv.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckDialogTest.DeviceInputMethodManager.class)
public class ErrorReportTest {

    static final File REPORTS = new File("target/reports");

    SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        server.StandIns.start();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * The arguments land in phoneInput, passwordInput and nameInput in that order, so the "phone"
     * field carries the email address and the "password" field carries the model.
     */
    InputFormFragment openForm(String email, String model, String contents) {
        settings.findViewById(R.id.btn_errorLog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InputFormFragment form = (InputFormFragment) settings.getSupportFragmentManager().findFragmentByTag("errorReportDialog");
        form.phoneInput.setText(email);
        form.passwordInput.setText(model);
        form.nameInput.setText(contents);
        return form;
    }

    /**
     * Polls for the first toast, idling the main looper between 50 ms sleeps for at most 200
     * rounds (about 10 s), and returns null if none came.
     */
    static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static int reportCount() {
        String[] names = REPORTS.list();
        // File.list gives null until the directory exists, which counts as zero reports.
        return names == null ? 0 : names.length;
    }

    @Test
    public void filledFormSendsOneReportAndCloses() throws Exception {
        int before = reportCount();
        InputFormFragment form = openForm("user@example.com", "Pixel 8", "The calendar froze on March");
        form.closeButton.performClick();

        assertEquals(settings.getString(R.string.msg_success_report), awaitToast());
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("errorReportDialog"));
        assertEquals(before + 1, reportCount());
        // Takes the file whose name sorts last as the report just written, which holds only if
        // report names sort in creation order.
        File latest = null;
        for (File f : REPORTS.listFiles()) {
            latest = latest == null || f.getName().compareTo(latest.getName()) > 0 ? f : latest;
        }
        String report = Files.readString(latest.toPath());
        // Each field is matched as a whole line: name, colon, value and newline.
        assertTrue(report, report.contains("model: Pixel 8\n"));
        assertTrue(report, report.contains("contents: The calendar froze on March\n"));
        assertTrue(report, report.contains("email: user@example.com\n"));
    }

    @Test
    public void emptyOrInvalidFieldIsRefusedAndNothingSent() throws Exception {
        int before = reportCount();
        // Columns are the email, the model, the contents, which input must show the error, and the
        // name of the expected string resource.
        String[][] cases = {
                {"", "Pixel 8", "text", "phone", "input_phone_empty_message"},
                {"not-an-address", "Pixel 8", "text", "phone", "msg_error_valid_phone"},
                {"user@example.com", "", "text", "password", "input_password_empty_message"},
                {"user@example.com", "Pixel 8", "", "name", "input_name_empty_message"}};
        for (String[] c : cases) {
            InputFormFragment form = openForm(c[0], c[1], c[2]);
            form.closeButton.performClick();
            // The wait before idling gives anything the click set off time to post back, so the
            // null progress dialog and the missing toast show that no send began.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence error = (c[3].equals("phone") ? form.phoneInput : c[3].equals("password") ? form.passwordInput : form.nameInput).getError();
            int id = settings.getResources().getIdentifier(c[4], "string", settings.getPackageName());
            // String.valueOf turns a missing error into "null", so that case fails the comparison
            // instead of throwing.
            assertEquals(settings.getString(id), String.valueOf(error));
            assertNull(form.progressDialog);
            // Dismissed so that the next case's openForm finds a fresh fragment under the same
            // tag.
            form.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before, reportCount());
    }

    @Test
    public void stoppedReceiverShowsConnectionErrorAndKeepsForm() throws Exception {
        server.StandIns.stop();
        int before = reportCount();
        InputFormFragment form = openForm("user@example.com", "Pixel 8", "Crash");
        form.closeButton.performClick();

        assertEquals(settings.getString(R.string.server_connection_error), awaitToast());
        assertTrue(form.getDialog().isShowing());
        assertFalse(form.isRemoving());
        assertEquals("Crash", form.nameInput.getText().toString());
        assertEquals(before, reportCount());
    }
}
