package com.google.android.datatransport.cct.internal;

import java.io.Reader;

/** Plain stand-in for DataTransport CCT's LogResponse (logging upload; not served). */
public abstract class LogResponse {
    /** Reads nothing and asks for no wait. */
    public static LogResponse fromJson(Reader reader) {
        return new AutoValue_LogResponse(0L);
    }
}
