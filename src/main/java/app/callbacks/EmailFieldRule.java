package app.callbacks;

public final class EmailFieldRule extends td.j_2 implements sd.l_2 {

    public static final EmailFieldRule INSTANCE = new EmailFieldRule();

    public EmailFieldRule() {
        super(1);
    }

    /**
     * Attaches the Portuguese "enter your email" and "email is not valid" messages to the
     * builder's rules.
     */
    @Override
    public Object f(Object obj) {
        u1.a formBuilder = (u1.a) obj;
        formBuilder.g().b_4 = "Digite seu email";
        formBuilder.f().b_4 = "O email não é válido";
        return id.n_2.a;
    }
}
