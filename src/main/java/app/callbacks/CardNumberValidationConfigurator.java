package app.callbacks;

import base.OptionalResult;
import formbuilder.FormBuilder;
import functions.Callback;
import lambdas.Lambda;

public final class CardNumberValidationConfigurator extends Lambda implements Callback<FormBuilder, OptionalResult> {

    /**
     * Holds no state, so this one instance is shared. It adds a card-number check that shows the
     * given message when it fails.
     */
    public static final CardNumberValidationConfigurator INSTANCE = new CardNumberValidationConfigurator();

    public CardNumberValidationConfigurator() {
        super(1);
    }

    @Override
    public OptionalResult invoke(FormBuilder formBuilder) {
        formBuilder.validate("O número do cartão é inválido", CardBinCheck.INSTANCE);
        return OptionalResult.INSTANCE;
    }
}
