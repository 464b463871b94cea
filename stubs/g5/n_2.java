package g5;

/** Plain stand-in for DataTransport's SQLiteEventStore (logging upload; not served). */
public final class n_2 {
    /** SQLiteEventStore.Function: apply(input). */
    public interface b {
        Object a(Object input);
    }

    /** SQLiteEventStore.Metadata (key, value). */
    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String key, String value, Object unused) {
            a = key;
            b = value;
        }
    }
}
