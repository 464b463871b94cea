package b5;

/** Plain stand-in for DataTransport's TransportContext (logging upload; not served). */
public abstract class i_2 {
}
