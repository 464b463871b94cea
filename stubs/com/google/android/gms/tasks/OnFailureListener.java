package com.google.android.gms.tasks;

/** Plain stand-in for the Play services OnFailureListener (not served). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
