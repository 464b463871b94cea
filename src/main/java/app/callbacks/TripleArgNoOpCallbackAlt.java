package app.callbacks;

import base.OptionalResult;
import functions.Function3;
import httpcore.HttpRequest;
import httpcore.RequestParams;
import lambdas.Lambda;
import results.RequestBody;

// Ignores the request outcome.
public final class TripleArgNoOpCallbackAlt extends Lambda implements Function3<HttpRequest, RequestParams, RequestBody, OptionalResult> {

    /**
     * Holds no state, so one shared instance serves every caller. invoke uses none of its
     * arguments.
     */
    public static final TripleArgNoOpCallbackAlt INSTANCE = new TripleArgNoOpCallbackAlt();

    public TripleArgNoOpCallbackAlt() {
        super(3);
    }

    @Override
    public OptionalResult invoke(HttpRequest request, RequestParams params, RequestBody body) {
        return OptionalResult.INSTANCE;
    }
}
