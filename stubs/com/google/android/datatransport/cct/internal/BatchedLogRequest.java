package com.google.android.datatransport.cct.internal;

/** Plain stand-in for DataTransport CCT's BatchedLogRequest (logging upload; not served). */
public abstract class BatchedLogRequest {
}
