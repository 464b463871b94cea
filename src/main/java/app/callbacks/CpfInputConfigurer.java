package app.callbacks;

public final class CpfInputConfigurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CpfInputConfigurer INSTANCE = new CpfInputConfigurer();

    public CpfInputConfigurer() {
        super(1);
    }

    /**
     * Configures the CPF input with a prompt, a rule set to 14 with its 11-digit message, and a
     * validity check through CpfInputValidator.
     */
    @Override
    public final Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField field = (com.afollestad.vvalidator.field.input.InputField) fieldArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "field");

        field.isNotEmpty().description("Digite seu CPF");

        com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion lengthAssertion = field.length();
        lengthAssertion.exactly(14);
        lengthAssertion.description("O CPF deve conter 11 digitos");

        field.assertion("Esse CPF não é válido", CpfInputValidator.INSTANCE);

        return kotlin.Unit.INSTANCE;
    }
}
