/*
 * Builds the checkout form when the validator library applies it to a Form. It adds five text
 * inputs (CPF, phone, email, first name and surname), each set up by its own shared rule object.
 * It then binds submission to the confirm button.
 */
package app.callbacks;

import com.caltanor.core.activities.PicPayCheckoutActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.afollestad.vvalidator.form.Form;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;

public final class CheckoutFormConfigurator extends Lambda<Unit> implements Function1<Form, Unit> {

    public final PicPayCheckoutActivity activity;

    public CheckoutFormConfigurator(PicPayCheckoutActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Form form) {
        form.input(R.id.cpfEditText, "CPF", false, CpfFieldRule.INSTANCE);
        form.input(R.id.phoneEditText, "Telefone", false, PhoneInputConfigurator.INSTANCE);
        form.input(R.id.emailEditText, "Email", false, EmailFieldRule.INSTANCE);
        form.input(R.id.nameEditText, "Nome", false, FirstNameFieldConfigurator.INSTANCE);
        form.input(R.id.lastNameEditText, "Sobrenome", false, SurnameInputConfigurer.INSTANCE);

        // Submission goes to a new payment callback that holds the checkout activity. It is bound
        // after all five inputs have been registered on the form.
        form.submitWith(R.id.confirmButton, new PicPayPaymentCallback(activity));

        return Unit.INSTANCE;
    }
}
