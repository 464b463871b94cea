package app.callbacks;

/**
 * Three-argument callback that only checks its arguments and returns.
 */
public final class NamedParamsCheckAction extends td.j_2 implements sd.q_2 {
    public static final NamedParamsCheckAction INSTANCE = new NamedParamsCheckAction();
    public NamedParamsCheckAction() {
        super(3);
    }
    @Override
    public Object b(Object p1, Object p2, Object p3) {
        o4.x_2 noName_0 = (o4.x_2)p1;
        o4.b0_2 noName_1 = (o4.b0_2)p2;
        v4.a noName_2 = (v4.a)p3;
        
        // Each value is checked under its own parameter name.
        ParamChecksKt.checkParamsNotNull(noName_0, "$noName_0", noName_1, "$noName_1", noName_2, "$noName_2");
        
        return id.n_2.a;
    }
}
