/*
 * Opens an InfoDialog over the products screen with the received notice when no error string came
 * back. Unlike the address variant, it shows the dialog without checking whether the activity is
 * finishing.
 */
package app.callbacks;

import app.delivery.InfoDialog;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.AppNotice;

public final class AppNoticeDisplayHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final ProductsActivity activity;
    public AppNoticeDisplayHandler(ProductsActivity activity) {
        super(2);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object noticeArg, Object errorArg) {
        AppNotice notice = (AppNotice)noticeArg;
        
        String error = (String)errorArg;
        
        if (error == null && notice != null) {
            new InfoDialog(this.activity, notice).show();
        }
        
        return kotlin.Unit.INSTANCE;
    }
}
