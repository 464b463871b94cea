package com.google.android.gms.common.internal;

import android.text.TextUtils;

/** Plain stand-in for the Play services Preconditions (not served): checkNotEmpty. */
public final class Preconditions {
  public static String checkNotEmpty(String value) {
    if (TextUtils.isEmpty(value)) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return value;
  }
}
