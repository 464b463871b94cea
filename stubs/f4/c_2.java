package f4;

/** Plain stand-in for DataTransport's Retries (logging upload; not served). */
public final class c_2 {
    /** Retries.Function: apply(input). */
    public interface a {
        Object a(Object input);
    }
}
