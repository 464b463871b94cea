package x8;

/** Plain stand-in for Crashlytics' CrashlyticsReportWithSessionId (crash reports; not served). */
public abstract class z_2 {
    /** getSessionId(). */
    public abstract String b();
}
