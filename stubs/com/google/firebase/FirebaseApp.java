package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Plain stand-in for FirebaseApp (not served): the default app over the application context, named
 * "[DEFAULT]"; it connects to nothing.
 */
public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;
    public final String name;

    private FirebaseApp(Context context, String name) {
        applicationContext = context;
        this.name = name;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            instance = new FirebaseApp(ActivityThread.currentApplication(), "[DEFAULT]");
        }
        return instance;
    }

    /** Never deleted. */
    public void checkNotDeleted() {
    }
}
