package app.login;

/**
 * Email input setup: assigns the prompt text and the message for an invalid address.
 */
public final class EmailFieldInit extends td.j_2 implements sd.l_2 {
    public static final EmailFieldInit INSTANCE = new EmailFieldInit();

    public EmailFieldInit() {
        super(1);
    }

    @Override
    public Object f(Object p1) {
        u1.a input = (u1.a) p1;
        a0.d.g(input, "$this$input");
        input.g().b_4 = "Digite seu email";
        input.f().b_4 = "O email não é válido";
        return id.n_2.a;
    }
}
