/*
 * Builds the CPF field rules: it must be non-empty and exactly 14 characters long, which is the
 * formatted text of 11 digits plus separators. It must then pass CpfFieldValidator, which reports
 * "Esse CPF não é válido".
 */
package app.callbacks;

public final class CpfFieldRule extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    /**
     * The rule holds no state, so one shared instance serves every form.
     */
    public static final CpfFieldRule INSTANCE = new CpfFieldRule();

    public CpfFieldRule() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField formBuilder = (com.afollestad.vvalidator.field.input.InputField) fieldArg;
        formBuilder.isNotEmpty().description("Digite seu CPF");
        com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion lengthAssertion = formBuilder.length();
        lengthAssertion.exactly(14);
        lengthAssertion.description("O CPF deve conter 11 digitos");
        formBuilder.assertion("Esse CPF não é válido", CpfFieldValidator.instance);
        return kotlin.Unit.INSTANCE;
    }
}
