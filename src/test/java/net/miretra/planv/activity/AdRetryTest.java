/*
 * Checks the banner retry of PlanListActivity through its adFailureCount field and the adwhirldiv
 * container. Failed loads must stop at ten with the AdView still in place, lifecycle round trips
 * must leave exactly one banner, and with no network no failure may be counted.
 */
package net.miretra.planv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.ads.AdView;

import net.miretra.planv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRetryTest {

    @Test
    public void failedAdIsRetriedTenTimesThenDropped() {
        PlanListActivity activity = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        // Twenty idles are more than the ten expected retries, so a count above 10 would show up
        // if retries did not stop.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.adwhirldiv);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(10, activity.adFailureCount);
    }

    @Test
    public void leavingAndReturningKeepsOneBanner() {
        ActivityController<PlanListActivity> c = Robolectric.buildActivity(PlanListActivity.class).setup();
        for (int i = 0; i < 3; i++) {
            // Three full stop-and-return rounds. A single child afterwards shows the banner is not
            // added again on each return.
            c.pause().stop().restart().start().resume();
        }
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.adwhirldiv)).getChildCount());
    }

    @Test
    public void noRetryWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, ConfigUtil.isNetworkAvailable returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        PlanListActivity activity = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.adFailureCount);
    }
}
