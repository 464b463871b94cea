package app.callbacks;

public final class CpfInputConfigurer extends td.j_2 implements sd.l_2 {
    public static final CpfInputConfigurer INSTANCE = new CpfInputConfigurer();

    public CpfInputConfigurer() {
        super(1);
    }

    /**
     * Configures the CPF input with a prompt, a rule set to 14 with its 11-digit message, and a
     * validity check through CpfTextMapper.
     */
    @Override
    public final Object f(Object cpfk) {
        u1.a cpfk2 = (u1.a) cpfk;
        a0.d.g(cpfk2, "$this$input");

        cpfk2.g().b_4 = "Digite seu CPF";

        s1.b cfg = cpfk2.h();
        cfg.e(14);
        cfg.b_4 = "O CPF deve conter 11 digitos";

        cpfk2.e("Esse CPF não é válido", CpfTextMapper.INSTANCE);

        return id.n_2.a;
    }
}
