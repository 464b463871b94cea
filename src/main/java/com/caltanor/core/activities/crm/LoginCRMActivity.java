/*
 * Runs the club sign-in. onCreate wires the CPF and password fields, the legal links and the login
 * button, and fetches the app notices for the market. login checks the CPF through typedCpf, then
 * either opens the password dialog or asks the API whether the CPF is registered, passing the
 * answer to LoginResultCallback. The password dialog signs in through AutoLoginCallback or leads
 * to showCreatePasswordDialog, which builds the customer from the saved profile for
 * CreatePasswordCallback. showProgress puts a blocking dialog in DialogHolder. loadCustomer and
 * handleUnregisteredUser are static and take the activity as a parameter.
 */
package com.caltanor.core.activities.crm;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.crm.CustomerCRMPropz;
import com.caltanor.core.model.crm.IzioCRMCustomer;

import app.brand.BrandRepository;
import app.brand.DialogClickListener;
import app.brand.DocumentValidator;
import app.brand.PreferencesStore;
import app.callbacks.DialogActionListener;
import app.callbacks.ProfileSaveClickListener;
import app.delivery.InfoDialog;
import app.locator.AppConfigHolder;
import app.locator.CaltanorApplication;
import app.login.AutoLoginCallback;
import app.login.CreatePasswordCallback;
import app.login.CrmCustomerCallback;
import app.login.LoginFocusChangeListener;
import app.login.LoginLegalClickListener;
import app.login.LoginResultCallback;
import app.login.NoticeCallback;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.LoginCrmBinding;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import kotlin.Unit;
import services.ApiClient;

/**
 * The club login: the CPF, then the login check (or, for a club with passwords, the password
 * dialog), then the customer and the brand's club screen.
 */
