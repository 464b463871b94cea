package com.google.android.gms.common.api;

import android.app.PendingIntent;

/** Plain stand-in for the Play services Status (not served; sign-in): its resolution. */
public final class Status {
    public PendingIntent resolution;
}
