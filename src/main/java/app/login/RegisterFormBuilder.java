/*
 * Configures the registration activity's validation form when invoked with a Form. It registers
 * the CPF, mobile phone, email, password, full name and birth date inputs. Each input has a
 * display label, the flag false and its own shared init object. Finally it wires the save button
 * to RegisterFormSubmit, which does the field checks and sends the request.
 */
package app.login;

import com.google.android.material.textfield.TextInputEditText;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;

import com.afollestad.vvalidator.form.Form;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;

public final class RegisterFormBuilder extends Lambda implements Function1 {
    public final ZoomboxUserRegistrationActivity activity;

    public RegisterFormBuilder(ZoomboxUserRegistrationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object form) {
        Form formBuilder = (Form) form;
        TextInputEditText cpfView;

        cpfView = this.activity.binding.documentCpfEditText;

        // The CPF input is registered through the binding's view. The phone input below is
        // registered by view id instead.
        formBuilder.input(cpfView, "CPF", false, CpfFieldInit.INSTANCE);

        formBuilder.input(R.id.phoneNumberEditText, "Celular", false, PhoneFieldInit.INSTANCE);

        TextInputEditText emailView = this.activity.binding.emailEditText;
        formBuilder.input(emailView, "Email", false, EmailFieldInit.INSTANCE);

        TextInputEditText passwordView = this.activity.binding.passwordEditText;
        formBuilder.input(passwordView, "Senha", false, PasswordFieldInit.INSTANCE);

        TextInputEditText nameView = this.activity.binding.fullNameEditText;
        formBuilder.input(nameView, "Nome completo", false, NameFieldInit.INSTANCE);

        TextInputEditText birthDateView = this.activity.binding.birthDateEditText;
        formBuilder.input(birthDateView, "Data de nascimento", false, DateFieldInit.INSTANCE);
        // Must come after the inputs, so that the save button submits the form built above.
        formBuilder.submitWith(R.id.saveButton, new RegisterFormSubmit(this.activity));
        return Unit.INSTANCE;
    }
}
