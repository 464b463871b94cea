package app.callbacks;

import app.functional.Function3;
import app.httpbody.RequestBody;
import app.httpcore.HttpRequest;
import app.httpcore.RequestParams;
import app.lambda.Lambda;
import app.types.OptionalResult;

public final class SharedFormConfigurator extends Lambda implements Function3 {
    public static final SharedFormConfigurator INSTANCE = new SharedFormConfigurator();

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        ParamChecksKt.checkParamsNotNull((HttpRequest) o, "$noName_0",
                (RequestParams) o2, "$noName_1", (RequestBody) o3, "$noName_2");
        return OptionalResult.INSTANCE;
    }

    public SharedFormConfigurator() {
        super(3);
    }
}
