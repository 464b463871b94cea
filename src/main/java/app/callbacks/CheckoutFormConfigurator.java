package app.callbacks;

import com.caltanor.core.activities.PicPayCheckoutActivity;

import base.OptionalResult;
import functions.Callback;
import inputform.InputForm;
import lambdas.Lambda;
import caltanor.fgl.com.donadecasa.R;

/**
 * Builds the PicPay checkout form: five fields, each tied to its edit-text id and input rule, then
 * the confirm button.
 */
public final class CheckoutFormConfigurator extends Lambda implements Callback<InputForm, OptionalResult> {

    public final PicPayCheckoutActivity activity;

    public CheckoutFormConfigurator(PicPayCheckoutActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public OptionalResult invoke(InputForm form) {
        InputForm.addField$default(form, R.id.cpfEditText, "CPF", false, CpfFieldRule.instance, 4);
        InputForm.addField$default(form, R.id.phoneEditText, "Telefone", false, PhoneInputConfigurator.INSTANCE, 4);
        InputForm.addField$default(form, R.id.emailEditText, "Email", false, EmailInputConfigurator.INSTANCE, 4);
        InputForm.addField$default(form, R.id.nameEditText, "Nome", false, NameFieldConfigurator2.INSTANCE, 4);
        InputForm.addField$default(form, R.id.lastNameEditText, "Sobrenome", false, SurnameInputConfigurer.INSTANCE, 4);

        // The button callback gets this activity, so confirming acts on the same screen that built
        // the form.
        form.addButton(R.id.confirmButton, new PicPayPaymentCallback(activity));

        return OptionalResult.INSTANCE;
    }
}
