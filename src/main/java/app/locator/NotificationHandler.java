package app.locator;

import app.notifications.OpenedNotification;

/**
 * OneSignal push handler set on the init builder by CaltanorApplication: kind 0 is the received
 * handler, kind 1 the opened handler.
 */
public final class NotificationHandler {
    public final CaltanorApplication application;
    public final int kind;

    public NotificationHandler(CaltanorApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    public final void handle(OpenedNotification notification) {
        // Only an opened push is routed; a received one is left to OneSignal's own display.
        if (this.kind == 1) {
            this.application.onNotificationOpened(notification);
        }
    }
}
