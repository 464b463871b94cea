/*
 * Edits and saves the customer's profile. onCreate loads the stored UserProfile and CRM customer
 * record, fills the masked fields, attaches focus listeners to the zip code and gender fields, and
 * builds the validation form. saveProfile copies the fields back, stores the profile locally,
 * shows a blocking dialog and calls ApiClient.syncProfile with ProfileSaveLambda. registerUser
 * asks for a password first when the CRM module requires one. The static onProfileSaved and
 * onAutoLogin end that flow: they show a toast and close the screen, and onAutoLogin also records
 * the club login.
 */
package com.caltanor.core.activities;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.vvalidator.FormsKt;
import com.caltanor.core.enums.Gender;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.crm.IzioCRMCustomer;
import com.google.gson.Gson;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.callbacks.DialogHelper;
import app.callbacks.EditProfileFocusListener;
import app.callbacks.EditProfileFormBuilder;
import app.callbacks.ProfileSaveClickListener;
import app.callbacks.ProfileSaveLambda;
import app.delivery.InfoDialog;
import app.locator.AppUtils;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.EditProfileActivityBinding;
import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import services.ApiClient;
import services.ToastHolder;

/**
 * The customer's profile: CPF, phone, e-mail, name and birth date (a form checked by
 * EditProfileFormBuilder), gender picker and address with CEP lookup. Saving stores the profile,
 * sends it to the backend and syncs the brand's CRM (ProfileSaveLambda).
 */
