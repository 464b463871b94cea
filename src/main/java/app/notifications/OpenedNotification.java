package app.notifications;

import org.json.JSONObject;

/**
 * An opened push notification, as the OneSignal opened handler hands it to
 * app.locator.CaltanorApplication.onNotificationOpened: the payload's custom data and whether the
 * app was in the foreground.
 */
public final class OpenedNotification {
    public final Payload payload;
    public final boolean appInFocus;

    public OpenedNotification(Payload payload, boolean appInFocus) {
        this.payload = payload;
        this.appInFocus = appInFocus;
    }

    public static final class Payload {
        // The push's custom data (url, type, chat_id, order_id, order_number, market_id); null
        // when the push has none.
        public final JSONObject additionalData;

        public Payload(JSONObject additionalData) {
            this.additionalData = additionalData;
        }

        @Override
        public String toString() {
            return "Payload(additionalData=" + this.additionalData + ')';
        }
    }
}
