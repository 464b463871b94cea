package com.google.firebase.crashlytics.internal.common;

/** Plain stand-in for Crashlytics' CrashlyticsReportWithSessionId (crash reports; not served). */
public abstract class CrashlyticsReportWithSessionId {
    public abstract String getSessionId();
}
