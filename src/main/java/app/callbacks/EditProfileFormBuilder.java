/*
 * Builds the profile edit form's validation. It registers five inputs (CPF, phone, email, name and
 * birth date) by view id, each with a display name and its own rule configurator. It then binds
 * the save button so that submitting runs SaveProfileAction for this activity.
 */
package app.callbacks;

import com.caltanor.core.activities.EditProfileActivity;

import caltanor.fgl.com.donadecasa.R;

public final class EditProfileFormBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EditProfileActivity activity;

    public EditProfileFormBuilder(EditProfileActivity editProfileActivity) {
        super(1);
        this.activity = editProfileActivity;
    }

    @Override
    public Object invoke(Object formArg) {
        com.afollestad.vvalidator.form.Form formScope = (com.afollestad.vvalidator.form.Form) formArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formScope, "formScope");
        formScope.input(R.id.cpfEditText, "CPF", false, CpfFieldRule.INSTANCE);
        formScope.input(R.id.phoneEditText, "Telefone", false, PhoneInputConfigurator.INSTANCE);
        formScope.input(R.id.emailEditText, "Email", false, EmailFieldRule.INSTANCE);
        formScope.input(R.id.userNameEditText, "Nome", false, NameFieldConfigurator.INSTANCE);
        formScope.input(R.id.birthDateEditText, "Data de nascimento", false, DateInputBuilder.INSTANCE);
        // The button must exist in the activity's layout, like the input ids above.
        formScope.submitWith(R.id.saveButton, new SaveProfileAction(this.activity));
        return kotlin.Unit.INSTANCE;
    }
}
