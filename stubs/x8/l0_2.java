package x8;

/** Plain stand-in for Crashlytics' SessionReportingCoordinator (crash reports; not served). */
public final class l0_2 {
    /** The report persistence. */
    public c9.f b;
}
