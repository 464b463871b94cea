package com.caltanor.core.activities;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * OK of the order error dialog: opens the screen picked for the error, if any.
 */
public final class IntentDialogCallback extends Lambda implements Function0 {
    public final Intent next;
    public final OrderFinalizationActivity activity;

    public IntentDialogCallback(Intent next, OrderFinalizationActivity activity) {
        super(0);
        this.next = next;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        if (this.next != null) {
            this.activity.startActivity(this.next);
        }
        return Unit.INSTANCE;
    }
}