public final class EditProfileActivity extends AppCompatActivity {
    public EditProfileActivityBinding binding;
    /**
     * Loaded in onCreate and changed in place. The gender picker writes the gender immediately;
     * the other fields are copied in only by saveProfile.
     */
    public UserProfile userProfile;
    public PreferencesStore preferences;
    /** The customer's Izio record the club gave on registering (RegisterUserCallback); null registers a new person on save. */
    public IzioCRMCustomer crmCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = CaltanorApplication.getDatabase();
        userProfile = UserProfile.Companion.load();
        // Parsed from the JSON stored under IZIO_CRM_CUSTOMER each time the screen is created.
        crmCustomer = new Gson().fromJson(preferences.getString("IZIO_CRM_CUSTOMER"), IzioCRMCustomer.class);
        binding = EditProfileActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.userNameEditText.setText(userProfile.getName());
        // Each mask reformats its field as the user types. For example, 11 digits appear as
        // 123.456.789-01, a phone as (11) 9 1234-5678, a date as 01/02/1990 and a zip code as
        // 12345-678.
        binding.cpfEditText.addTextChangedListener(new MaskedTextChangedListener("[000].[000].[000]-[00]", binding.cpfEditText));
        binding.phoneEditText.addTextChangedListener(new MaskedTextChangedListener("([00]) [0] [0000]-[0000]", binding.phoneEditText));
        binding.birthDateEditText.addTextChangedListener(new MaskedTextChangedListener("[00]/[00]/[0000]", binding.birthDateEditText));
        binding.zipCodeField.addTextChangedListener(new MaskedTextChangedListener("[00000]-[000]", binding.zipCodeField));
        // The mask listeners are attached before these setText calls, so the stored values also
        // pass through the masks. The name field has no mask and was filled earlier.
        binding.cpfEditText.setText(userProfile.getDocument());
        binding.phoneEditText.setText(userProfile.getTelephone());
        binding.emailEditText.setText(userProfile.getEmail());
        binding.birthDateEditText.setText(userProfile.getBirthDate());
        binding.pickerInput.setText(genderLabel(userProfile.getGender()));
        binding.zipCodeField.setOnFocusChangeListener(new EditProfileFocusListener(this, 0));
        binding.pickerInput.setOnFocusChangeListener(new EditProfileFocusListener(this, 1));
        FormsKt.form(this, new EditProfileFormBuilder(this));
    }

    /** The gender picker of pickerInput. */
    public final void openPicker() {
        // Labels follow Gender.values() order, so the tapped index maps straight back to
        // genders[which].
        Gender[] genders = Gender.values();
        String[] labels = new String[genders.length];
        for (int i = 0; i < genders.length; i++) labels[i] = genderLabel(genders[i]);
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.gender)
                .setItems(labels, (dialog, which) -> {
                    // The gender is set in the profile immediately, but it reaches storage only
                    // when saveProfile runs createOrUpdateStorage.
                    userProfile.setGender(genders[which]);
                    binding.pickerInput.setText(labels[which]);
                })
                .show();
    }

    private String genderLabel(Gender gender) {
        // A profile without a gender shows an empty picker. MALE gives gender_male, and every
        // other value gives gender_female.
        if (gender == null) return "";
        return getString(gender == Gender.MALE ? R.string.gender_male : R.string.gender_female);
    }

    /**
     * Stores the form's values in the profile and sends it; with syncCrm the result goes on to the
     * brand's CRM, else the screen just reports the save (ProfileSaveLambda without a module).
     */
    public final void saveProfile(boolean syncCrm) {
        // Each field's text is stored exactly as shown, mask characters included; for example, the
        // document is stored as "123.456.789-01".
        userProfile.setName(binding.userNameEditText.getText().toString());
        userProfile.setDocument(binding.cpfEditText.getText().toString());
        userProfile.setTelephone(binding.phoneEditText.getText().toString());
        userProfile.setEmail(binding.emailEditText.getText().toString());
        userProfile.setBirthDate(binding.birthDateEditText.getText().toString());
        // The profile is stored locally before the request is sent, so the local copy keeps the
        // new values whatever the sync returns.
        userProfile.createOrUpdateStorage();
        (DialogHolder.dialog = new InfoDialog(this, null, 3)).setCancelable(false);
        // The dialog is always created and placed in DialogHolder, but it is shown only while the
        // activity is not finishing.
        if (!isFinishing()) DialogHolder.dialog.show();
        ApiClient.INSTANCE.syncProfile(new ProfileSaveLambda(syncCrm ? BrandRepository.getCrmModule() : null, this));
    }

    /**
     * Before an Izio registration: asks for a new password when the CRM module uses passwords
     * (ProfileSaveClickListener checks it), else registers without one.
     */
    public final void registerUser(Function1<String, Unit> completion) {
        CRMModule module = BrandRepository.getCrmModule();
        // With no CRM module, or a module that does not use passwords, completion runs at once
        // with null and no dialog appears.
        if (module == null || !module.getUsesPassword()) {
            completion.invoke(null);
            return;
        }
        EditText passwordEditText = new EditText(this);
        passwordEditText.setHint(R.string.password);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        EditText confirmationEditText = new EditText(this);
        confirmationEditText.setHint(R.string.password_confirmation);
        confirmationEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is converted to pixels for the screen's density and used as padding on all four
        // sides around the two fields.
        int padding = AppUtils.dpToPx(16, this);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(passwordEditText);
        layout.addView(confirmationEditText);
        // While the activity is finishing, no dialog appears, so completion is never called and
        // registration does not go on.
        if (!isFinishing()) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.create_password)
                    .setView(layout)
                    .setPositiveButton(R.string.ok, new ProfileSaveClickListener(passwordEditText, confirmationEditText, this, completion))
                    .setNegativeButton(R.string.cancelar, null)
                    .show();
        }
    }

    public final void showError(String message) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Erro!");
            // The title is a fixed literal; only the message comes from the caller.
            builder.setMessage(message);
            DialogHelper.showDialog(null, 3, builder, R.string.ok);
        }
    }

    /** The profile and its CRM record are saved: tells so and closes. */
    public static void onProfileSaved(EditProfileActivity activity) {
        // Any toast still held in the shared ToastHolder slot is cancelled first, so only the
        // newest one stays on screen.
        if (ToastHolder.toast != null) ToastHolder.toast.cancel();
        // The toast is built with the application context because it remains visible after
        // finish() closes this activity.
        ToastHolder.toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.perfilAtualizado), Toast.LENGTH_SHORT);
        ToastHolder.toast.show();
        activity.finish();
    }

    /** A new Izio person is logged in to the club with its password (token stored by AutoLoginCallback). */
    public static void onAutoLogin(EditProfileActivity activity) {
        // The logged-in flag is written before onProfileSaved closes the screen, so it is already
        // stored when the activity finishes.
        activity.preferences.putBoolean("IS_CRM_LOGGED", true);
        onProfileSaved(activity);
    }
}
