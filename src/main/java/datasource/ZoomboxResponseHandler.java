/*
 * Turns the Fuel response of the sign-up request into the two-argument callback. A failed request
 * reports the response's status code as text. A successful one is parsed into CustomerCRMZoombox
 * by parseResult, which calls the same callback.
 */
package datasource;

import com.caltanor.core.model.crm.CustomerCRMZoombox;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for the Zoombox sign-up: gives (customer, null), or (null, HTTP status
 * code as text, e.g. "400") when the server refuses it.
 */
public final class ZoomboxResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function2<CustomerCRMZoombox, String, Unit> callBack;

    public ZoomboxResponseHandler(Function2<? super CustomerCRMZoombox, ? super String, Unit> callBack) {
        super(3);
        // The double cast through the raw Function2 drops the wildcard bounds so that invoke can
        // take plain arguments; the cast is unchecked.
        this.callBack = (Function2<CustomerCRMZoombox, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        FuelError error = (FuelError) result.component2();
        if (error != null) {
            this.callBack.invoke(null, String.valueOf(response.getStatusCode()));
        } else {
            HttpRequestsKt.parseResult(result, CustomerCRMZoombox.class, this.callBack);
        }
        return Unit.INSTANCE;
    }
}
