package h4;

/** Plain stand-in for FirebaseUI's ViewModelBase (sign-in; not served): results posted to f_3 are dropped. */
public class b {
    public final Operation f_3 = new Operation();

    /** The operation live data: setValue(value). */
    public static final class Operation {
        public void i(Object value) {
        }
    }
}
