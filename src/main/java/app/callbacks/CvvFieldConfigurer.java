/*
 * Sets the CVV input rules: the field must not be empty, and its length must be between 3 and 4.
 * Each rule has its own Portuguese error text. CardInputConfigurer passes the shared instance as
 * the field's conditional configuration.
 */
package app.callbacks;

public final class CvvFieldConfigurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    /**
     * A single stateless instance that every CVV field reuses.
     */
    public static final CvvFieldConfigurer instance = new CvvFieldConfigurer();

    public CvvFieldConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField formBuilder = (com.afollestad.vvalidator.field.input.InputField) fieldArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formBuilder, "formBuilder");
        formBuilder.isNotEmpty().description("Digite o CVV");
        com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion validator = formBuilder.length();
        validator.atLeast(3);
        validator.atMost(4);
        validator.description("O CVV digitado é inválido");
        return kotlin.Unit.INSTANCE;
    }
}
