package server;

import app.locator.AppConfigHolder;
import app.locator.CaltanorCoreConfig;
import com.github.kittinunf.fuel.core.FuelManager;
import com.github.kittinunf.fuel.core.Request;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.functions.Function1;

/**
 * Setting of runs and tests (not of the app): points the app at the stand-in StubServer. start() starts one
 * stand-in for the JVM on a free port, sets the serverUrl of the app config (AppConfigHolder) to it and installs
 * the redirect; install(port) alone adds a Fuel request interceptor that sends every request for another host,
 * https://&lt;host&gt;/&lt;path&gt;, to http://127.0.0.1:&lt;port&gt;/&lt;host&gt;/&lt;path&gt;. The URLs in the code stay as they are.
 */
public final class StubRedirect {
    private static StubServer running;
    private static volatile int port;
    private static boolean installed;

    private StubRedirect() {
    }

    public static synchronized StubServer start() throws IOException {
        if (running == null) running = StubServer.start(0);
        // Set again on every call: an application start installs its own config
        CaltanorCoreConfig c = AppConfigHolder.Companion.getInstance().config;
        int brandId = running.db.getAsJsonObject("brand").get("id").getAsInt();
        int marketId = running.all("markets").get(0).getAsJsonObject().get("id").getAsInt();
        AppConfigHolder.Companion.getInstance().config = c == null
                ? new CaltanorCoreConfig("", running.url(), "", "", "", "", brandId, "", marketId, "", true, 0, "", 0)
                : new CaltanorCoreConfig(c.applicationId, running.url(), c.oAuthClientId, c.oAuthClientSecret, c.merconnectPayUrl,
                c.appsFlyerDevKey, c.brandId, c.testCep, c.marketId, c.ddd, c.testMode, c.versionCode, c.versionName, 0);
        install(running.port());
        return running;
    }

    public static synchronized void install(int stubPort) {
        port = stubPort;
        if (installed) return;
        installed = true;
        FuelManager.Companion.getInstance().addRequestInterceptor(
                (Function1<? super Request, ? extends Request> next) -> (Function1<Request, Request>) request -> next.invoke(redirect(request)));
    }

    private static Request redirect(Request request) {
        URL url = request.getUrl();
        if (!url.getHost().equals("127.0.0.1") && !url.getHost().equals("localhost")) {
            try {
                request.setUrl(new URL("http", "127.0.0.1", port, "/" + url.getHost() + url.getFile()));
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return request;
    }
}
