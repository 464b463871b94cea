package a5;

/** Plain stand-in for DataTransport CCT's LogResponse value (logging upload; not served). */
public final class m_2 extends s_2 {
    /** nextRequestWaitMillis. */
    public final long a;

    public m_2(long nextRequestWaitMillis) {
        a = nextRequestWaitMillis;
    }
}
