/*
 * Holds fields only and uploads nothing, unlike DataTransport's backend, which sends log batches
 * over HTTP.
 */
package com.google.android.datatransport.cct;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

/** Plain stand-in for DataTransport's CctTransportBackend (logging upload; not served). */
public final class CctTransportBackend {
    public int readTimeout;
    public DataEncoder dataEncoder;

    /** CctTransportBackend.HttpRequest. */
    public static final class HttpRequest {
        public URL url;
        public BatchedLogRequest requestBody;
        public String apiKey;
    }

    /** CctTransportBackend.HttpResponse. */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
