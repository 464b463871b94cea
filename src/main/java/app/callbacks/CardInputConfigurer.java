package app.callbacks;

/**
 * Applies card validation built from the two CVV flags, together with the shared CVV field
 * configurer.
 */
public final class CardInputConfigurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean cvvEnabled;
    public final boolean cvvRequired;

    public CardInputConfigurer(boolean cvvEnabled, boolean cvvRequired) {
        super(1);
        this.cvvEnabled = cvvEnabled;
        this.cvvRequired = cvvRequired;
    }

    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.FormField inputField = (com.afollestad.vvalidator.field.input.InputField) fieldArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputField, "$this$input");
        inputField.conditional(new CardValidationConfigurer(this.cvvEnabled, this.cvvRequired), CvvFieldConfigurer.instance);
        return kotlin.Unit.INSTANCE;
    }
}
