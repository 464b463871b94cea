package a5;

import java.io.Reader;

/** Plain stand-in for DataTransport CCT's LogResponse (logging upload; not served). */
public abstract class s_2 {
    /** LogResponse.fromJson(reader): reads nothing and asks for no wait. */
    public static s_2 a(Reader reader) {
        return new m_2(0L);
    }
}
