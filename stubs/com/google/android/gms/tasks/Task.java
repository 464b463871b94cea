package com.google.android.gms.tasks;

/** Plain stand-in for the Play services Task (not served; Firebase sign-in). */
public abstract class Task {
    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();
}
