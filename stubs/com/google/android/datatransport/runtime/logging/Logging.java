package com.google.android.datatransport.runtime.logging;

/** Plain stand-in for DataTransport's Logging (not served): every log line is dropped. */
public final class Logging {
    public static void d(String tag, String message, Object argument) {
    }

    public static void e(String tag, String message, Throwable e) {
    }

    public static void i(String tag, String message) {
    }
}
