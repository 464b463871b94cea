package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

/** Plain stand-in for DataTransport's WorkScheduler (logging upload; not served). */
public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
