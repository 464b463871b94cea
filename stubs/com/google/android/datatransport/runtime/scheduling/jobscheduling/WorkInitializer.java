package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Plain stand-in for DataTransport's WorkInitializer (logging upload; not served): its event store, work
 * scheduler and synchronization guard.
 */
public final class WorkInitializer {
    public EventStore store;
    public WorkScheduler scheduler;
    public SynchronizationGuard guard;
}
