/*
 * Starts the create-password chain. A customer leads to a POST signed with the CRM module's token,
 * whose reply reaches PasswordUpdateCallback, which then signs in with the new password through
 * AutoLoginCallback. A null customer sends nothing and instead dismisses the shared dialog and
 * replaces the shared toast with an error. The activity, login and password given to the
 * constructor are passed unchanged down this chain.
 */
package app.login;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.crm.IzioCRMCustomer;

import app.brand.BrandRepository;
import app.callbacks.JsonMapHelper;
import http.HttpRequestsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import com.github.kittinunf.fuel.core.Method;
import dialogs.DialogHolder;
import services.ResponseHandler;
import services.ToastHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the customer record and posts a create-password request built from its CPF, email and
 * birth date plus the new password. The response goes through ResponseHandler to
 * PasswordUpdateCallback.
 */
public final class CreatePasswordCallback extends Lambda implements Function1 {
    /**
     * The new password is sent in the body under nom_senha and is kept for the follow-up sign-in.
     */
    public final String password;
    public final LoginCRMActivity activity;
    public final String login;

    public CreatePasswordCallback(String password, LoginCRMActivity activity, String login) {
        super(1);
        this.password = password;
        this.activity = activity;
        this.login = login;
    }

    @Override
    public Object invoke(Object result) {
        IzioCRMCustomer izioCRMCustomer = (IzioCRMCustomer) result;
        Unit optionalResult = null;
        if (izioCRMCustomer != null) {
            String passwordToCreate = this.password;
            LoginCRMActivity loginCRMActivity = this.activity;
            String login = this.login;
            String cpf = izioCRMCustomer.getCpf();
            String email = izioCRMCustomer.getEmail();
            String birthDate = izioCRMCustomer.getBirthDate();
            // The callback is built before the request so that the same login and password reach
            // the sign-in step once the server answers.
            PasswordUpdateCallback passwordCallback = new PasswordUpdateCallback(loginCRMActivity, login, passwordToCreate);
            CRMModule crmModule = BrandRepository.getCrmModule();
            // A missing CRM module or base URL falls back to an empty string, leaving a relative
            // path such as "/PessoaRest/api/Pessoa/CriarSenha/{tokenAutenticacao}" instead of
            // failing here.
            String baseURL = crmModule == null ? null : crmModule.getBaseURL();
            if (baseURL == null) {
                baseURL = "";
            }
            // The {tokenAutenticacao} segment is written literally here; the token itself is
            // passed separately as the second argument of jsonRequestWithAuthToken.
            String url = baseURL + "/PessoaRest/api/Pessoa/CriarSenha/{tokenAutenticacao}";
            String mapToJsonString = JsonMapHelper.mapToJsonString(MapsKt.mapOf(new Pair<>("cod_cpf", cpf), new Pair<>("des_email", email), new Pair<>("dat_aniversario", birthDate), new Pair<>("nom_senha", passwordToCreate)), "JSONObject(parameters).toString()");
            // The module is read a second time, so the URL and the token each come from whatever
            // getCrmModule returns at that moment; a null module sends a null token.
            CRMModule tokenModule = BrandRepository.getCrmModule();
            HttpRequestsKt.jsonRequestWithAuthToken(url, tokenModule == null ? null : tokenModule.getToken(), Method.POST, mapToJsonString, null).response(new ResponseHandler(passwordCallback));
            optionalResult = Unit.INSTANCE;
        }
        // Runs only for a null customer. Because no request follows, this path has to dismiss the
        // shared dialog itself; on the success path, a later callback in the chain ends it.
        if (optionalResult == null) {
            LoginCRMActivity loginCRMActivity = this.activity;
            Dialog dialog = DialogHolder.dialog;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    Dialog currentDialog = DialogHolder.dialog;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                }
            }
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            ToastHolder.toast = Toast.makeText(loginCRMActivity, "Ocorreram erros ao atualizar sua senha.", Toast.LENGTH_LONG);
            Toast currentToast = ToastHolder.toast;
            if (currentToast != null) {
                currentToast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
