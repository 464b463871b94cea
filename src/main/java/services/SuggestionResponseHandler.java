package services;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for a product suggestion: nothing is read, the callback runs once the
 * request has been answered.
 */
public final class SuggestionResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function0<Unit> onAnswered;

    public SuggestionResponseHandler(Function0<Unit> onAnswered) {
        super(3);
        this.onAnswered = onAnswered;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        this.onAnswered.invoke();
        return Unit.INSTANCE;
    }
}
