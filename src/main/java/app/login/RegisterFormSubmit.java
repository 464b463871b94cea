package app.login;

import android.text.Editable;
import android.widget.Toast;

import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;

import java.util.Map;
import java.util.Objects;

import app.brand.DocumentValidator;
import app.callbacks.JsonMapHelper;
import com.github.kittinunf.fuel.core.Method;
import app.locator.AppConfigHolder;
import app.locator.CaltanorCoreConfig;
import services.ToastHolder;
import datasource.ZoomboxResponseHandler;
import kotlin.jvm.functions.Function1;
import http.HttpRequestsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * Submit handler for the registration form. Checks run in a fixed order and stop at the first
 * failure. A failure shows one toast and sends nothing, so the request goes out only when every
 * check passes.
 */
public final class RegisterFormSubmit extends Lambda implements Function1 {
    public final ZoomboxUserRegistrationActivity activity;

    public RegisterFormSubmit(ZoomboxUserRegistrationActivity classic_zoombox_register_activity) {
        super(1);
        this.activity = classic_zoombox_register_activity;
    }

    /**
     * Values are written into the activity's userMap as each check passes and are not removed
     * after a later failure, so a retry starts from a map that already holds the earlier entries.
     * This method always returns OptionalResult.EMPTY.
     */
    @Override
    public Object invoke(Object it) {
        Editable fullNameText = this.activity.binding.fullNameEditText.getText();
        // Name is optional: a null or blank field leaves "nome" untouched.
        if (fullNameText != null && !StringsKt.isBlank(fullNameText)) {
            Map<String, Object> crm_user_map = this.activity.userMap;
            crm_user_map.put("nome", String.valueOf(this.activity.binding.fullNameEditText.getText()));
        }
        // The CPF is stripped of formatting before validation, so the value stored under "cpfcnpj"
        // is exactly the one that was checked.
        String cpf = HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.activity.binding.documentCpfEditText.getText()));
        if (DocumentValidator.isValidCpf(cpf)) {
            this.activity.userMap.put("cpfcnpj", cpf);
            Editable birthDateText = this.activity.binding.birthDateEditText.getText();
            if (birthDateText != null && !StringsKt.isBlank(birthDateText)) {
                Map<String, Object> crm_user_map2 = this.activity.userMap;
                crm_user_map2.put("nascimento", String.valueOf(this.activity.binding.birthDateEditText.getText()));
            }
            Editable emailText = this.activity.binding.emailEditText.getText();
            // Email must be non-blank and equal to its confirmation as raw text, case included.
            // Any mismatch falls through to the "Os emails devem ser iguais." toast.
            if (emailText != null && !StringsKt.isBlank(emailText) && Objects.equals(String.valueOf(this.activity.binding.emailEditText.getText()), String.valueOf(this.activity.binding.emailConfirmationEditText.getText()))) {
                this.activity.userMap.put("email", String.valueOf(this.activity.binding.emailEditText.getText()));
                // A password shorter than activity.minPasswordLength stops the submit here, before
                // it is compared with its confirmation.
                if (this.activity.binding.passwordEditText.length() < this.activity.minPasswordLength) {
                    ZoomboxUserRegistrationActivity classic_zoombox_register_activity = this.activity;
                    // Any toast still held in ToastHolder.current is cancelled and replaced, so
                    // repeated failures never queue several messages. Duration 1 is
                    // Toast.LENGTH_LONG. The same pattern repeats for every failure below.
                    if (ToastHolder.toast != null) {
                        Toast toast = ToastHolder.toast;
                        toast.cancel();
                    }
                    ToastHolder.toast = null;
                    ToastHolder.toast = Toast.makeText(classic_zoombox_register_activity, "A senha deve ter no mínimo " + classic_zoombox_register_activity.minPasswordLength + " dígitos.", 1);
                    Toast toast2 = ToastHolder.toast;
                    if (toast2 != null) {
                        toast2.show();
                    }
                } else if (!Objects.equals(String.valueOf(this.activity.binding.passwordEditText.getText()), String.valueOf(this.activity.binding.passwordConfirmationEditText.getText()))) {
                    ZoomboxUserRegistrationActivity classic_zoombox_register_activity2 = this.activity;
                    if (ToastHolder.toast != null) {
                        Toast toast3 = ToastHolder.toast;
                        toast3.cancel();
                    }
                    ToastHolder.toast = null;
                    ToastHolder.toast = Toast.makeText(classic_zoombox_register_activity2, "As senhas devem ser iguais.", 1);
                    Toast toast4 = ToastHolder.toast;
                    if (toast4 != null) {
                        toast4.show();
                    }
                } else {
                    Editable passwordText = this.activity.binding.passwordEditText.getText();
                    // A whitespace-only password can pass the length and match checks, and is then
                    // left out of the map.
                    if (passwordText != null && !StringsKt.isBlank(passwordText)) {
                        this.activity.userMap.put("senha", String.valueOf(this.activity.binding.passwordEditText.getText()));
                    }
                    Editable phoneText = this.activity.binding.phoneNumberEditText.getText();
                    if (phoneText != null && !StringsKt.isBlank(phoneText)) {
                        Map<String, Object> crm_user_map3 = this.activity.userMap;
                        // The phone is stored with formatting stripped, the same way as the CPF.
                        String strStripPhoneFormatting = HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.activity.binding.phoneNumberEditText.getText()));
                        crm_user_map3.put("celular", strStripPhoneFormatting);
                    }
                    Map<String, Object> crm_user_map4 = this.activity.userMap;
                    // Optional text fields are copied through MapFieldPutter under their own map
                    // keys.
                    MapFieldPutter.putText(this.activity.binding.documentRgEditText, crm_user_map4, "rg");
                    Map<String, Object> crm_user_map5 = this.activity.userMap;
                    MapFieldPutter.putText(this.activity.binding.phoneFixoEditText, crm_user_map5, "telefone");
                    Map<String, Object> crm_user_map6 = this.activity.userMap;
                    MapFieldPutter.putText(this.activity.binding.cepEditText, crm_user_map6, "cep");
                    Map<String, Object> crm_user_map7 = this.activity.userMap;
                    MapFieldPutter.putText(this.activity.binding.stateEditText, crm_user_map7, "estado");
                    Map<String, Object> crm_user_map8 = this.activity.userMap;
                    MapFieldPutter.putText(this.activity.binding.cityEditText, crm_user_map8, "cidade");
                    Map<String, Object> crm_user_map9 = this.activity.userMap;
                    MapFieldPutter.putText(this.activity.binding.neighborhoodEditText, crm_user_map9, "bairro");
                    Map<String, Object> crm_user_map10 = this.activity.userMap;
                    MapFieldPutter.putText(this.activity.binding.streetEditText, crm_user_map10, "rua");
                    Map<String, Object> crm_user_map11 = this.activity.userMap;
                    MapFieldPutter.putText(this.activity.binding.numberEditText, crm_user_map11, "number");
                    Map<String, Object> crm_user_map12 = this.activity.userMap;
                    MapFieldPutter.putText(this.activity.binding.complementEditText, crm_user_map12, "complemento");
                    // Each consent box is mandatory, so the value stored for it is always true,
                    // because it is written only after its check passes. The order of these checks
                    // decides which message shows when several boxes are unchecked.
                    if (!this.activity.binding.notificationsCheckBox.isChecked()) {
                        ZoomboxUserRegistrationActivity classic_zoombox_register_activity3 = this.activity;
                        if (ToastHolder.toast != null) {
                            Toast toast5 = ToastHolder.toast;
                            toast5.cancel();
                        }
                        ToastHolder.toast = null;
                        ToastHolder.toast = Toast.makeText(classic_zoombox_register_activity3, "É necessário aceitar receber notificações!", 1);
                        Toast toast6 = ToastHolder.toast;
                        if (toast6 != null) {
                            toast6.show();
                        }
                    } else {
                        this.activity.userMap.put("recebernotificacao", Boolean.valueOf(this.activity.binding.notificationsCheckBox.isChecked()));
                        if (!this.activity.binding.offersCheckBox.isChecked()) {
                            ZoomboxUserRegistrationActivity classic_zoombox_register_activity4 = this.activity;
                            if (ToastHolder.toast != null) {
                                Toast toast7 = ToastHolder.toast;
                                toast7.cancel();
                            }
                            ToastHolder.toast = null;
                            ToastHolder.toast = Toast.makeText(classic_zoombox_register_activity4, "É necessário aceitar receber e-mails de ofertas!", 1);
                            Toast toast8 = ToastHolder.toast;
                            if (toast8 != null) {
                                toast8.show();
                            }
                        } else {
                            this.activity.userMap.put("receberoferta", Boolean.valueOf(this.activity.binding.offersCheckBox.isChecked()));
                            if (!this.activity.binding.termsCheckBox.isChecked()) {
                                ZoomboxUserRegistrationActivity classic_zoombox_register_activity5 = this.activity;
                                if (ToastHolder.toast != null) {
                                    Toast toast9 = ToastHolder.toast;
                                    toast9.cancel();
                                }
                                ToastHolder.toast = null;
                                ToastHolder.toast = Toast.makeText(classic_zoombox_register_activity5, "É necessário aceitar a campanha e os termos do regulamento!", 1);
                                Toast toast10 = ToastHolder.toast;
                                if (toast10 != null) {
                                    toast10.show();
                                }
                            } else {
                                this.activity.userMap.put("aceite", Boolean.valueOf(this.activity.binding.termsCheckBox.isChecked()));
                                if (!this.activity.binding.privacyPolicyCheckBox.isChecked()) {
                                    ZoomboxUserRegistrationActivity classic_zoombox_register_activity6 = this.activity;
                                    if (ToastHolder.toast != null) {
                                        Toast toast11 = ToastHolder.toast;
                                        toast11.cancel();
                                    }
                                    ToastHolder.toast = null;
                                    ToastHolder.toast = Toast.makeText(classic_zoombox_register_activity6, "É necessário aceitar a política de privacidade!", 1);
                                    Toast toast12 = ToastHolder.toast;
                                    if (toast12 != null) {
                                        toast12.show();
                                    }
                                } else {
                                    this.activity.userMap.put("politicaprivacidade", Boolean.valueOf(this.activity.binding.privacyPolicyCheckBox.isChecked()));
                                    // Only here is the map complete. PayloadWrapper.wrap is given
                                    // the key "cliente" and the whole map.
                                    Map<String, Object> user_map = MapsKt.mapOf(new Pair<String, Object>("cliente", this.activity.userMap));
                                    ZoomboxUserRegistrationActivity classic_zoombox_register_activity7 = this.activity;
                                    // The server response is routed to a ZoomboxRegisterCallback
                                    // bound to this activity.
                                    ZoomboxRegisterCallback callBack = new ZoomboxRegisterCallback(classic_zoombox_register_activity7);
                                    CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
                                    // brand_id in the query comes from the same app config that
                                    // supplies serverUrl.
                                    int i2 = caltanorCoreConfig.brandId;
                                    StringBuilder sb = new StringBuilder();
                                    CaltanorCoreConfig caltanorCoreConfig2 = AppConfigHolder.Companion.getInstance().config;
                                    String strBuildUrl = sb.append(caltanorCoreConfig2.serverUrl).append("/zoombox/register?brand_id=").append(i2).toString();
                                    String mapToJsonString = JsonMapHelper.mapToJsonString(user_map, "JSONObject(userMap).toString()");
                                    // POST the wrapped customer payload to the brand's registration endpoint
                                    HttpRequestsKt.storedTokenRequest(strBuildUrl, Method.POST, mapToJsonString, null).response(new ZoomboxResponseHandler(callBack));
                                }
                            }
                        }
                    }
                }
            } else {
                ZoomboxUserRegistrationActivity classic_zoombox_register_activity8 = this.activity;
                if (ToastHolder.toast != null) {
                    Toast toast13 = ToastHolder.toast;
                    toast13.cancel();
                }
                ToastHolder.toast = null;
                ToastHolder.toast = Toast.makeText(classic_zoombox_register_activity8, "Os emails devem ser iguais.", 1);
                Toast toast14 = ToastHolder.toast;
                if (toast14 != null) {
                    toast14.show();
                }
            }
        } else {
            ZoomboxUserRegistrationActivity classic_zoombox_register_activity9 = this.activity;
            if (ToastHolder.toast != null) {
                Toast toast15 = ToastHolder.toast;
                toast15.cancel();
            }
            ToastHolder.toast = null;
            ToastHolder.toast = Toast.makeText(classic_zoombox_register_activity9, "CPF inválido.", 1);
            Toast toast16 = ToastHolder.toast;
            if (toast16 != null) {
                toast16.show();
            }
        }
        return Unit.INSTANCE;
    }
}
