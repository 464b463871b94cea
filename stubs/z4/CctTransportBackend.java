package z4;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

/** Plain stand-in for DataTransport's CctTransportBackend (logging upload; not served). */
public final class CctTransportBackend {
    /** readTimeout. */
    public int g;
    /** dataEncoder. */
    public DataEncoder a_4;

    /** CctTransportBackend.HttpRequest: url, requestBody, apiKey. */
    public static final class a {
        public URL a;
        public a5.o_2 b;
        public String c;
    }

    /** CctTransportBackend.HttpResponse: code, redirectUrl, nextRequestWaitMillis. */
    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int code, URL redirectUrl, long nextRequestWaitMillis) {
            a = code;
            b = redirectUrl;
            c = nextRequestWaitMillis;
        }
    }
}
