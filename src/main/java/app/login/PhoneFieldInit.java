package app.login;

/**
 * Phone input setup: assigns the prompt text and configures a length rule.
 */
public final class PhoneFieldInit extends td.j_2 implements sd.l_2 {
    public static final PhoneFieldInit INSTANCE = new PhoneFieldInit();

    public PhoneFieldInit() {
        super(1);
    }

    @Override
    public Object f(Object p1) {
        u1.a input = (u1.a) p1;
        a0.d.g(input, "$this$input");
        input.g().b_4 = "Digite seu celular";
        s1.b lengthRule = input.h();
        // The length rule is given 13 and 14, plus the "invalid number" message.
        lengthRule.c(13);
        lengthRule.d(14);
        lengthRule.b_4 = "O celular inserido é inválido";
        return id.n_2.a;
    }
}
