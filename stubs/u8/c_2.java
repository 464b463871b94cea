package u8;

import java.util.concurrent.atomic.AtomicReference;

/** Plain stand-in for Crashlytics' CrashlyticsNativeComponentDeferredProxy (crash reports; not served). */
public final class c_2 {
    public final AtomicReference<a> b = new AtomicReference<>();
}
