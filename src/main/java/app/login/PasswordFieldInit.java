package app.login;

/**
 * Password input setup: assigns the prompt text only, with no rule attached.
 */
public final class PasswordFieldInit extends td.j_2 implements sd.l_2 {
    public static final PasswordFieldInit INSTANCE = new PasswordFieldInit();

    public PasswordFieldInit() {
        super(1);
    }

    @Override
    public Object f(Object p1) {
        u1.a input = (u1.a) p1;
        a0.d.g(input, "$this$input");
        input.g().b_4 = "Digite sua senha";
        return id.n_2.a;
    }
}
