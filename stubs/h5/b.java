package h5;

/** Plain stand-in for DataTransport's SynchronizationGuard (logging upload; not served). */
public interface b {
    /** runCriticalSection(section). */
    Object register(a section);

    /** SynchronizationGuard.CriticalSection: execute(). */
    interface a {
        Object c();
    }
}
