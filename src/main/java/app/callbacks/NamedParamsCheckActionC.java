package app.callbacks;

/**
 * Three-argument callback that only checks its arguments and returns.
 */
public final class NamedParamsCheckActionC extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public static final NamedParamsCheckActionC INSTANCE = new NamedParamsCheckActionC();
    public NamedParamsCheckActionC() {
        super(3);
    }
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        com.github.kittinunf.fuel.core.Request noName_0 = (com.github.kittinunf.fuel.core.Request)p1;
        
        com.github.kittinunf.fuel.core.Response noName_1 = (com.github.kittinunf.fuel.core.Response)p2;
        
        com.github.kittinunf.result.Result noName_2 = (com.github.kittinunf.result.Result)p3;

        // Each value is checked under its own parameter name.
        ParamChecksKt.checkParamsNotNull(noName_0, "$noName_0", noName_1, "$noName_1", noName_2, "$noName_2");
        
        return kotlin.Unit.INSTANCE;
    }
}
