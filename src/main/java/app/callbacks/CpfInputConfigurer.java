package app.callbacks;

public final class CpfInputConfigurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CpfInputConfigurer INSTANCE = new CpfInputConfigurer();

    public CpfInputConfigurer() {
        super(1);
    }

    /**
     * Configures the CPF input with a prompt, a rule set to 14 with its 11-digit message, and a
     * validity check through CpfTextMapper.
     */
    @Override
    public final Object invoke(Object cpfk) {
        com.afollestad.vvalidator.field.input.InputField cpfk2 = (com.afollestad.vvalidator.field.input.InputField) cpfk;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cpfk2, "$this$input");

        cpfk2.isNotEmpty().description("Digite seu CPF");

        com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion cfg = cpfk2.length();
        cfg.exactly(14);
        cfg.description("O CPF deve conter 11 digitos");

        cpfk2.assertion("Esse CPF não é válido", CpfTextMapper.INSTANCE);

        return kotlin.Unit.INSTANCE;
    }
}
