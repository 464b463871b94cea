package app.callbacks;

public final class CpfFieldRule extends td.j_2 implements sd.l_2 {

    public static final CpfFieldRule INSTANCE = new CpfFieldRule();

    public CpfFieldRule() {
        super(1);
    }

    @Override
    public Object f(Object obj) {
        u1.a formBuilder = (u1.a) obj;
        formBuilder.g().b_4 = "Digite seu CPF";
        s1.b h = formBuilder.h();
        // 14 is the 11 CPF digits plus the three separators of the formatted form, as in
        // 000.000.000-00.
        h.e(14);
        h.b_4 = "O CPF deve conter 11 digitos";
        formBuilder.e("Esse CPF não é válido", EditTextValueMapper.INSTANCE);
        return id.n_2.a;
    }
}
