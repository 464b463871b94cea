package app.callbacks;

/**
 * Applies the shared CVV field configurer only when the card is neither saved nor a linx_pay
 * card.
 */
public final class CardInputConfigurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean savedCard;
    public final boolean linxPay;

    public CardInputConfigurer(boolean savedCard, boolean linxPay) {
        super(1);
        this.savedCard = savedCard;
        this.linxPay = linxPay;
    }

    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.FormField inputField = (com.afollestad.vvalidator.field.input.InputField) fieldArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputField, "inputField");
        inputField.conditional(new CvvRequiredCheck(this.savedCard, this.linxPay), CvvFieldConfigurer.instance);
        return kotlin.Unit.INSTANCE;
    }
}
