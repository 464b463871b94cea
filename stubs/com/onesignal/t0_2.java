package com.onesignal;

import android.content.Context;

/**
 * Plain stand-in for OneSignal 3.x (push; not served), under the names app.locator.CaltanorApplication
 * calls. Nothing is sent or received: init does nothing, the ids handler is only kept in m, log lines
 * and queued tasks are dropped.
 */
public final class t0_2 {
    /** The current init builder (OneSignal.mInitBuilder). */
    public static f I = new f(null, null);
    /** The ids-available handler (OneSignal.idsAvailableHandler). */
    public static Object m;
    /** The app context (OneSignal.appContext); stays null, since init does nothing. */
    public static Context c;

    /** OneSignal.init(context, projectNumber, appId, openedHandler, receivedHandler): does nothing. */
    public static void u(Context context, String googleProjectNumber, String oneSignalAppId, Object openedHandler,
            Object receivedHandler) {
    }

    /** Whether a privacy-consent message is due for the method (OneSignal.shouldLog...): never. */
    public static boolean F(String methodName) {
        return false;
    }

    /** Whether tasks go through the pending queue (OneSignal.shouldRunTaskThroughQueue): never. */
    public static boolean G() {
        return false;
    }

    /** OneSignal.Log(level, message, throwable): dropped. */
    public static void a(int level, String message, Throwable throwable) {
    }

    /** OneSignal.addTaskToQueue(task): dropped. */
    public static void e(p task) {
    }

    /** OneSignal.Builder: context, opened handler, received handler, display option. */
    public static final class f {
        public Context a;
        public Object b;
        public Object c;
        public int d;

        public f(Context context, Object unused) {
            a = context;
        }
    }

    /** OneSignal.PendingTaskRunnable: wraps a task for the pending queue. */
    public static final class p {
        public p(Runnable task) {
        }
    }
}
