package app.login;

/**
 * Name input setup: assigns the prompt text and adds a rule that requires more than one word.
 */
public final class NameFieldInit extends td.j_2 implements sd.l_2 {
    public static final NameFieldInit INSTANCE = new NameFieldInit();

    public NameFieldInit() {
        super(1);
    }

    @Override
    public Object f(Object p1) {
        u1.a input = (u1.a) p1;
        a0.d.g(input, "$this$input");
        input.g().b_4 = "Digite seu nome completo";
        // HasMultipleWords does the check. The message asks for first name and surname.
        input.e("É necessario nome e sobrenome", HasMultipleWords.instance);
        return id.n_2.a;
    }
}
