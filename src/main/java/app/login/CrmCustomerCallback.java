/*
 * Receives a CRM customer lookup as a (customer, error) pair. With no error, it stores the
 * customer on the activity. A registered customer is marked as logged in, its CPF is saved after
 * stripPhoneFormatting, and the brand's CRM activity opens while the login screen closes. An
 * unregistered customer goes to handleUnregisteredUser. A non-null error string replaces the
 * shared toast with a message that embeds it.
 */
package app.login;

import android.content.Intent;
import android.widget.Toast;

import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.model.crm.CustomerCRMPropz;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import http.HttpRequestsKt;
import kotlin.Unit;
import services.ToastHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CrmCustomerCallback extends Lambda implements Function2 {
    public final LoginCRMActivity activity;
    public final String cpf;

    public CrmCustomerCallback(LoginCRMActivity activity, String cpf) {
        super(2);
        this.activity = activity;
        this.cpf = cpf;
    }

    @Override
    public Object invoke(Object result, Object error) {
        CustomerCRMPropz customerCRMPropz = (CustomerCRMPropz) result;
        // The error string alone decides the branch: any non-null value, even an empty one, counts
        // as failure whatever the customer value is.
        String message = (String) error;
        if (message == null) {
            LoginCRMActivity loginCRMActivity = this.activity;
            // The customer is assigned before the null check, so a null result with no error
            // clears any earlier customer and then does nothing else.
            loginCRMActivity.customer = customerCRMPropz;
            if (customerCRMPropz != null) {
                String cpf = this.cpf;
                if (customerCRMPropz.isRegistered()) {
                    PreferencesStore preferencesStore = loginCRMActivity.preferences;
                    if (preferencesStore != null) {
                        preferencesStore.putBoolean("IS_CRM_LOGGED", Boolean.TRUE);
                    }
                    PreferencesStore userPreferences = loginCRMActivity.preferences;
                    if (userPreferences != null) {
                        // The same stripped CPF is saved as CRM_USER_ID and sent as the USER_CPF
                        // extra below, so both hold the same value.
                        userPreferences.putString("CRM_USER_ID", HttpRequestsKt.stripPhoneFormatting(cpf));
                    }
                    Class crmActivityClass = BrandRepository.getCrmActivityClass();
                    Intent intent = new Intent(loginCRMActivity, crmActivityClass);
                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the
                    // target. finish() then drops the login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("USER_CPF", HttpRequestsKt.stripPhoneFormatting(cpf));
                    loginCRMActivity.startActivity(intent);
                    loginCRMActivity.finish();
                } else {
                    LoginCRMActivity.handleUnregisteredUser(loginCRMActivity);
                }
            }
        } else {
            LoginCRMActivity loginCRMActivity = this.activity;
            // Cancels any previous shared toast so a new error replaces it instead of queueing
            // behind it.
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            // For example, an error "timeout" gives "Ocorreram erros ao consultar suas informações
            // (timeout)"; the char ')' appends the closing parenthesis.
            ToastHolder.toast = Toast.makeText(loginCRMActivity, "Ocorreram erros ao consultar suas informações (" + message + ')', Toast.LENGTH_LONG);
            Toast currentToast = ToastHolder.toast;
            if (currentToast != null) {
                currentToast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
