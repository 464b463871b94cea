package com.google.android.gms.common.api;

/** Plain stand-in for the Play services ResolvableApiException (not served; sign-in). */
public class ResolvableApiException extends ApiException {
}
