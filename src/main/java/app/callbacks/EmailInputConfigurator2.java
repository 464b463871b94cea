package app.callbacks;

import base.OptionalResult;
import formbuilder.FormBuilder;
import functions.Callback;
import lambdas.Lambda;

public final class EmailInputConfigurator2 extends Lambda implements Callback<FormBuilder, OptionalResult> {

    public static final EmailInputConfigurator2 INSTANCE = new EmailInputConfigurator2();

    public EmailInputConfigurator2() {
        super(1);
    }

    @Override
    public OptionalResult invoke(FormBuilder formBuilder) {
        // Sets only the hint and the invalid-email message for this field; no validator is added
        // here.
        formBuilder.hint().value = "Digite seu E-mail";
        formBuilder.error().value = "O e-mail inserido é inválido";
        return OptionalResult.INSTANCE;
    }
}
