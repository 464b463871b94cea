package b7;

/** Plain stand-in for the Play services OnFailureListener (not served): onFailure(e). */
public interface e_2 {
    void h(Exception e);
}
