package com.google.android.datatransport.runtime.synchronization;

/** Plain stand-in for DataTransport's SynchronizationGuard (logging upload; not served). */
public interface SynchronizationGuard {
    Object runCriticalSection(CriticalSection section);

    /** SynchronizationGuard.CriticalSection. */
    interface CriticalSection {
        Object execute();
    }
}
