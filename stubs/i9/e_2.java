package i9;

import java.util.concurrent.atomic.AtomicReference;

/** Plain stand-in for a Firebase deferred component proxy (not served): holds the component once available. */
public final class e_2 {
    public final AtomicReference<r8.b> b = new AtomicReference<>();
}
