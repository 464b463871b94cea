/*
 * Drives the product search, barcode scanner, voice search and suggestion screens under
 * Robolectric against the server that StubRedirect.start() starts, and checks both the intents
 * that are started and what the server recorded. Each test builds its activity, acts through
 * public handlers and listeners, and uses until() to wait for work that finishes by posting to the
 * paused main looper. setUp resets the shared singletons (cached market, editing order, delivery
 * method, cart) and stores a current market with the barcode flag on, so one test's cart or order
 * never reaches another. lastSuggestion reads back the suggestion posts, so each send is checked
 * on the server side as well as in the UI.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import android.app.Activity;
import android.speech.RecognizerIntent;
import com.caltanor.core.activities.OrderEditingCheckoutActivity;
import com.caltanor.core.orders.model.Order;
import dialogs.DialogHolder;
import java.util.Locale;
import static org.junit.Assert.assertFalse;
import adapters.ProductGridAdapter;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.cart.CartManager;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import com.caltanor.core.activities.BarScannerActivity;
import com.caltanor.core.activities.CartActivity;
import com.caltanor.core.activities.ProductDetailActivity;
import com.caltanor.core.activities.ProductSuggestionActivity;
import com.caltanor.core.activities.ProductsSearchActivity;
import com.caltanor.core.activities.SplashActivity;
import com.caltanor.core.enums.OrderItemOrigin;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.singletons.CurrentOrder;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** A5 search, scanner, voice and suggestion jobs (A5-10..A5-18) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchJobsTest {
    /**
     * Started again before each test; lastSuggestion reads the suggestion posts it recorded.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubRedirect.start();
        // The database is a static on the application class, so it is created only once and then
        // reused; the market key below is therefore overwritten in each test.
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        // The current market is stored as JSON under this key with should_show_barcode_scanner set
        // to true.
        CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", "{\"id\":\"240\",\"name\":\"Mercado 240\",\"should_show_barcode_scanner\":true}");
        // Clearing the cached market and the editing order, replacing the delivery method and
        // emptying the cart keep static state from one test out of the next; the cart amount
        // checks count from zero.
        BrandRepository.market = null;
        CartManager.Companion.setEditingOrder(null);
        CurrentOrder.Companion.getInstance().setDeliveryMethod(new DeliveryMethod());
        CartManager.Companion.getInstance().clear();
    }

    /**
     * Polls up to 2000 times, idling the main looper and sleeping 10 ms each round, so about 20 s
     * at most; callbacks posted to the paused looper only run inside idle(). The final assertion
     * turns a timeout into a test failure instead of letting a stale state pass.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Copies every recorded product_suggestions entry into a list and returns the message of the
     * last one, or null when there are none.
     */
    private String lastSuggestion() {
        ArrayList<JsonElement> all = new ArrayList<>();
        server.all("product_suggestions").forEach(all::add);
        return all.isEmpty() ? null : all.get(all.size() - 1).getAsJsonObject().get("message").getAsString();
    }

    // A5-10, A5-14, A5-15, A5-16: results as you type, open/add a result, cart (or the editing order's checkout), no result -> suggestion
    @Test
    public void typedSearchShowsResults_openAddAndCart_noResultSuggests() throws Exception {
        // setup() takes the activity through create, start and resume, so its binding and adapter
        // exist before any text is set.
        ProductsSearchActivity a = Robolectric.buildActivity(ProductsSearchActivity.class).setup().get();
        a.binding.searchEditText.setText("arroz");
        // Typing starts the search and the results arrive asynchronously, so the test waits until
        // mixes fills before it reads the first product.
        until(() -> !a.mixes.isEmpty());
        assertEquals(1001, a.mixes.get(0).getProducts().get(0).getId());
        // open and add a result as the grid does
        ProductGridAdapter grid = (ProductGridAdapter) a.binding.productsRecyclerView.getAdapter();
        // Calling the adapter's listeners directly stands for a tap on a grid item and on its add
        // button, without laying out the RecyclerView.
        grid.getProductListener().invoke(a.mixes.get(0), 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(OrderItemOrigin.SEARCHING, detail.getSerializableExtra("origin"));
        grid.getAddListener().invoke(a.mixes.get(0).getProducts().get(0));
        // One add gives an amount of one because setUp emptied the cart; the cart button then
        // shows the total with a decimal comma.
        assertEquals(1, CartManager.Companion.getInstance().getAmount(a.mixes.get(0).getProducts().get(0)));
        assertTrue(a.binding.cartButton.getText().toString().contains("24,90"));
        a.openCart(null);
        assertEquals(CartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With an editing order set, the same openCart call opens the editing order's checkout
        // instead of the cart; clearing it afterwards keeps the later steps on the normal path.
        CartManager.Companion.setEditingOrder(new Order());
        a.openCart(null);
        assertEquals(OrderEditingCheckoutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        CartManager.Companion.setEditingOrder(null);
        // an emptied field sends nothing and leaves no spinner
        a.binding.searchEditText.setText("");
        // This is checked at once, without waiting, because an empty query is expected to start no
        // request that could show the indicator.
        assertEquals(View.GONE, a.binding.activityIndicator.getVisibility());
        // nothing found: the suggestion panel; a short text sends nothing, a longer one is posted
        a.binding.searchEditText.setText("xyzw");
        until(() -> a.binding.suggestionContainer.getVisibility() == View.VISIBLE);
        assertTrue(a.mixes.isEmpty());
        // The three-letter text is sent first and the longer text second; only the longer one is
        // expected as the last recorded suggestion, and the field being emptied marks that its
        // post completed.
        a.binding.searchEditText.setText("pão");
        a.sendSuggestion(null);
        a.binding.searchEditText.setText("leite de cabra");
        a.sendSuggestion(null);
        until(() -> a.binding.searchEditText.getText().length() == 0);
        assertEquals("leite de cabra", lastSuggestion());
        assertEquals(a.getString(R.string.thanks_for_suggestion), ShadowToast.getTextOfLatestToast());
    }

    // A5-12, A5-14: scan asks for the camera, opens the scanner; a failed barcode shows the suggestion panel and is sent
    @Test
    public void scanButtonAsksCamera_failedBarcodeIsSuggested() throws Exception {
        ProductsSearchActivity a = Robolectric.buildActivity(ProductsSearchActivity.class).setup().get();
        a.openBarcodeScanner(null);
        // Without the camera permission the first call only asks for it, with request code 99;
        // after the grant the second call starts the scanner for a result.
        assertEquals(99, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.openBarcodeScanner(null);
        Intent scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BarScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // leaving the scanner without a result changes nothing
        shadowOf(a).receiveResult(scanner, 0, null);
        assertEquals(View.GONE, a.binding.suggestionContainer.getVisibility());
        shadowOf(a).receiveResult(scanner, 0, new Intent().putExtra("failed_barcode", "7890000009999"));
        assertEquals(View.VISIBLE, a.binding.suggestionContainer.getVisibility());
        a.sendSuggestion(null);
        // The wait ends when the activity clears failedBarcode after sending; the last recorded
        // message must then be the scanned code.
        until(() -> a.failedBarcode == null);
        assertEquals("7890000009999", lastSuggestion());
    }

    // A5-12, A5-13: a decoded code (as the camera delivers it) opens the product; an unknown one returns failed_barcode
    @Test
    public void scannedBarcodeOpensTheProduct_flashToggleIsKept() throws Exception {
        BarScannerActivity b = Robolectric.buildActivity(BarScannerActivity.class).setup().get();
        ToggleButton flash = b.findViewById(R.id.toogleFlash);
        // Checking the toggle sets flashOn, and onSaveInstanceState then writes it under
        // FLASH_STATE so a recreated scanner can restore it.
        flash.setChecked(true);
        assertTrue(b.flashOn);
        // The Result is built as the decoder delivers it: the text, no raw bytes, no result
        // points, EAN-13 format. The product lookup is asynchronous, so the test waits for a
        // started activity.
        b.handleResult(new Result("7890000000011", null, null, BarcodeFormat.EAN_13));
        until(() -> shadowOf(b).peekNextStartedActivity() != null);
        Intent detail = shadowOf(b).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The code resolves to product 1001, the same product the typed search finds first.
        assertEquals(1001, ((Mix) detail.getSerializableExtra("mix")).getProducts().get(0).getId());
        assertEquals(OrderItemOrigin.SEARCHING, detail.getSerializableExtra("origin"));
        Bundle state = new Bundle();
        b.onSaveInstanceState(state);
        assertTrue(state.getBoolean("FLASH_STATE"));
        // An unknown code makes the scanner finish with result code 0 and the code in
        // failed_barcode, with DialogHolder's dialog no longer showing; this is the extra that the
        // search activity's result handling takes up in the scan test above.
        b.handleResult(new Result("7890000009999", null, null, BarcodeFormat.EAN_13));
        until(b::isFinishing);
        assertFalse(DialogHolder.dialog.isShowing());
        assertEquals(0, shadowOf(b).getResultCode());
        assertEquals("7890000009999", shadowOf(b).getResultIntent().getStringExtra("failed_barcode"));
    }

    // A5-11: the mic asks RECORD_AUDIO, listens in the device language; the recogniser's text fills the search
    @Test
    public void micAsksPermission_recognisedTextFillsSearch() {
        ProductsSearchActivity a = Robolectric.buildActivity(ProductsSearchActivity.class).setup().get();
        a.startRecordingAudio(null);
        // The first tap only asks for RECORD_AUDIO with request code 111; after the grant the
        // second tap creates the recogniser and starts listening.
        assertEquals(111, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.startRecordingAudio(null);
        // The list is put under the recogniser's results key, which is where the activity's
        // recognition listener looks for it.
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add("feijão");
        results.putStringArrayList("results_recognition", texts);
        // The recogniser intent must ask for the device's default locale as a language tag.
        assertEquals(Locale.getDefault().toLanguageTag(), shadowOf(a.speechRecognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(a.speechRecognizer).triggerOnEndOfSpeech();
        // After end of speech the button label is back to its idle text.
        assertEquals("Busca por voz", a.binding.voiceSearchButton.getText().toString());
        shadowOf(a.speechRecognizer).triggerOnResults(results);
        assertEquals("feijão", a.binding.searchEditText.getText().toString());
        // results come through the recogniser listener: a recogniser result Intent delivered to onActivityResult is ignored
        a.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, texts));
        assertEquals(View.GONE, a.binding.suggestionContainer.getVisibility());
        // a new tap releases the previous recogniser
        android.speech.SpeechRecognizer first = a.speechRecognizer;
        a.startRecordingAudio(null);
        assertTrue(shadowOf(first).isDestroyed());
    }

    // A5-17, A5-18: suggestion screen: short text refused, sent and cleared; a link restarts at Splash
    @Test
    public void suggestionScreen_shortTextRefused_sentAndCleared_linkRestartsAtSplash() throws Exception {
        ProductSuggestionActivity s = Robolectric.buildActivity(ProductSuggestionActivity.class).setup().get();
        // The three-letter text is refused with a toast; the longer text is posted, the wait ends
        // on the success toast, and the field is then empty.
        s.binding.suggestEditText.setText("pão");
        s.sendSuggestion(null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Não é possível"));
        s.binding.suggestEditText.setText("Pão de queijo");
        s.sendSuggestion(null);
        until(() -> "Produto sugerido com sucesso!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, s.binding.suggestEditText.getText().length());
        assertEquals("Pão de queijo", lastSuggestion());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/sugerir"));
        // Built from a view intent, the activity starts SplashActivity; the flags are masked so
        // that any other flags on the intent do not affect the check that both new-task and
        // clear-task are set.
        Robolectric.buildActivity(ProductSuggestionActivity.class, link).setup();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                splash.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // A link delivered to an instance that is already running, through onNewIntent, also
        // restarts at Splash.
        s.onNewIntent(link);
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
