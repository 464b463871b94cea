package u8;

/** Plain stand-in for Crashlytics' CrashlyticsNativeComponent (crash reports; not served). */
public interface a {
}
