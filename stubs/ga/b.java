package ga;

/** Plain stand-in for Firebase's Provider (component injection; not served). */
public interface b {
    Object get();
}
