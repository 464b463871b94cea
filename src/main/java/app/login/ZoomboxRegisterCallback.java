package app.login;

import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.model.crm.CustomerCRMZoombox;

import caltanor.fgl.com.donadecasa.R;

/**
 * Two-argument callback for a registration result. It shows a dialog whose OK listener gets an
 * Intent for LoginCRMActivity.
 */
public final class ZoomboxRegisterCallback extends td.j_2 implements sd.p {
    public final ZoomboxUserRegistrationActivity activity;

    public ZoomboxRegisterCallback(ZoomboxUserRegistrationActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object d(Object customer, Object errorCode) {
        CustomerCRMZoombox userRegister = (CustomerCRMZoombox) customer;
        String error = (String) errorCode;
        Intent intentLogin = new Intent(activity, LoginCRMActivity.class);
        androidx.appcompat.app.b.a mbuilder;
        LoginDialogClickListener clickListener;
        // Success needs both a null error and a non-null customer. A null error with a null
        // customer takes the else path.
        if(error == null && userRegister != null) {
            mbuilder = new androidx.appcompat.app.b.a(activity, R.style.AppCompatAlertDialogStyle);
            mbuilder.i(R.string.success);
            mbuilder.c(R.string.user_register);
            // The listener gets 0 for success and 1 for the "400" case.
            clickListener = new LoginDialogClickListener(activity, intentLogin, 0);
        } else {
            // Only the "400" error code gets the unsuccessful-registration dialog.
            if(a0.d.c(error, "400")) {
                mbuilder = new androidx.appcompat.app.b.a(activity, R.style.AppCompatAlertDialogStyle);
                mbuilder.i(R.string.alert_somenthing_wrong);
                mbuilder.c(R.string.unsuccess_register);
                clickListener = new LoginDialogClickListener(activity, intentLogin, 1);
            } else {
                Context context = new ContextThemeWrapper(activity, androidx.appcompat.app.b.e(activity, R.style.AppCompatAlertDialogStyle));
                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                context.getText(R.string.warning);
                context.getText(R.string.zoombox_register_message_error);
                context.getText(R.string.ok);
                return id.n_2.a;
            }
        }
        // Both dialog branches share the OK button and the final display step.
        mbuilder.g(R.string.ok, clickListener);
        mbuilder.k();
        return id.n_2.a;
    }
}
