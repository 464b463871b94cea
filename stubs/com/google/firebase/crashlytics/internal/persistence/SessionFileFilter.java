package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Plain stand-in for the filter of Crashlytics' report persistence that picks the files of one session
 * (crash reports; not served): accepts no file.
 */
public final class SessionFileFilter implements FilenameFilter {
    public SessionFileFilter(String sessionId) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return false;
    }
}
