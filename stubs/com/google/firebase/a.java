package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Plain stand-in for FirebaseApp (not served): the default app over the application context, named
 * "[DEFAULT]"; it connects to nothing.
 */
public final class a {
    private static a instance;

    /** The application context. */
    public final Context a_4;
    /** The app name. */
    public final String b_4;

    private a(Context context, String name) {
        a_4 = context;
        b_4 = name;
    }

    /** getInstance(). */
    public static a c() {
        if (instance == null) {
            instance = new a(ActivityThread.currentApplication(), "[DEFAULT]");
        }
        return instance;
    }

    /** checkNotDeleted(): never deleted. */
    public void a() {
    }
}
