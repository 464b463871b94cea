package com.google.android.datatransport.runtime.retries;

/** Plain stand-in for DataTransport's retries Function (logging upload; not served): apply(input). */
public interface Function {
    Object apply(Object input);
}
