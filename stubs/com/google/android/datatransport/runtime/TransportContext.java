package com.google.android.datatransport.runtime;

/** Plain stand-in for DataTransport's TransportContext (logging upload; not served). */
public abstract class TransportContext {
}
