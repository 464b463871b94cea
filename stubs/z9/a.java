package z9;

/** Plain stand-in for Firebase encoders' DataEncoder (logging upload; not served). */
public interface a {
}
