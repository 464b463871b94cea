package app.callbacks;

/**
 * Sets up the card-number input: a hint, plus two conditional setups that depend on both flags.
 */
public final class CardNumberInputBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean flag1;
    public final boolean flag2;
    public CardNumberInputBuilder(boolean first, boolean second) {
        super(1);
        this.flag1 = first;
        this.flag2 = second;
    }
    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField field = (com.afollestad.vvalidator.field.input.InputField)fieldArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "$this$input");
        
        field.isNotEmpty().description("Digite o número do cartão");
        
        // Each setup receives the same two flags.
        field.conditional(new NegatedAndLambda(flag1, flag2), CardNumberValidationConfigurator.INSTANCE);
        field.conditional(new NeitherFlagLambda(flag1, flag2), NeitherFlagConfigurator.INSTANCE);
        
        return kotlin.Unit.INSTANCE;
    }
}
