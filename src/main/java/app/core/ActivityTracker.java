package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity tracker registered by app.locator.CaltanorApplication: currentActivity is the activity
 * last resumed, until it is destroyed.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity is not kept: the next resumed one takes its place.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }
}
