package app.services;

import com.caltanor.core.enums.AuthProvider;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for the market's sign-in flow: the answer is a JSON string ("firebase",
 * "none"). An unknown value, an error or a bad body gives null.
 */
public final class CallbackAdapter extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function1<AuthProvider, Unit> callBack;

    public CallbackAdapter(Function1<? super AuthProvider, Unit> callBack) {
        super(3);
        this.callBack = (Function1<AuthProvider, Unit>) (Function1) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        HttpRequestsKt.parseResult(result, AuthProvider.class, (AuthProvider provider, String error) -> this.callBack.invoke(provider));
        return Unit.INSTANCE;
    }
}
