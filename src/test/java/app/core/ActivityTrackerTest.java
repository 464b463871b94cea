/*
 * Registers ActivityTracker as lifecycle callbacks on the Robolectric application and runs two
 * activities through setup and destruction. The test checks that currentActivity follows the last
 * activity set up and is cleared only when that same activity is destroyed.
 */
package app.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @Test
    public void currentActivityIsTheLastResumedUntilItIsDestroyed() {
        ActivityTracker tracker = new ActivityTracker();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), tracker.currentActivity);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), tracker.currentActivity);

        // destroying another activity keeps the current one
        first.pause().stop().destroy();
        assertSame(second.get(), tracker.currentActivity);
        // Destroying the current activity leaves null instead of falling back to the first
        // activity, which is already gone.
        second.pause().stop().destroy();
        assertNull(tracker.currentActivity);
    }
}
