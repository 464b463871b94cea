package b7;

/** Plain stand-in for the Play services Task Continuation (not served): then(task). */
public interface a {
    Object m(i_2 task);
}
