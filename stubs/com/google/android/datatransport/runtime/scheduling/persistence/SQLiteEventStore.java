package com.google.android.datatransport.runtime.scheduling.persistence;

/** Plain stand-in for DataTransport's SQLiteEventStore (logging upload; not served). */
public final class SQLiteEventStore {
    /** SQLiteEventStore.Function. */
    public interface Function {
        Object apply(Object input);
    }

    /** SQLiteEventStore.Metadata. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
