package com.google.android.datatransport.cct.internal;

/** Plain stand-in for DataTransport CCT's LogResponse value (logging upload; not served). */
public final class AutoValue_LogResponse extends LogResponse {
    public final long nextRequestWaitMillis;

    public AutoValue_LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
