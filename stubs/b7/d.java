package b7;

/** Plain stand-in for the Play services OnCompleteListener (not served): onComplete(task). */
public interface d {
    void f(i_2 task);
}
