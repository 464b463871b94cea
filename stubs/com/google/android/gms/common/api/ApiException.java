package com.google.android.gms.common.api;

/** Plain stand-in for the Play services ApiException (not served; sign-in). */
public class ApiException extends Exception {
    public Status mStatus;
}
