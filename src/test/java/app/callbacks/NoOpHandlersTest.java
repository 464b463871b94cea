/*
 * Feeds a success result and a failure result to eight Function3 handlers and requires each to
 * return Unit.INSTANCE. It then shows that one of them rejects a null argument.
 */
package app.callbacks;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.brand.DefaultCallback;

import com.github.kittinunf.fuel.FuelKt;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoOpHandlersTest {
    @Test
    public void trackingHandlersIgnoreEveryOutcome() throws Exception {
        Request request = FuelKt.httpGet("https://recs.example/click?id=7", null);
        // Response.error builds a response for the URL without a network call, giving the
        // FuelError a response to carry.
        Response response = Response.Companion.error(new URL("https://recs.example/click?id=7"));
        Result ok = new Result.Success<>(new byte[0]);
        // Both results share the same request and response, so only the Result differs between the
        // two calls.
        Result failed = new Result.Failure<>(new FuelError(new RuntimeException("offline"), response));
        // The raw Function3 type lets handlers with different type parameters share one list and
        // be invoked unchecked with these arguments.
        List<Function3> handlers = Arrays.asList(DefaultCallback.INSTANCE, NamedParamsCheckAction.INSTANCE,
                NamedParamsCheckActionB.INSTANCE, NamedParamsCheckActionC.INSTANCE, TripleArgDelegate.instance,
                SharedFormConfigurator.INSTANCE, TripleArgNoOpCallback.INSTANCE, TripleArgNoOpCallbackAlt.INSTANCE);
        for (Function3 handler : handlers) {
            assertSame(Unit.INSTANCE, handler.invoke(request, response, ok));
            assertSame(Unit.INSTANCE, handler.invoke(request, response, failed));
        }
        // The checking ones name the missing value.
        assertThrows(NullPointerException.class, () -> NamedParamsCheckAction.INSTANCE.invoke(request, null, ok));
    }
}
