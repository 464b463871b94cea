package app.callbacks;

import kotlin.jvm.functions.Function3;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SharedFormConfigurator extends Lambda implements Function3 {
    public static final SharedFormConfigurator INSTANCE = new SharedFormConfigurator();

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        ParamChecksKt.checkParamsNotNull((Request) o, "$noName_0",
                (Response) o2, "$noName_1", (Result) o3, "$noName_2");
        return Unit.INSTANCE;
    }

    public SharedFormConfigurator() {
        super(3);
    }
}
