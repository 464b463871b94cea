package a5;

/** Plain stand-in for DataTransport CCT's BatchedLogRequest (logging upload; not served). */
public abstract class o_2 {
}
