package app.locator;

import com.github.kittinunf.fuel.core.Request;

import kotlin.jvm.functions.Function1;

/**
 * Fuel request interceptor that CaltanorApplication adds to FuelManager after the request logger.
 * Nothing in the app tells what it added to each request, so it hands every request on unchanged.
 */
public final class ApplicationCallback extends kotlin.jvm.internal.Lambda<Function1<? super Request, ? extends Request>> implements Function1<Function1<? super Request, ? extends Request>, Function1<? super Request, ? extends Request>> {
    public final CaltanorApplication application;

    public ApplicationCallback(CaltanorApplication application) {
        super(1);
        this.application = application;
    }

    @Override
    public Function1<? super Request, ? extends Request> invoke(Function1<? super Request, ? extends Request> next) {
        return next;
    }
}
