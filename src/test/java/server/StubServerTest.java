/*
 * Calls the app's REST client and request helpers against the server that StubRedirect.start()
 * starts, one request flow per test. Each request reports through got(), which stores the result
 * and error in the shared got array and marks it done; await() then runs the paused main looper
 * until that mark appears and clears it for the next call. Calls must therefore be issued and
 * awaited one at a time, and a test reads got[2] after await() to see the error. The chat test
 * adds an OkHttp WebSocket to check that a posted message arrives on the socket.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.MixesResponseHandler;
import app.brand.PreferencesStore;
import app.locator.CaltanorApplication;
import app.services.ResponseCallback;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.ProductList;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.singletons.ClientAddresss;
import com.github.kittinunf.fuel.core.Method;
import http.HttpRequestsKt;
import kotlin.Pair;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import services.ApiClient;
import services.ResponseHandler;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app's REST client against the stand-in backend of stubs/ (one test per job of issue 4). */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    /**
     * Used both to save a list and to fetch lists, so the fetch finds the list just saved under
     * the same phone.
     */
    private static final String PHONE = "61999990000";
    /** done, result, error of the last callback */
    private final Object[] got = new Object[3];
    private StubServer server;

    @Before
    public void startStandIn() throws Exception {
        // The database is created before the server starts, and only when none exists yet, since
        // the application's static holder keeps it across tests.
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        server = StubRedirect.start();
    }

    /**
     * The done flag is written last, after the result and the error, so await() never sees it with
     * a half-filled array; returning Unit lets this method serve as a Kotlin function callback.
     */
    private Unit got(Object result, Object error) {
        got[1] = result;
        got[2] = error;
        got[0] = true;
        return Unit.INSTANCE;
    }

    /** Fuel posts its callbacks to the paused main looper: run it until the callback came (20 s at most). */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 2000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout leaves got[0] null and fails the test here.
        assertEquals(true, got[0]);
        // Only the done flag is cleared; the result and error stay, so a test can still check
        // got[2] after await().
        got[0] = null;
        return got[1];
    }

    @Test
    public void marketsOfACep() throws Exception {
        // Besides returning the single market with id 240, the lookup is expected to fill the
        // street of the ClientAddresss singleton.
        ApiClient.INSTANCE.findMarkets("70750000", null, 139, this::got);
        List<Market> markets = (List<Market>) await();
        assertEquals(1, markets.size());
        assertEquals("240", markets.get(0).getId());
        assertEquals("SQN 210", ClientAddresss.Companion.getSingleton().getStreet());
        // an outside host the code names: redirected to the stand-in
        com.github.kittinunf.fuel.FuelKt.httpGet("https://viacep.com.br/ws/72010000/json/", null)
                .response(new ResponseCallback(json -> got(json, null)));
        assertEquals("Taguatinga Centro", ((JSONObject) await()).optString("bairro"));
    }

    @Test
    public void searchFiltersByTheQuery() throws Exception {
        // query and page become request parameters; MixesResponseHandler turns the response into
        // mixes, and only one product matches the query.
        List<Pair<String, Object>> params = List.of(new Pair<>("query", "MACARRAO"), new Pair<>("page", 1));
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/markets/240/items/search", Method.GET, null, params)
                .response(new MixesResponseHandler(this::got));
        List<Mix> mixes = (List<Mix>) await();
        assertEquals(1, mixes.size());
        assertEquals("Macarrão espaguete 500g", mixes.get(0).getProducts().get(0).getDescription());
    }

    @Test
    public void orderCreatedAndReadBack() throws Exception {
        // The delivery starts tomorrow at 14:00 with a -03:00 offset, so it lies in the future
        // whenever the test runs.
        String start = LocalDate.now().plusDays(1) + "T14:00:00-0300";
        String body = "{\"cpf\":\"52998224725\",\"order\":{\"client_attributes\":{\"phone\":\"(61) 99999-0000\"},\"payment_type_id\":1,"
                + "\"deliver_start_time\":\"" + start + "\",\"delivery_tax\":6.0,\"order_items_attributes\":[{\"item_id\":1002,\"price\":8.49,\"amount\":2}]}}";
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/markets/240/orders", Method.POST, body, null)
                .response(new ResponseCallback(json -> got(json, null)));
        int id = ((JSONObject) await()).getInt("id");
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/orders/" + id, Method.GET, null, null)
                .response(new ResponseCallback(json -> got(json, null)));
        JSONObject order = (JSONObject) await();
        assertEquals("pending", order.getString("status"));
        // The total is two items at 8.49 plus the 6.0 delivery tax: 16.98 + 6.0 = 22.98.
        assertEquals(22.98, order.getDouble("total_price"), 0.001);
    }

    @Test
    public void listSavedAndReadBack() throws Exception {
        List<Map<String, Object>> items = List.of(Map.of("product_id", 1006, "amount", 12));
        // submit reports only an error, so the callback stores it as got[2] with a null result; a
        // null got[2] means the list was saved.
        ApiClient.INSTANCE.submit("240", "Churrasco", PHONE, items, error -> got(null, error));
        await();
        assertNull(got[2]);
        ApiClient.INSTANCE.fetchListsForProduct("240", PHONE, this::got);
        List<ProductList> lists = (List<ProductList>) await();
        assertTrue(lists.stream().anyMatch(list -> list.getName().equals("Churrasco")));
    }

    @Test
    public void httpErrorGivesTheErrorCallback() throws Exception {
        // An unknown CEP makes the server answer with an error, so the callback gets a null result
        // and the error text in got[2].
        ApiClient.INSTANCE.findMarkets("99999999", null, 139, this::got);
        assertNull(await());
        assertEquals("CEP não encontrado", got[2]);
    }

    @Test
    public void chatMessageSentReachesTheSocket() throws Exception {
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/chats", Method.POST, "{\"name\":\"Maria\",\"market_id\":\"240\"}", null)
                .response(new ResponseCallback(json -> got(json, null)));
        int chatId = ((JSONObject) await()).getInt("id");
        // Collects the open marker and the text frames from OkHttp's listener thread; poll with a
        // timeout reads them without blocking forever.
        BlockingQueue<String> frames = new ArrayBlockingQueue<>(4);
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url() + "/mapp/v1/chats/" + chatId).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                        frames.add("open");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        frames.add(text);
                    }
                });
        // The message is posted only after the socket reports open, so the next frame read is the
        // message.
        assertEquals("open", frames.poll(5, TimeUnit.SECONDS));
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/chats/" + chatId + "/send_message", Method.POST, "{\"text\":\"Oi\"}", null)
                .response(new ResponseHandler(error -> got(null, error)));
        await();
        assertNull(got[2]);
        // The frame is JSON whose text field carries the sent message.
        assertEquals("Oi", new JSONObject(frames.poll(5, TimeUnit.SECONDS)).getString("text"));
        // Code 1000 is the WebSocket status for a normal closure.
        socket.close(1000, "Activity Stopped");
    }
}
