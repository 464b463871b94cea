/*
 * Shows a notice in an InfoDialog over the address screen when the callback gets a notice and no
 * error string. It takes the notice and the error and always returns Unit.
 */
package app.callbacks;

import app.delivery.InfoDialog;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.AppNotice;

public final class AddressNoticeDisplayHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final AddressActivity activity;
    public AddressNoticeDisplayHandler(AddressActivity activity) {
        super(2);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object noticeArg, Object errorArg) {
        AppNotice notice = (AppNotice)noticeArg;
        
        String error = (String)errorArg;
        
        if (error == null && notice != null) {
            InfoDialog infoDialog = new InfoDialog(this.activity, notice);
            // A finishing activity has no window to host a new dialog, so the dialog is built but
            // not shown then.
            if(!this.activity.isFinishing()) {
                infoDialog.show();
            }
        }
        
        return kotlin.Unit.INSTANCE;
    }
}
