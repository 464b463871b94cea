package c9;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for Crashlytics' CrashlyticsReportPersistence (crash reports; not served): no report
 * files are kept, so every listing is empty.
 */
public final class f {
    /** The reports, priority-reports and native-reports directories. */
    public File c;
    public File e;
    public File d_3;

    /** combineReportFiles(lists). */
    public static List<File> a(List<File>... lists) {
        return new ArrayList<>();
    }

    /** getFilesInDirectory(dir, filter). */
    public static List<File> e(File dir, FilenameFilter filter) {
        return new ArrayList<>();
    }
}
