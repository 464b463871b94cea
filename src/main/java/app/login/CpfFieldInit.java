package app.login;

/**
 * CPF input setup: assigns the "Digite seu CPF" text and adds no other rule.
 */
public final class CpfFieldInit extends td.j_2 implements sd.l_2 {
    public static final CpfFieldInit INSTANCE = new CpfFieldInit();

    public CpfFieldInit() {
        super(1);
    }

    @Override
    public Object f(Object p1) {
        u1.a input = (u1.a) p1;
        a0.d.g(input, "$this$input");
        input.g().b_4 = "Digite seu CPF";
        return id.n_2.a;
    }
}
