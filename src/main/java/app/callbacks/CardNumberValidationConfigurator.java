/*
 * A shared, stateless configurator for a card-number input. Applied to an InputField, it adds one
 * assertion backed by CardBinCheck, with a Portuguese invalid-number message for values it
 * rejects.
 */
package app.callbacks;

import kotlin.Unit;
import com.afollestad.vvalidator.field.input.InputField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CardNumberValidationConfigurator extends Lambda<Unit> implements Function1<InputField, Unit> {

    public static final CardNumberValidationConfigurator INSTANCE = new CardNumberValidationConfigurator();

    public CardNumberValidationConfigurator() {
        super(1);
    }

    @Override
    public Unit invoke(InputField formBuilder) {
        formBuilder.assertion("O número do cartão é inválido", CardBinCheck.INSTANCE);
        return Unit.INSTANCE;
    }
}
