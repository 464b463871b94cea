/*
 * Registers the user with the brand's CRM once a password is chosen. It adds the password to the
 * user data map, shows a blocking loading dialog and posts the map as JSON to the person-insert
 * endpoint with the module's token. When a response has no error, its body text is saved in the
 * activity preferences. Every response is then passed to a ResponseHandler wrapping
 * ProfileSaveCallback.
 */
package app.callbacks;

import android.app.Activity;

import com.caltanor.core.activities.EditProfileActivity;
import com.caltanor.core.model.crm.CRMModule;

import java.util.Map;

import kotlin.Unit;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function1;
import http.HttpRequestsKt;
import com.github.kittinunf.fuel.core.Method;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import services.ResponseHandler;
import app.brand.BrandRepository;
import app.delivery.InfoDialog;

public final class RegisterUserCallback extends Lambda<Unit> implements Function1<String, Unit> {

    public final EditProfileActivity activity;
    public final Map<String, ?> userData;

    public RegisterUserCallback(EditProfileActivity activity, Map<String, ?> userData) {
        super(1);
        this.activity = activity;
        this.userData = userData;
    }

    @Override
    public Unit invoke(String password) {
        // A null password leaves the map unchanged. A non-null one is stored under nom_senha, so
        // the map passed in must be mutable.
        if (password != null) {
            ((Map) userData).put("nom_senha", password);
        }
        Activity context = activity;
        InfoDialog dialog = new InfoDialog(context, null, 3);
        DialogHolder.dialog = dialog;
        dialog.setCancelable(false);
        if (!context.isFinishing()) {
            InfoDialog shownDialog = DialogHolder.dialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
        ProfileSaveCallback callBack = new ProfileSaveCallback(activity, password);
        CRMModule module = BrandRepository.getCrmModule();
        String baseURL;
        // With no CRM module, or a module without a base URL, the base is an empty string and the
        // request URL is just the path.
        if (module == null || (baseURL = module.getBaseURL()) == null) {
            baseURL = "";
        }
        String url = Intrinsics.stringPlus(baseURL, "/PessoaRest/api/Pessoa/InserirPessoa/{tokenAutenticacao}");
        String body = JsonMapHelper.mapToJsonString(userData, "JSONObject(user).toString()");
        // The module is read again to get the token, so a missing module sends a null token.
        CRMModule tokenModule = BrandRepository.getCrmModule();
        ResponseHandler handler = new ResponseHandler(callBack);
        HttpRequestsKt.jsonRequestWithAuthToken(url, tokenModule != null ? tokenModule.getToken() : null,
                        Method.POST, body, null).response((request, response, result) -> {
            // The club answers with the new person (its cod_pessoa): kept, so the next save updates it.
            if (result.component2() == null) activity.preferences.putString("IZIO_CRM_CUSTOMER", HttpRequestsKt.responseText(result));
            return handler.invoke(request, response, result);
        });
        return Unit.INSTANCE;
    }
}
