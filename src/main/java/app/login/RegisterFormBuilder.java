package app.login;

import com.google.android.material.textfield.TextInputEditText;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;

import forms.FormBuilder;
import functions.Callback;
import lambdas.Lambda;
import caltanor.fgl.com.donadecasa.R;
import results.OptionalResult;

/**
 * Registers the registration form's fields and binds the save button to RegisterFormSubmit.
 */
public final class RegisterFormBuilder extends Lambda implements Callback {
    public final ZoomboxUserRegistrationActivity activity;

    public RegisterFormBuilder(ZoomboxUserRegistrationActivity classic_zoombox_register_activity) {
        super(1);
        this.activity = classic_zoombox_register_activity;
    }

    @Override
    public Object invoke(Object o) {
        FormBuilder formBuilder = (FormBuilder) o;
        TextInputEditText cpfView;

        cpfView = this.activity.binding.documentCpfEditText;

        formBuilder.addField(cpfView, "CPF", false, CpfFieldInit.INSTANCE);

        // The phone field is registered by view id, unlike the others, which come from the
        // activity binding.
        FormBuilder.addFieldWithId$default(formBuilder, R.id.phoneNumberEditText, "Celular", false, PhoneFieldInit.INSTANCE, 4);

        TextInputEditText emailView = this.activity.binding.emailEditText;
        formBuilder.addField(emailView, "Email", false, EmailFieldInit.INSTANCE);

        TextInputEditText passwordView = this.activity.binding.passwordEditText;
        formBuilder.addField(passwordView, "Senha", false, PasswordFieldInit.INSTANCE);

        TextInputEditText nameView = this.activity.binding.fullNameEditText;
        formBuilder.addField(nameView, "Nome completo", false, NameFieldInit.INSTANCE);

        TextInputEditText birthDateView = this.activity.binding.birthDateEditText;
        formBuilder.addField(birthDateView, "Data de nascimento", false, DateFieldInit.INSTANCE);
        // Every check in RegisterFormSubmit runs only when saveButton is pressed.
        formBuilder.onSubmit(R.id.saveButton, new RegisterFormSubmit(this.activity));
        return OptionalResult.EMPTY;
    }
}