public class LoginCRMActivity extends AppCompatActivity {
    public LoginCrmBinding binding;
    public PreferencesStore preferences;
    public boolean loginChecked;
    public CustomerCRMPropz customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginCrmBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        preferences = CaltanorApplication.getDatabase();
        // The two fields share one listener class and are told apart by the number passed: 1 for
        // the CPF field, 0 for the password field.
        binding.cpfEditText.setOnFocusChangeListener(new LoginFocusChangeListener(this, 1));
        // The password field only opens the password dialog; clubs without passwords hide it.
        binding.focusedInput.setOnFocusChangeListener(new LoginFocusChangeListener(this, 0));
        CRMModule module = BrandRepository.getCrmModule();
        // With no CRM module the field is hidden, the same as for a club without passwords.
        binding.focusedInput.setVisibility(module != null && module.getUsesPassword() ? View.VISIBLE : View.GONE);
        binding.loginButton.setOnClickListener(v -> login());
        binding.rulesText.setOnClickListener(new LoginLegalClickListener(this, 0));
        binding.privacyPolicyText.setOnClickListener(new LoginLegalClickListener(this, 1));
        binding.useTermsText.setOnClickListener(new LoginLegalClickListener(this, 2));
        Market market = BrandRepository.getMarket();
        // The market id comes from the chosen market. When there is no market or its id is null,
        // the configured marketId is used, turned into text.
        String marketId = market != null && market.getId() != null ? market.getId() : String.valueOf(AppConfigHolder.Companion.getInstance().config.marketId);
        ApiClient.INSTANCE.fetchAppNotices(marketId, null, new NoticeCallback(this));
    }

    /** The typed CPF without formatting, or null (with the error shown) when it is not valid. */
    public final String typedCpf() {
        // The same helper that strips phone formatting cleans the CPF before DocumentValidator
        // checks it.
        String cpf = HttpRequestsKt.stripPhoneFormatting(binding.cpfEditText.getText().toString());
        // On an invalid CPF the error dialog shows and null is returned. Callers must stop on
        // null, as login and onInputFocused do.
        if (!DocumentValidator.isValidCpf(cpf)) {
            showError(getString(R.string.cpfInvalido));
            return null;
        }
        return cpf;
    }

    public final void login() {
        String cpf = typedCpf();
        if (cpf == null) {
            return;
        }
        CRMModule module = BrandRepository.getCrmModule();
        // For a club with passwords, the button does what focusing the password field does: it
        // opens the password dialog and runs no lookup.
        if (module != null && module.getUsesPassword()) {
            onInputFocused();
            return;
        }
        // The login check: whether the CPF is a club customer.
        showProgress();
        LoginResultCallback callback = new LoginResultCallback(this, cpf);
        // The second argument is an empty string. The CPF counts as registered only when the
        // result is not null and isRegistered is true, so a null result reaches the callback as
        // unregistered.
        ApiClient.INSTANCE.fetchCustomer(cpf, "", (result, error) -> {
            if (error == null) return callback.invoke(result != null && result.isRegistered());
            // A failed check is no answer: the error toast, not the sign-up of an unregistered CPF.
            DialogHolder.dialog.dismiss();
            return new CrmCustomerCallback(this, cpf).invoke(null, error);
        });
    }

    /** The password field got focus: asks the club password (or offers to create one). */
    public final void onInputFocused() {
        String cpf = typedCpf();
        if (cpf == null) {
            return;
        }
        // A new field is made for each dialog. DialogActionListener gets the field and a function
        // that receives the typed password.
        EditText passwordEditText = passwordField(R.string.password);
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.password)
                .setView(passwordEditText)
                .setPositiveButton(R.string.sign_in, new DialogActionListener(passwordEditText, this, password -> {
                    showProgress();
                    // AutoLoginCallback gets the CPF along with the sign-in result.
                    ApiClient.INSTANCE.authenticate(cpf, password, new AutoLoginCallback(this, cpf));
                    return Unit.INSTANCE;
                }))
                .setNeutralButton(R.string.create_password, (dialog, which) -> showCreatePasswordDialog(cpf))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Password and confirmation; the customer's CPF, email and birth date (as the CRM keeps it,
     * yyyy-MM-dd, see ProfileSaveLambda) come from the profile.
     */
    public final void showCreatePasswordDialog(String cpf) {
        EditText passwordEditText = passwordField(R.string.password);
        EditText confirmationEditText = passwordField(R.string.password_confirmation);
        // The two fields are stacked vertically in one layout, since the dialog takes a single
        // view.
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(passwordEditText);
        fields.addView(confirmationEditText);
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.create_password)
                .setView(fields)
                .setPositiveButton(R.string.ok, new ProfileSaveClickListener(passwordEditText, confirmationEditText, this, password -> {
                    showProgress();
                    UserProfile profile = UserProfile.Companion.load();
                    // The customer is built from the saved profile's id, email and parsed birth
                    // date, with the CPF passed to this method rather than one from the profile.
                    // The callback is invoked right here with it.
                    new CreatePasswordCallback((String) password, this, cpf).invoke(new IzioCRMCustomer(profile.getId(), cpf, profile.getEmail(), profile.parseBirthDate()));
                    return Unit.INSTANCE;
                }))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private EditText passwordField(int hint) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        // The password variation masks the typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return editText;
    }

    public final void showProgress() {
        // Each call replaces the dialog in DialogHolder. It is built even while the activity is
        // finishing, but shown only when it is not, so no window opens over a closing screen.
        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);
        if (!isFinishing()) {
            DialogHolder.dialog.show();
        }
    }

    public final void showError(String message) {
        // Skipped while finishing, for the same reason as in showProgress.
        if (!isFinishing()) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.error_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new DialogClickListener(null, 3))
                    .show();
        }
    }

    /** Looks the club customer up by CPF (CrmCustomerCallback opens the club screen). */
    public static void loadCustomer(LoginCRMActivity activity, String login) {
        // Unlike login, this shows no progress dialog. CrmCustomerCallback gets the activity and
        // the login.
        ApiClient.INSTANCE.fetchCustomer(login, "", new CrmCustomerCallback(activity, login));
    }

    /** Not a club customer: the sign-up form when the club takes sign-ups, else a message. */
    public static void handleUnregisteredUser(LoginCRMActivity activity) {
        CRMModule module = BrandRepository.getCrmModule();
        // Boolean.TRUE.equals treats a null setting as false, so sign-ups need the setting to be
        // exactly true.
        if (module != null && Boolean.TRUE.equals(module.getEnableRegistering())) {
            activity.startActivity(new Intent(activity, ZoomboxUserRegistrationActivity.class));
        } else {
            activity.showError(activity.getString(R.string.not_registered_message));
        }
    }
}
