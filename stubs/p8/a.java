package p8;

/** Plain stand-in for a Firebase component held by a deferred proxy (not served). */
public interface a {
}
