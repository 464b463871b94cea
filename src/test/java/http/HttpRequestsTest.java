/*
 * Checks the request builders in HttpRequestsKt: the header each one sets, and that it keeps the
 * parameter list it is given. It also covers two string helpers, one for phones and one for names.
 * storedTokenRequest reads the token saved under CURRENT_ACCESS_TOKEN in CaltanorApplication.db,
 * so the store is set and filled first.
 */
package http;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.brand.PreferencesStore;
import app.locator.CaltanorApplication;

import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.Request;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {
    /**
     * A header can hold several values. They are joined with commas, so a single value compares as
     * a plain string.
     */
    private static String header(Request request, String name) {
        return String.join(",", request.header(name));
    }

    @Test
    public void buildersSetTheirAuthHeadersAndKeepTheParameters() {
        Context context = RuntimeEnvironment.getApplication();
        CaltanorApplication.db = new PreferencesStore(context);
        CaltanorApplication.db.putString("CURRENT_ACCESS_TOKEN", "abc");
        // The parameters mix a string value and an integer value. The builders must return an
        // equal list.
        List<Pair<String, Object>> params = Arrays.asList(new Pair<>("cpf", "123"), new Pair<>("page", 2));

        Request stored = HttpRequestsKt.storedTokenRequest("https://backend.example/items", Method.GET, null, params);
        assertEquals(params, stored.getParameters());
        assertEquals("Bearer abc", header(stored, "Authorization"));
        assertEquals("application/json", header(stored, "Accept"));

        // The other builders used to drop their parameters.
        assertEquals(params, HttpRequestsKt.jsonRequest("https://backend.example/items", Method.GET, null, params).getParameters());
        // jsonRequestWithAuthToken puts its token in a tokenAutenticacao header, not in
        // Authorization.
        assertEquals("tok", header(HttpRequestsKt.jsonRequestWithAuthToken("https://crm.example/p", "tok", Method.POST, "{}", null), "tokenAutenticacao"));
        assertEquals("Bearer t", header(HttpRequestsKt.jsonRequestWithBearer("https://crm.example/p", "t", Method.GET, null, params), "Authorization"));
        // authorizedJsonRequest sends its last argument as the Authorization value as it is, with
        // no Bearer prefix.
        assertEquals("raw", header(HttpRequestsKt.authorizedJsonRequest("https://crm.example/p", Method.GET, null, null, "raw"), "Authorization"));
        // requestWithBasicAuth builds a Basic Authorization value from its user and password
        // arguments.
        assertEquals("Basic dXNlcjpwYXNz", header(HttpRequestsKt.requestWithBasicAuth("https://crm.example/p", "user", "pass", Method.POST, null, null), "Authorization"));

        // stripPhoneFormatting drops the parentheses, space and hyphen, so only the digits remain.
        assertEquals("1198765432", HttpRequestsKt.stripPhoneFormatting("(11) 9876-5432"));
        assertEquals("Maria", HttpRequestsKt.capitalizeFirst("maria"));
    }
}
