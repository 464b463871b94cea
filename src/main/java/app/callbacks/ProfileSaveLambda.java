/*
 * Continues the profile edit flow once the base profile save returns (profile, error). On success
 * it picks one of three routes from the captured CRM module. With registering enabled and company
 * CRMCompany.MERCAFACIL, it calls the screen's saveProfile(false). With CRMCompany.IZIO, it builds
 * a customer record from the form and the stored profile, then either registers a new CRM customer
 * or posts an update. Otherwise it shows the profile-updated toast and finishes the screen. On
 * error it closes the blocking dialog, shows a short toast and keeps the screen open.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import caltanor.fgl.com.donadecasa.databinding.EditProfileActivityBinding;
import app.brand.BrandRepository;
import dialogs.DialogHolder;
import services.ResponseHandler;
import services.ToastHolder;
import http.HttpRequestsKt;

import com.caltanor.core.activities.EditProfileActivity;
import com.caltanor.core.enums.CRMCompany;
import com.caltanor.core.enums.Gender;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.crm.IzioCRMCustomer;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import caltanor.fgl.com.donadecasa.R;

import org.json.JSONObject;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.json.FuelJsonKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileSaveLambda extends Lambda implements Function2 {
    public final CRMModule module;
    public final EditProfileActivity activity;

    @Override
    public Object invoke(Object profileObject, Object errorObject) {
        UserProfile userProfile = (UserProfile)profileObject;
        String error = (String)errorObject;
        if(error == null) {
            CRMModule crmModule = this.module;
            Boolean enableRegistering;
            boolean registeringEnabled;
            // enableRegistering is a nullable Boolean. A null module or a null flag both default
            // to true, so only an explicit false skips the CRM routes. Example: a module with
            // company MERCAFACIL and a null flag counts as enabled.
            if(crmModule != null && (enableRegistering = crmModule.getEnableRegistering()) != null) {
                registeringEnabled = enableRegistering;
            }
            else {
                registeringEnabled = true;
            }
            // Hands off to saveProfile(false) and returns at once: this callback shows no toast,
            // does not finish the screen and leaves the dialog alone.
            if(registeringEnabled && (this.module == null ? null : this.module.getCompany()) == CRMCompany.MERCAFACIL) {
                this.activity.saveProfile(false);
                return Unit.INSTANCE;
            }
            // The same default is worked out again for the second company check. A module with
            // enableRegistering set to false falls through to the plain success toast.
            CRMModule izioModule = this.module;
            Boolean izioEnableRegistering;
            boolean izioRegisteringEnabled;
            if(izioModule != null && (izioEnableRegistering = izioModule.getEnableRegistering()) != null) {
                izioRegisteringEnabled = izioEnableRegistering;
            }
            else {
                izioRegisteringEnabled = true;
            }
            if(izioRegisteringEnabled && (this.module == null ? null : this.module.getCompany()) == CRMCompany.IZIO) {
                EditProfileActivity editProfileActivity = this.activity;
                // Every field read re-checks the screen's view binding, and an unset binding
                // throws before any request is built.
                EditProfileActivityBinding zipCodeBinding = editProfileActivity.binding;
                if(zipCodeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only the zip code goes through EditTextUtils.getNormalizedText; the other form
                // fields are taken as typed.
                String zipCode = EditTextUtils.getNormalizedText(zipCodeBinding.zipCodeField);
                EditProfileActivityBinding addressBinding = editProfileActivity.binding;
                if(addressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String address = addressBinding.addressField.getText().toString();
                EditProfileActivityBinding neighborhoodBinding = editProfileActivity.binding;
                if(neighborhoodBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String neighborhood = neighborhoodBinding.neighborhoodField.getText().toString();
                EditProfileActivityBinding numberBinding = editProfileActivity.binding;
                if(numberBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String number = numberBinding.numberField.getText().toString();
                EditProfileActivityBinding complementBinding = editProfileActivity.binding;
                if(complementBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String complement = complementBinding.complementField.getText().toString();
                EditProfileActivityBinding cityBinding = editProfileActivity.binding;
                if(cityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String city = cityBinding.cityField.getText().toString();
                EditProfileActivityBinding stateBinding = editProfileActivity.binding;
                if(stateBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String state = stateBinding.stateOrPaymentTypesView.getText().toString();
                // The record maps CRM field names to values, mixing form text with the stored
                // profile. Name, email and birth date come from userProfile, the document and
                // mobile number have their formatting stripped, and the address fields come from
                // the form.
                Pair[] fields = new Pair[19];
                fields[0] = new Pair<>("nom_pessoa", editProfileActivity.userProfile.getName());
                fields[1] = new Pair<>("cod_cpf", HttpRequestsKt.stripPhoneFormatting(editProfileActivity.userProfile.getDocument()));
                fields[2] = new Pair<>("des_endereco", address);
                fields[3] = new Pair<>("des_nro_endereco", number);
                fields[4] = new Pair<>("des_complemento", complement);
                fields[5] = new Pair<>("des_nro_celular", HttpRequestsKt.stripPhoneFormatting(editProfileActivity.userProfile.getTelephone()));
                fields[6] = new Pair<>("dat_aniversario", editProfileActivity.userProfile.parseBirthDate());
                Gender gender = editProfileActivity.userProfile.getGender();
                // With no gender the value is an empty string; otherwise it is the gender's
                // numeric Izio value. The map can therefore hold either a String or an Integer
                // under this key.
                Object genderValue = gender == null ? "" : Integer.valueOf(gender.getIzioValue());
                fields[7] = new Pair<>("des_sexo", genderValue);
                // The active flag, the CRM-use flag and both email flags are always sent as 1, and
                // the landline is always null.
                fields[8] = new Pair<>("bol_ativo", 1);
                fields[9] = new Pair<>("bol_utiliza_crm", 1);
                fields[10] = new Pair<>("des_cep", zipCode);
                fields[11] = new Pair<>("des_cidade", city);
                fields[12] = new Pair<>("des_estado", state);
                fields[13] = new Pair<>("des_telefone_fixo", null);
                fields[14] = new Pair<>("des_bairro", neighborhood);
                fields[15] = new Pair<>("des_email", editProfileActivity.userProfile.getEmail());
                fields[16] = new Pair<>("bol_email_cadastrado", 1);
                fields[17] = new Pair<>("bol_email_valido", 1);
                // The push device id is read from the screen's preferences under PUSH_USER_ID_KEY.
                fields[18] = new Pair<>("des_device_id_push", editProfileActivity.preferences.getString("PUSH_USER_ID_KEY"));
                // A mutable map is needed because the birthday, day and month, and cod_pessoa
                // entries are added below.
                Map user = MapsKt.mutableMapOf(fields);
                try {
                    // A missing or unparseable birth date gives no date, and the request goes
                    // without the day and month.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    dateFormat.setTimeZone(TimeZone.getDefault());
                    String birthDate = editProfileActivity.userProfile.getBirthDate();
                    // This ParsePosition overload reports failure by returning null rather than
                    // throwing ParseException.
                    Date date = dateFormat.parse((birthDate == null ? "" : birthDate), new ParsePosition(0));
                    if(date != null) {
                        // The calendar uses the same default time zone as the parser, so the day
                        // and month it reads back match the typed date.
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        calendar.setTime(date);
                        user.put("dia_aniversario", calendar.get(Calendar.DAY_OF_MONTH));
                        // Calendar months are zero-based. For "15/03/1990", dia_aniversario is 15
                        // and mes_aniversario is 3.
                        user.put("mes_aniversario", calendar.get(Calendar.MONTH) + 1);
                    }
                    IzioCRMCustomer crmCustomer = editProfileActivity.crmCustomer;
                    // With no CRM customer loaded, the record goes to registerUser instead of the
                    // update. The dialog is closed first, and RegisterUserCallback receives the
                    // built map.
                    if(crmCustomer == null) {
                        Dialog dialog = DialogHolder.dialog;
                        if(dialog != null && dialog.isShowing()) {
                            Dialog currentDialog = DialogHolder.dialog;
                            if(currentDialog != null) {
                                currentDialog.dismiss();
                            }
                        }
                        editProfileActivity.registerUser(new RegisterUserCallback(editProfileActivity, user));
                        return Unit.INSTANCE;
                    }
                    // The update carries the loaded customer's id under cod_pessoa.
                    user.put("cod_pessoa", crmCustomer.getId());
                    ActivityUiPoster activityUiPoster = new ActivityUiPoster(editProfileActivity);
                    Intrinsics.checkNotNullParameter(user, "user");
                    Intrinsics.checkNotNullParameter(activityUiPoster, "callBack");
                    // A missing CRM module or base URL leaves the base empty, so the URL is the
                    // bare path.
                    String baseUrl = "";
                    CRMModule urlModule = BrandRepository.getCrmModule();
                    if(urlModule != null) {
                        String moduleBaseUrl = urlModule.getBaseURL();
                        if(moduleBaseUrl != null) {
                            baseUrl = moduleBaseUrl;
                        }
                    }
                    // The {tokenAutenticacao} placeholder stays in the URL text here. The CRM
                    // module's token, or null, is passed separately to jsonRequestWithAuthToken.
                    String url = Intrinsics.stringPlus(baseUrl, "/PessoaRest/api/Pessoa/AtualizarPessoa/{tokenAutenticacao}");
                    String body = new JSONObject(user).toString();
                    Intrinsics.checkNotNullExpressionValue(body, "JSONObject(user).toString()");
                    // On success the poster gets the response object's message through optString,
                    // which gives an empty string when that key is absent. On failure it gets
                    // errorText of the error.
                    CRMModule tokenModule = BrandRepository.getCrmModule();
                    // The response goes to ActivityUiPoster. This branch shows no toast and doesn't
                    // finish the activity itself.
                    FuelJsonKt.responseJson(HttpRequestsKt.jsonRequestWithAuthToken(url, (tokenModule != null ? tokenModule.getToken() : null), Method.POST, body, null), (request, response, result) -> activityUiPoster.invoke(result.component2() == null ? result.get().obj().optString("message") : HttpRequestsKt.errorText(result.component2())));
                }
                catch(Exception e) {
                    // A request that cannot be built is reported like a failed one.
                    new ActivityUiPoster(editProfileActivity).invoke(e.getMessage());
                }
                // Returns as soon as the request is started, before any response arrives.
                return Unit.INSTANCE;
            }
            // Reached when there is no module, when registering is explicitly off, or when the
            // company is neither of the two handled values. The toast uses the application
            // context, and the activity finishes right after the toast is shown.
            Context applicationContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            String message = this.activity.getString(R.string.perfilAtualizado);
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            Toast previousToast = ToastHolder.toast;
            if(previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            // Unlike the cart list callbacks, both toasts in this class are short.
            ToastHolder.toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT);
            Toast newToast = ToastHolder.toast;
            if(newToast != null) {
                newToast.show();
            }
            this.activity.finish();
        }
        else {
            Context applicationContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            // An error of "timeout" yields "Ocorreram erros ao salvar seus dados (timeout)".
            String message = "Ocorreram erros ao salvar seus dados (" + error + ')';
            // The screen stays open to try again, so the blocking dialog closes.
            if (DialogHolder.dialog != null) DialogHolder.dialog.dismiss();
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            Toast previousToast = ToastHolder.toast;
            if(previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            ToastHolder.toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT);
            Toast newToast = ToastHolder.toast;
            if(newToast != null) {
                newToast.show();
            }
        }
        return Unit.INSTANCE;
    }

    public ProfileSaveLambda(CRMModule module, EditProfileActivity editProfileActivity) {
        super(2);
        this.module = module;
        this.activity = editProfileActivity;
    }
}
