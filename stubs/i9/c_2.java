package i9;

import java.util.concurrent.atomic.AtomicReference;

/** Plain stand-in for a Firebase deferred component proxy (not served): holds the component once available. */
public final class c_2 {
    public final AtomicReference<p8.a> b = new AtomicReference<>();
}
