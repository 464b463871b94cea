package com.google.android.gms.tasks;

/** Plain stand-in for the Play services OnCompleteListener (not served). */
public interface OnCompleteListener {
    void onComplete(Task task);
}
