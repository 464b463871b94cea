package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

/** Plain stand-in for DataTransport's EventStore (logging upload; not served). */
public interface EventStore {
    int cleanUp();

    Iterable<TransportContext> loadActiveContexts();
}
