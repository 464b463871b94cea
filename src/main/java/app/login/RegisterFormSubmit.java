/*
 * Runs when the registration form is submitted. It checks the entered data in a fixed order: CPF,
 * email confirmation, password length, password confirmation, then four consent checkboxes. Each
 * accepted value is copied into the activity's userMap. The first failing check shows a toast and
 * ends the call. When every check passes, the map is wrapped, turned into JSON and POSTed to the
 * brand's zoombox registration endpoint, and ZoomboxRegisterCallback handles the reply.
 */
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

public final class RegisterFormSubmit extends Lambda implements Function1 {
    public final ZoomboxUserRegistrationActivity activity;

    public RegisterFormSubmit(ZoomboxUserRegistrationActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Values are written into the activity's userMap as each check passes and are not removed
     * after a later failure, so a retry starts from a map that already holds the earlier entries.
     * This method always returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object it) {
        Editable fullNameText = this.activity.binding.fullNameEditText.getText();
        // The name is optional. A blank name is skipped without any message.
        if (fullNameText != null && !StringsKt.isBlank(fullNameText)) {
            this.activity.userMap.put("nome", String.valueOf(this.activity.binding.fullNameEditText.getText()));
        }
        // The CPF is stripped of formatting before validation, and the stripped form is what gets
        // stored. A failed check goes to the "CPF inválido." branch at the end.
        String cpf = HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.activity.binding.documentCpfEditText.getText()));
        if (DocumentValidator.isValidCpf(cpf)) {
            this.activity.userMap.put("cpfcnpj", cpf);
            // The birth date is optional and is stored as typed.
            Editable birthDateText = this.activity.binding.birthDateEditText.getText();
            if (birthDateText != null && !StringsKt.isBlank(birthDateText)) {
                this.activity.userMap.put("nascimento", String.valueOf(this.activity.binding.birthDateEditText.getText()));
            }
            Editable emailText = this.activity.binding.emailEditText.getText();
            // The email must be non-blank and equal, as a string, to the confirmation field. A
            // blank email also falls to the "Os emails devem ser iguais." message.
            if (emailText != null && !StringsKt.isBlank(emailText) && Objects.equals(String.valueOf(this.activity.binding.emailEditText.getText()), String.valueOf(this.activity.binding.emailConfirmationEditText.getText()))) {
                this.activity.userMap.put("email", String.valueOf(this.activity.binding.emailEditText.getText()));
                // The count is of characters in the password field. For example, with a minimum of
                // 6, "12345" has length 5 and is rejected.
                if (this.activity.binding.passwordEditText.length() < this.activity.minPasswordLength) {
                    // Any toast still held in ToastHolder.toast is cancelled and replaced, so
                    // repeated failures never queue several messages. The same pattern repeats for
                    // every failure below.
                    if (ToastHolder.toast != null) {
                        ToastHolder.toast.cancel();
                    }
                    ToastHolder.toast = null;
                    ToastHolder.toast = Toast.makeText(activity, "A senha deve ter no mínimo " + activity.minPasswordLength + " dígitos.", Toast.LENGTH_LONG);
                    Toast toast = ToastHolder.toast;
                    if (toast != null) {
                        toast.show();
                    }
                } else if (!Objects.equals(String.valueOf(this.activity.binding.passwordEditText.getText()), String.valueOf(this.activity.binding.passwordConfirmationEditText.getText()))) {
                    if (ToastHolder.toast != null) {
                        ToastHolder.toast.cancel();
                    }
                    ToastHolder.toast = null;
                    ToastHolder.toast = Toast.makeText(activity, "As senhas devem ser iguais.", Toast.LENGTH_LONG);
                    Toast toast = ToastHolder.toast;
                    if (toast != null) {
                        toast.show();
                    }
                } else {
                    Editable passwordText = this.activity.binding.passwordEditText.getText();
                    // A password that passed both checks is still stored only if it is not blank.
                    if (passwordText != null && !StringsKt.isBlank(passwordText)) {
                        this.activity.userMap.put("senha", String.valueOf(this.activity.binding.passwordEditText.getText()));
                    }
                    Editable phoneText = this.activity.binding.phoneNumberEditText.getText();
                    if (phoneText != null && !StringsKt.isBlank(phoneText)) {
                        // The mobile number is optional. When present, it is stored stripped of
                        // formatting under "celular".
                        String phone = HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.activity.binding.phoneNumberEditText.getText()));
                        this.activity.userMap.put("celular", phone);
                    }
                    // The optional document, landline and address fields are handed to
                    // MapFieldPutter.putText together with their map keys.
                    MapFieldPutter.putText(this.activity.binding.documentRgEditText, this.activity.userMap, "rg");
                    MapFieldPutter.putText(this.activity.binding.phoneFixoEditText, this.activity.userMap, "telefone");
                    MapFieldPutter.putText(this.activity.binding.cepEditText, this.activity.userMap, "cep");
                    MapFieldPutter.putText(this.activity.binding.stateEditText, this.activity.userMap, "estado");
                    MapFieldPutter.putText(this.activity.binding.cityEditText, this.activity.userMap, "cidade");
                    MapFieldPutter.putText(this.activity.binding.neighborhoodEditText, this.activity.userMap, "bairro");
                    MapFieldPutter.putText(this.activity.binding.streetEditText, this.activity.userMap, "rua");
                    MapFieldPutter.putText(this.activity.binding.numberEditText, this.activity.userMap, "number");
                    MapFieldPutter.putText(this.activity.binding.complementEditText, this.activity.userMap, "complemento");
                    // The four checkboxes are checked in this order, and each one must be ticked.
                    // The value stored for each is therefore always true.
                    if (!this.activity.binding.notificationsCheckBox.isChecked()) {
                        if (ToastHolder.toast != null) {
                            ToastHolder.toast.cancel();
                        }
                        ToastHolder.toast = null;
                        ToastHolder.toast = Toast.makeText(activity, "É necessário aceitar receber notificações!", Toast.LENGTH_LONG);
                        Toast toast = ToastHolder.toast;
                        if (toast != null) {
                            toast.show();
                        }
                    } else {
                        // Stored only after the checkbox was confirmed ticked, so it is always
                        // Boolean.TRUE.
                        this.activity.userMap.put("recebernotificacao", Boolean.valueOf(this.activity.binding.notificationsCheckBox.isChecked()));
                        if (!this.activity.binding.offersCheckBox.isChecked()) {
                            if (ToastHolder.toast != null) {
                                ToastHolder.toast.cancel();
                            }
                            ToastHolder.toast = null;
                            ToastHolder.toast = Toast.makeText(activity, "É necessário aceitar receber e-mails de ofertas!", Toast.LENGTH_LONG);
                            Toast toast = ToastHolder.toast;
                            if (toast != null) {
                                toast.show();
                            }
                        } else {
                            this.activity.userMap.put("receberoferta", Boolean.valueOf(this.activity.binding.offersCheckBox.isChecked()));
                            if (!this.activity.binding.termsCheckBox.isChecked()) {
                                if (ToastHolder.toast != null) {
                                    ToastHolder.toast.cancel();
                                }
                                ToastHolder.toast = null;
                                ToastHolder.toast = Toast.makeText(activity, "É necessário aceitar a campanha e os termos do regulamento!", Toast.LENGTH_LONG);
                                Toast toast = ToastHolder.toast;
                                if (toast != null) {
                                    toast.show();
                                }
                            } else {
                                this.activity.userMap.put("aceite", Boolean.valueOf(this.activity.binding.termsCheckBox.isChecked()));
                                if (!this.activity.binding.privacyPolicyCheckBox.isChecked()) {
                                    if (ToastHolder.toast != null) {
                                        ToastHolder.toast.cancel();
                                    }
                                    ToastHolder.toast = null;
                                    ToastHolder.toast = Toast.makeText(activity, "É necessário aceitar a política de privacidade!", Toast.LENGTH_LONG);
                                    Toast toast = ToastHolder.toast;
                                    if (toast != null) {
                                        toast.show();
                                    }
                                } else {
                                    this.activity.userMap.put("politicaprivacidade", Boolean.valueOf(this.activity.binding.privacyPolicyCheckBox.isChecked()));
                                    // Only here is the map complete. The payload holds the whole
                                    // map under the key "cliente".
                                    Map<String, Object> payload = MapsKt.mapOf(new Pair<String, Object>("cliente", this.activity.userMap));
                                    // The callback holds the activity so it can react to the
                                    // reply. This method does not wait for that reply.
                                    ZoomboxRegisterCallback callBack = new ZoomboxRegisterCallback(activity);
                                    CaltanorCoreConfig config = AppConfigHolder.Companion.getInstance().config;
                                    int brandId = config.brandId;
                                    StringBuilder sb = new StringBuilder();
                                    CaltanorCoreConfig serverConfig = AppConfigHolder.Companion.getInstance().config;
                                    // With brandId 7, the address is the configured serverUrl
                                    // followed by "/zoombox/register?brand_id=7".
                                    String url = sb.append(serverConfig.serverUrl).append("/zoombox/register?brand_id=").append(brandId).toString();
                                    String mapToJsonString = JsonMapHelper.mapToJsonString(payload, "JSONObject(userMap).toString()");
                                    // POST the wrapped customer payload to the brand's registration endpoint
                                    HttpRequestsKt.storedTokenRequest(url, Method.POST, mapToJsonString, null).response(new ZoomboxResponseHandler(callBack));
                                }
                            }
                        }
                    }
                }
            } else {
                // Covers both a blank email and a mismatch with the confirmation field.
                if (ToastHolder.toast != null) {
                    ToastHolder.toast.cancel();
                }
                ToastHolder.toast = null;
                ToastHolder.toast = Toast.makeText(activity, "Os emails devem ser iguais.", Toast.LENGTH_LONG);
                Toast toast = ToastHolder.toast;
                if (toast != null) {
                    toast.show();
                }
            }
        } else {
            if (ToastHolder.toast != null) {
                ToastHolder.toast.cancel();
            }
            ToastHolder.toast = null;
            ToastHolder.toast = Toast.makeText(activity, "CPF inválido.", Toast.LENGTH_LONG);
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.show();
            }
        }
        // Returned on every path, whether or not a request was sent.
        return Unit.INSTANCE;
    }
}
