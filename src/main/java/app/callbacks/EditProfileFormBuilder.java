package app.callbacks;

import com.caltanor.core.activities.EditProfileActivity;

import caltanor.fgl.com.donadecasa.R;

/**
 * Builds the profile form: CPF, phone, email, name and birth date fields, each with its own
 * configurer. The save button is bound to SaveProfileAction for this activity.
 */
public final class EditProfileFormBuilder extends td.j_2 implements sd.l_2 {
    public final EditProfileActivity activity;

    public EditProfileFormBuilder(EditProfileActivity editProfileActivity) {
        super(1);
        this.activity = editProfileActivity;
    }

    @Override
    public Object f(Object obj) {
        v1.c_2 formScope = (v1.c_2) obj;
        a0.d.g(formScope, "$this$form");
        v1.c_2.b(formScope, R.id.cpfEditText, "CPF", false, CpfFieldConfigurer.instance, 4);
        v1.c_2.b(formScope, R.id.phoneEditText, "Telefone", false, PhoneFieldConfigurer.instance, 4);
        v1.c_2.b(formScope, R.id.emailEditText, "Email", false, EmailFieldConfigurer.instance, 4);
        v1.c_2.b(formScope, R.id.userNameEditText, "Nome", false, NameFieldConfigurator.INSTANCE, 4);
        v1.c_2.b(formScope, R.id.birthDateEditText, "Data de nascimento", false, DateInputBuilder.INSTANCE, 4);
        formScope.c(R.id.saveButton, new SaveProfileAction(this.activity));
        return id.n_2.a;
    }
}
