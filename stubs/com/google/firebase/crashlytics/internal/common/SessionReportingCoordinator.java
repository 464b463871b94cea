package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

/** Plain stand-in for Crashlytics' SessionReportingCoordinator (crash reports; not served). */
public final class SessionReportingCoordinator {
    public CrashlyticsReportPersistence reportPersistence;
}
