/*
 * Fuel completion callback with the same behaviour as the first variant. It checks that the
 * request, response and result are all non-null and then returns Unit without reading any of them.
 */
package app.callbacks;

public final class NamedParamsCheckActionB extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public static final NamedParamsCheckActionB INSTANCE = new NamedParamsCheckActionB();
    public NamedParamsCheckActionB() {
        super(3);
    }
    @Override
    public Object invoke(Object requestArg, Object responseArg, Object resultArg) {
        com.github.kittinunf.fuel.core.Request request = (com.github.kittinunf.fuel.core.Request)requestArg;
        com.github.kittinunf.fuel.core.Response response = (com.github.kittinunf.fuel.core.Response)responseArg;
        com.github.kittinunf.result.Result result = (com.github.kittinunf.result.Result)resultArg;
        
        // A null request is reported before a null response, and a null response before a null
        // result. The label in the exception comes from the paired string.
        ParamChecks.checkParamsNotNull(request, "request", response, "response", result, "result");
         
        return kotlin.Unit.INSTANCE;
    }
}
