package g5;

import b5.i_2;

/** Plain stand-in for DataTransport's EventStore (logging upload; not served): cleanUp, loadActiveContexts. */
public interface c_2 {
    int n();

    Iterable<i_2> S();
}
