package ga;

/** Plain stand-in for Firebase's Deferred (component injection; not served). */
public interface a {
    /** Deferred.DeferredHandler: handle(provider). */
    interface a_2 {
        void b(b provider);
    }
}
