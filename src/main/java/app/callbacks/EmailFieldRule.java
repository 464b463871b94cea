package app.callbacks;

public final class EmailFieldRule extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final EmailFieldRule INSTANCE = new EmailFieldRule();

    public EmailFieldRule() {
        super(1);
    }

    /**
     * Attaches the Portuguese "enter your email" and "email is not valid" messages to the
     * builder's rules.
     */
    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField formBuilder = (com.afollestad.vvalidator.field.input.InputField) fieldArg;
        formBuilder.isNotEmpty().description("Digite seu email");
        formBuilder.isEmail().description("O email não é válido");
        return kotlin.Unit.INSTANCE;
    }
}
