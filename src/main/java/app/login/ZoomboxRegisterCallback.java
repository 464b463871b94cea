/*
 * Shows the result of a Zoombox registration on ZoomboxUserRegistrationActivity as an alert. A
 * non-null customer with no error gives a success dialog, and error "400" gives a
 * failed-registration dialog. Those two get an OK button wired to LoginDialogClickListener with
 * the login intent and 0 or 1. Any other outcome shows a warning whose OK button only closes it.
 */
package app.login;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.model.crm.CustomerCRMZoombox;

import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ZoomboxRegisterCallback extends Lambda implements Function2 {
    public final ZoomboxUserRegistrationActivity activity;

    public ZoomboxRegisterCallback(ZoomboxUserRegistrationActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object customer, Object errorCode) {
        CustomerCRMZoombox userRegister = (CustomerCRMZoombox) customer;
        String error = (String) errorCode;
        Intent intentLogin = new Intent(activity, LoginCRMActivity.class);
        AlertDialog.Builder builder;
        LoginDialogClickListener clickListener;
        // A null error with a null customer falls into the else branch and, not being "400", gets
        // the generic warning.
        if(error == null && userRegister != null) {
            builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.success);
            builder.setMessage(R.string.user_register);
            // 0 marks the success case for the listener, and 1 marks the "400" case below.
            clickListener = new LoginDialogClickListener(activity, intentLogin, 0);
        } else {
            // areEqual compares safely when the error is null.
            if(Intrinsics.areEqual(error, "400")) {
                builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(R.string.alert_somenthing_wrong);
                builder.setMessage(R.string.unsuccess_register);
                clickListener = new LoginDialogClickListener(activity, intentLogin, 1);
            } else {
                // Built and shown in one chain with a null listener, then returns early so the
                // shared button setup below does not run.
                new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle).setTitle(R.string.warning).setMessage(R.string.zoombox_register_message_error).setPositiveButton(R.string.ok, null).show();
                return Unit.INSTANCE;
            }
        }
        // Reached only from the success and "400" branches, so builder and clickListener are
        // always set here.
        builder.setPositiveButton(R.string.ok, clickListener);
        builder.show();
        return Unit.INSTANCE;
    }
}
