package com.onesignal;

/** Plain stand-in for the task of OneSignal.idsAvailable that reports the ids (push; not served): does nothing. */
public final class IdsAvailableRunnable implements Runnable {
    @Override
    public void run() {
    }
}
