package com.onesignal;

/** Plain stand-in for OneSignal's idsAvailable task (push; not served): does nothing. */
public final class v0_2 implements Runnable {
    @Override
    public void run() {
    }
}
