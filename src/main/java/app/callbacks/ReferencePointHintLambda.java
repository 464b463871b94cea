package app.callbacks;

/**
 * Stateless, so a single shared instance serves every caller.
 */
public final class ReferencePointHintLambda extends td.j_2 implements sd.l_2 {
    public static final ReferencePointHintLambda INSTANCE;

    static {
        INSTANCE = new ReferencePointHintLambda();
    }

    @Override
    public Object f(Object formObject) {
        u1.a form = (u1.a)formObject;
        a0.d.g(form, "$this$conditional");
        // The hint text is written again each time this runs.
        form.g().b_4 = "Digite um ponto de referência";
        return id.n_2.a;
    }

    public ReferencePointHintLambda() {
        super(1);
    }
}
