/*
 * Opens an InfoDialog for a fetched notice only when the (notice, error) pair has no error and the
 * notice is non-null. Otherwise it does nothing, so a failed or empty fetch produces no message.
 */
package app.login;

import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.model.AppNotice;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.delivery.InfoDialog;

public final class NoticeCallback extends Lambda implements Function2 {
    public final LoginCRMActivity activity;

    public NoticeCallback(LoginCRMActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object result, Object error) {
        AppNotice appNotice = (AppNotice) result;
        String message = (String) error;
        if (message == null && appNotice != null) {
            new InfoDialog(this.activity, appNotice).show();
        }
        return Unit.INSTANCE;
    }
}
