package z9;

/** Plain stand-in for Firebase encoders' EncodingException (logging upload; not served). */
public final class c_2 extends RuntimeException {
}
