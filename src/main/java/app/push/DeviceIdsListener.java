package app.push;

import app.locator.CaltanorApplication;

/**
 * OneSignal ids-available handler: keeps the device's push user id, which the profile and chat
 * requests send as the push player id.
 */
public final class DeviceIdsListener {
    public static final DeviceIdsListener INSTANCE = new DeviceIdsListener();

    private DeviceIdsListener() {
    }

    public final void idsAvailable(String userId, String registrationId) {
        CaltanorApplication.getDatabase().putString("PUSH_USER_ID_KEY", userId);
    }
}
