package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for Crashlytics' CrashlyticsReportPersistence (crash reports; not served): no report
 * files are kept, so every listing is empty.
 */
public final class CrashlyticsReportPersistence {
    public File reportsDirectory;
    public File priorityReportsDirectory;
    public File nativeReportsDirectory;

    public static List<File> combineReportFiles(List<File>... lists) {
        return new ArrayList<>();
    }

    public static List<File> getFilesInDirectory(File dir, FilenameFilter filter) {
        return new ArrayList<>();
    }
}
