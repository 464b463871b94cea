package c9;

import java.io.File;
import java.io.FilenameFilter;

/** Plain stand-in for Crashlytics' session file filter (crash reports; not served): accepts no file. */
public final class b implements FilenameFilter {
    public b(String sessionId) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return false;
    }
}
