/*
 * Configures the card-number input for the validator. The field must always be non-empty. Two
 * further rule sets are attached, each applied only while its condition holds, and both conditions
 * are built from the same savedCard and linxPay flags.
 */
package app.callbacks;

public final class CardNumberInputBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean savedCard;
    public final boolean linxPay;
    public CardNumberInputBuilder(boolean savedCard, boolean linxPay) {
        super(1);
        this.savedCard = savedCard;
        this.linxPay = linxPay;
    }
    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField field = (com.afollestad.vvalidator.field.input.InputField)fieldArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "field");
        
        field.isNotEmpty().description("Digite o número do cartão");
        
        // Both condition objects receive the same two flags in the same order; what differs is the
        // rule set each one gates.
        field.conditional(new NegatedAndLambda(savedCard, linxPay), CardNumberValidationConfigurator.INSTANCE);
        field.conditional(new NeitherFlagLambda(savedCard, linxPay), CardNumberLengthRule.INSTANCE);
        
        return kotlin.Unit.INSTANCE;
    }
}
