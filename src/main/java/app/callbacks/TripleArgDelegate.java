package app.callbacks;

/**
 * Three-argument callback whose only work is the ParamChecks call. One shared instance serves
 * every caller.
 */
public final class TripleArgDelegate extends td.j_2 implements sd.q_2 {
    public static final TripleArgDelegate instance = new TripleArgDelegate();

    public TripleArgDelegate() {
        super(3);
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        ParamChecks.checkParamsNotNull((o4.x_2) obj, "$noName_0", (o4.b0_2) obj2, "$noName_1", (v4.a) obj3, "$noName_2");
        return id.n_2.a;
    }
}
