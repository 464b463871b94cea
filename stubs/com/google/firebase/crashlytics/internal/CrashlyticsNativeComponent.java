package com.google.firebase.crashlytics.internal;

/** Plain stand-in for Crashlytics' CrashlyticsNativeComponent (crash reports; not served). */
public interface CrashlyticsNativeComponent {
}
