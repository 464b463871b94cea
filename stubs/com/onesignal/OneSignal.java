package com.onesignal;

import android.content.Context;

/**
 * Plain stand-in for OneSignal 3.x (push; not served), with the members app.locator.CaltanorApplication
 * uses. Nothing is sent or received: init does nothing, the ids handler is only kept, log lines and
 * queued tasks are dropped.
 */
public final class OneSignal {
    public static Builder mInitBuilder = new Builder(null, null);
    public static Object idsAvailableHandler;
    /** Stays null, since init does nothing. */
    public static Context appContext;

    /** Does nothing. */
    public static void init(Context context, String googleProjectNumber, String oneSignalAppId, Object openedHandler,
            Object receivedHandler) {
    }

    /** Whether a privacy-consent message is due for the method: never. */
    public static boolean shouldLogUserPrivacyConsentErrorMessageForMethodName(String methodName) {
        return false;
    }

    /** Whether tasks go through the pending queue: never. */
    public static boolean shouldRunTaskThroughQueue() {
        return false;
    }

    /** Dropped. */
    public static void Log(int level, String message, Throwable throwable) {
    }

    /** Dropped. */
    public static void addTaskToQueue(PendingTaskRunnable task) {
    }

    /** OneSignal.Builder: context, opened handler, received handler, display option. */
    public static final class Builder {
        public Context mContext;
        public Object mNotificationOpenedHandler;
        public Object mNotificationReceivedHandler;
        public int mDisplayOption;

        public Builder(Context context, Object unused) {
            mContext = context;
        }
    }

    /** OneSignal.PendingTaskRunnable: wraps a task for the pending queue. */
    public static final class PendingTaskRunnable {
        public PendingTaskRunnable(Runnable task) {
        }
    }
}
