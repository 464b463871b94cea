package com.google.android.gms.tasks;

/** Plain stand-in for the Play services Task Continuation (not served). */
public interface Continuation {
    Object then(Task task);
}
