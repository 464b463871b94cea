package ba;

import java.io.Writer;

/** Plain stand-in for Firebase encoders' JSON DataEncoder (logging upload; not served): writes nothing. */
public class d implements z9.a {
    /** encode(value, writer). */
    public void a(Object value, Writer writer) {
    }
}
