package b7;

/** Plain stand-in for the Play services Task (not served; Firebase sign-in): isSuccessful, getResult, getException. */
public abstract class i_2 {
    public abstract boolean s();

    public abstract Object o();

    public abstract Exception n();
}
