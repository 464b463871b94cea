package x3;

/** Plain stand-in for FirebaseUI's Resource (sign-in; not served): forSuccess c(value), forFailure a(e). */
public final class g_2<T> {
    /** The state. */
    public final h_2 a;

    private g_2(h_2 state) {
        a = state;
    }

    public static <T> g_2<T> a(Exception e) {
        return new g_2<>(h_2.FAILURE);
    }

    public static <T> g_2<T> c(T value) {
        return new g_2<>(h_2.SUCCESS);
    }
}
