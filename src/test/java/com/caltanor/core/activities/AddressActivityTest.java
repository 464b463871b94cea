/*
 * Exercises AddressActivity, the address dialog and the screens they open against answers from
 * StubRedirect, driving everything through the paused main looper. freshStart resets the store,
 * static flags and singletons before each test, because BrandRepository, CurrentOrder,
 * ClientAddresss, UserProfile and the dialog holder keep state across tests. Helpers wait for a
 * condition, find the latest dialog or an alert by title, press its buttons, find the
 * delivery-methods sheet and follow started Intents to their activities. The tests chain these
 * helpers to walk a user flow, then check the stored market, the delivery method, toasts and
 * started screens.
 */
package com.caltanor.core.activities;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.singletons.ClientAddresss;
import com.caltanor.core.singletons.CurrentOrder;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.callbacks.AddressLoadHandler;
import app.callbacks.DrivethruHandler;
import app.cart.CartManager;
import app.delivery.AddressDialog;
import app.delivery.DeliveryMethodsDialog;
import app.delivery.DeliveryTypeDialog;
import app.delivery.InfoDialog;
import app.locator.CaltanorApplication;
import app.login2.HomeActivity;
import app.ui.TabBarHelper;
import app.ui.clicks.ActionClickListener;
import caltanor.fgl.com.donadecasa.R;
import server.StubRedirect;

/** The address screen and the address dialog (area A3) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    /**
     * Parses market, brand, product and delivery-method objects from inline JSON in the tests.
     */
    private static final Gson GSON = new Gson();
    /**
     * Titles of the market chooser and of the street-and-number ask, matched by alert().
     */
    private static final String CHOOSER = "Selecione um mercado para fazer seu pedido:", FORM = "Informações adicionais";
    private PreferencesStore db;

    @Before
    public void freshStart() throws Exception {
        // A new PreferencesStore is installed as the app database for each test and kept in db for
        // direct reads and writes.
        db = CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.context = new java.lang.ref.WeakReference<>(RuntimeEnvironment.getApplication());
        StubRedirect.start();
        // Static state outlives a test in the same JVM, so the brand, market, flags, order method,
        // profile and address are reset here.
        BrandRepository.brand = null;
        BrandRepository.market = null;
        TabBarHelper.flipbooksEnabled = false;
        AddressActivity.hasBeenCreated = false;
        CurrentOrder.Companion.getInstance().setDeliveryMethod(null);
        UserProfile.Companion.fromJson("{}").createOrUpdateStorage();
        // The address singleton starts from an empty cep object and an empty neighborhood list,
        // with the street blank.
        ClientAddresss.Companion.getSingleton().instantiateWithJson(new JSONObject("{\"cep\":{},\"neighborhoods\":[]}"));
        ClientAddresss.Companion.getSingleton().setStreet("");
        // an answer of an earlier test still in flight then finds no progress dialog to close
        dialogs.DialogHolder.dialog = null;
    }

    /** Runs the paused main looper (Fuel answers and dialog buttons post there) until done, 20 s at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each of the 2000 rounds idles the looper, then sleeps 10 ms so that background answers
        // can arrive before the next idle; the final assertTrue fails the test if the condition
        // never held.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static AddressActivity open() throws InterruptedException {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The screen counts as ready once findMarketsButton is enabled.
        await(() -> a.binding.findMarketsButton.isEnabled());
        return a;
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static AlertDialog alert(String title) throws InterruptedException {
        // Waits until the newest dialog is a showing AlertDialog whose title view reads exactly
        // the given title, so an older alert or one still opening is not taken.
        await(() -> latest() instanceof AlertDialog && latest().isShowing() && title.equals(text(latest(), androidx.appcompat.R.id.alertTitle)));
        return (AlertDialog) latest();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling after the click runs what the button posted to the main looper before the test
        // checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView sheet(FragmentActivity a) throws InterruptedException {
        DeliveryMethodsDialog[] found = new DeliveryMethodsDialog[1];
        // The sheet is a DeliveryMethodsDialog fragment. The assignment inside anyMatch keeps the
        // match in an array slot, because a lambda cannot assign a local; its non-null test is
        // always true.
        await(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeliveryMethodsDialog
                && f.isAdded() && (found[0] = (DeliveryMethodsDialog) f) != null));
        // The methods list lives in the fragment's dialog, reached through requireDialog.
        return found[0].requireDialog().findViewById(R.id.methodsListView);
    }

    /** The screen the activity started last, declared in the manifest. */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the Intent from the queue, so each start is seen once; if
        // the Intent resolves to nothing, the test fails.
        assertNotNull(a.getPackageManager().resolveActivity(next, 0));
        return next.getComponent().getClassName();
    }

    /** Taps the named tab and starts the screen its Intent names. */
    private static Activity fromTab(AddressActivity a, String name) throws Exception {
        TabLayout tabs = a.binding.bottomTabMenu;
        // Every tab whose text equals the name is selected; the tab listener is expected to start
        // the matching screen.
        for (int i = 0; i < tabs.getTabCount(); i++) if (name.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        // peek leaves the Intent queued so that started() below can still take it and check it.
        Intent intent = shadowOf(a).peekNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(started(a)).asSubclass(Activity.class), intent).setup().get();
    }

    /** Fills street and number of the address ask and continues. */
    private static void streetAndNumber(String street, String number) throws InterruptedException {
        AlertDialog form = alert(FORM);
        // The form's custom view holds one group whose first two children are the street and
        // number fields.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText(street);
        ((EditText) fields.getChildAt(1)).setText(number);
        click(form, BUTTON_POSITIVE);
    }

    private static List<Market> twoMarkets() {
        // Market 240 carries a drive-thru street and 241 has none, so a chooser row can be checked
        // for that address.
        return Arrays.asList(GSON.fromJson("[{\"id\":\"240\",\"name\":\"Asa Norte\",\"drivethru_address\":{\"street\":\"SCLN 210\"}},"
                + "{\"id\":\"241\",\"name\":\"Taguatinga\"}]", Market[].class));
    }

    // A3-10, A3-01, A3-06: splash -> address screen: brand stored, CRM tab bar (home tab 3), market and method cleared,
    // CEP search and drive-thru offered, app notice shown; another tab opens its screen, resume re-selects home
    @Test
    public void splashOpensAddressScreen() throws Exception {
        // The splash starts the address screen after a delay; idling two seconds of the looper
        // fires it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        AddressActivity a = c.get();
        // Waits both for the enabled search button and for the InfoDialog that carries the app
        // notice.
        await(() -> a.binding.findMarketsButton.isEnabled() && latest() instanceof InfoDialog);
        assertEquals(139, BrandRepository.getBrand().getId());
        TabLayout tabs = a.binding.bottomTabMenu;
        assertEquals(5, tabs.getTabCount());
        assertEquals(3, tabs.getSelectedTabPosition());
        // The current market key holds the string "null" once the screen has cleared it.
        assertEquals("null", db.getString("CURRENT_MARKET_V7"));
        assertEquals(View.VISIBLE, a.binding.drivethruSelect.getVisibility());
        assertEquals("Entregas normais nesta semana.", text(latest(), R.id.descriptionTextView));
        tabs.getTabAt(4).select();
        assertEquals("com.caltanor.core.activities.MainMenuActivity", started(a));
        // The null next start at the end also shows that re-selecting tab 3 on resume starts no
        // screen.
        c.pause().resume();
        assertEquals(3, tabs.getSelectedTabPosition());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // A3-01, A10-01, A11-01: the tab bar's "Pedidos" and "Listas" open the orders and the lists of the stored phone
    @Test
    public void tabsOpenTheOrdersAndListsOfThePhone() throws Exception {
        // Orders and lists are fetched for the phone saved under TELEFONE1, so it is stored before
        // the screen opens.
        db.putString("TELEFONE1", "61999990000");
        AddressActivity a = open();
        OrdersActivity orders = (OrdersActivity) fromTab(a, "Pedidos");
        // Both waits let the asynchronous answers fill the adapters before the test reads them.
        await(() -> orders.binding.recyclerView.getAdapter() != null && orders.binding.recyclerView.getAdapter().getItemCount() > 0);
        ProductListActivity lists = (ProductListActivity) fromTab(a, "Listas");
        await(() -> lists.binding.listView.getAdapter() != null);
        assertEquals("Compras do mês", lists.binding.listView.getAdapter().getItem(0));
    }

    // A3-01: first run of a brand whose CRM module opens first -> CRM login, flag saved; brand load error -> toast
    @Test
    public void crmFirstRunAndBrandError() throws Exception {
        AddressActivity a = open();
        // Resetting the flag after open() makes the handler below see a first run.
        db.putBoolean("DID_PERFORM_FIRST_MARKET_INFO_REQUEST", false);
        // The handler is invoked directly with a brand whose crm_module asks for the CRM screen
        // first, and with a null error.
        new AddressLoadHandler(a).invoke(GSON.fromJson("{\"id\":139,\"crm_module\":{\"should_start_with_crm_screen\":true}}", Brand.class), null);
        assertEquals(com.caltanor.core.activities.crm.LoginCRMActivity.class.getName(), started(a));
        assertTrue(a.isFinishing() && db.getBoolean("DID_PERFORM_FIRST_MARKET_INFO_REQUEST"));
        // A null brand with an error message takes the failure path, which shows the
        // internet-problem toast.
        new AddressLoadHandler(a).invoke(null, "falhou");
        assertEquals(a.getString(R.string.problemasInternet), ShadowToast.getTextOfLatestToast());
    }

    // A3-02, A3-04: a short CEP is refused; the CEP of one market selects it and lists its methods in the sheet
    @Test
    public void cepOfOneMarketListsItsMethods() throws Exception {
        AddressActivity a = open();
        // Four digits get the "CEP Inválido" toast.
        a.binding.editTextCEP.setText("7075");
        a.findMarkets(null);
        assertEquals("CEP Inválido", ShadowToast.getTextOfLatestToast());
        a.binding.editTextCEP.setText("72010000");
        a.findMarkets(null);
        ListView methods = sheet(a);
        // The chosen market is stored as JSON, so finding the quoted id "241" confirms the
        // selection.
        assertTrue(db.getString("CURRENT_MARKET_V7").contains("\"241\""));
        assertEquals(1, methods.getCount());
        assertEquals("Entrega agendada", methods.getAdapter().getItem(0));
    }

    // A3-02: no market for the CEP -> neighborhood chooser -> markets of the chosen one; unknown CEP (server error) ->
    // toast; none and no neighborhoods -> "unavailable"; several markets -> chooser with the drive-thru address
    @Test
    public void cepWithoutMarketOrWithSeveral() throws Exception {
        AddressActivity a = open();
        // This CEP has no market, so the neighborhood chooser opens with three entries.
        a.binding.editTextCEP.setText("70000000");
        a.findMarkets(null);
        AlertDialog neighborhoods = alert(a.getString(R.string.bairros));
        assertEquals(3, neighborhoods.getListView().getCount());
        // Picking the first neighborhood stores neighborhood id 1 and loads market 240, whose
        // sheet lists two methods.
        shadowOf(neighborhoods.getListView()).performItemClick(0);
        assertEquals(2, sheet(a).getCount());
        assertEquals("240", BrandRepository.market.getId());
        assertEquals(1, ClientAddresss.Companion.getSingleton().getNeighborhoodId());

        // The wait compares against the string resource because the toast appears only after the
        // answer is delivered.
        a.binding.editTextCEP.setText("99999999");
        a.findMarkets(null);
        await(() -> a.getString(R.string.problemasInternet).equals(ShadowToast.getTextOfLatestToast()));
        // Emptying the neighborhoods first makes an empty market list end in the unavailable toast
        // instead of the chooser.
        ClientAddresss.Companion.getSingleton().setNeighborhoods(Collections.emptyList());
        new AddressActivity.MarketsCallback(a).invoke(Collections.emptyList(), null);
        assertEquals(a.getString(R.string.mercadoLinkIndisponivel), ShadowToast.getTextOfLatestToast());

        new AddressActivity.MarketsCallback(a).invoke(twoMarkets(), null);
        ListView rows = alert(CHOOSER).getListView();
        // The row view is built from the adapter so its title and subtitle can be read; the
        // subtitle of market 240 includes its drive-thru street.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Asa Norte", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.subtitle)).getText().toString().contains("SCLN 210"));
        shadowOf(rows).performItemClick(1);
        assertEquals("241", BrandRepository.market.getId());
        await(() -> !dialogs.DialogHolder.dialog.isShowing()); // its delivery methods answered here, not in the next test
    }

    // A3-02, A3-03: a profile under 15 can search neither by CEP nor by drive-thru
    @Test
    public void underFifteenBlocked() throws Exception {
        AddressActivity a = open();
        // A birth date ten years and one day ago gives an age of exactly 10 on any day, which the
        // "10 anos" text must show.
        String birth = java.time.LocalDate.now().minusYears(10).minusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        UserProfile.Companion.fromJson("{\"id\":7,\"birth_date\":\"" + birth + "\"}").createOrUpdateStorage();
        a.binding.editTextCEP.setText("72010000");
        a.findMarkets(null);
        AlertDialog warning = alert("Atenção!");
        assertTrue(text(warning, android.R.id.message).contains("você possui 10 anos"));
        warning.dismiss();
        // After the dismissal, the drive-thru button must raise the same warning;
        // DialogHolder.dialog staying null shows that neither search opened a progress dialog.
        a.onDrivethruLocationButtonClick(null);
        alert("Atenção!");
        assertNull(dialogs.DialogHolder.dialog);
    }

    // A3-03, A3-04: drive-thru: the single drive-thru market is taken, its drive-thru method tapped -> on the order ->
    // products; several -> chooser; none -> "unavailable"; error -> toast
    @Test
    public void drivethruToProducts() throws Exception {
        AddressActivity a = open();
        a.onDrivethruLocationButtonClick(null);
        ListView methods = sheet(a);
        assertEquals("240", BrandRepository.market.getId());
        // Tapping the first method puts it on CurrentOrder and starts ProductsActivity.
        shadowOf(methods).performItemClick(0);
        assertTrue(CurrentOrder.Companion.getInstance().getDeliveryMethod().isDrivethru());
        assertEquals(ProductsActivity.class.getName(), started(a));

        // The handler is then called directly with two markets, with none and with a failure,
        // covering each branch without a request.
        new DrivethruHandler(a).invoke(twoMarkets(), null);
        assertEquals(2, alert(CHOOSER).getListView().getCount());
        new DrivethruHandler(a).invoke(Collections.emptyList(), null);
        assertEquals(a.getString(R.string.mercadoLinkIndisponivel), ShadowToast.getTextOfLatestToast());
        new DrivethruHandler(a).invoke(null, "falhou");
        assertEquals(a.getString(R.string.problemasInternet), ShadowToast.getTextOfLatestToast());
    }

    // A3-04: document-restricted market -> CPF/CNPJ ask; person-type-restricted -> juridical/physical ask; one method
    // and a brand that skips the modal -> taken (products, or the address ask); no methods -> toast
    @Test
    public void restrictedMarketsAndSingleMethod() throws Exception {
        AddressActivity a = open();
        ClientAddresss.Companion.getSingleton().setNeighborhoodId(1);
        // neighborhoodId is set first; the document-restricted market opens the DeliveryTypeDialog
        // before any methods are listed.
        a.selectMarket(GSON.fromJson("{\"id\":\"240\",\"restrict_delivery_methods_by_document\":true}", Market.class));
        await(() -> latest() instanceof DeliveryTypeDialog);
        ((EditText) latest().findViewById(R.id.documentEditText)).setText("12.345.678/0001-90");
        // Choosing a juridical person with a CNPJ-formatted document marks the cart dirty, saves
        // the document to the profile and then lists two methods.
        latest().findViewById(R.id.juridicalPersonButton).performClick();
        assertTrue(CartManager.Companion.getInstance().getDirty());
        assertEquals("12.345.678/0001-90", UserProfile.Companion.load().getDocument());
        assertEquals(2, sheet(a).getCount());

        a.selectMarket(GSON.fromJson("{\"id\":\"241\",\"restrict_delivery_methods_by_person_type\":true}", Market.class));
        // A negative answer to the person-type ask leaves the cart clean, and market 241 then ends
        // in the error toast awaited below.
        click(alert(a.getString(R.string.person_type_ask_message)), BUTTON_NEGATIVE);
        assertFalse(CartManager.Companion.getInstance().getDirty());
        await(() -> "Ocorreram erros ao consultar o valor da entrega.".equals(ShadowToast.getTextOfLatestToast()));

        // A brand with should_skip_delivery_methods_modal takes a lone method at once: a
        // drive-thru method goes to products, and a full-address method opens the
        // street-and-number form.
        Brand skips = GSON.fromJson("{\"should_skip_delivery_methods_modal\":true}", Brand.class);
        new DeliveryMethodsCallback(skips, a).invoke(Collections.singletonList(GSON.fromJson("{\"id\":3,\"type\":\"drivethru\"}", DeliveryMethod.class)), null);
        assertEquals(3, CurrentOrder.Companion.getInstance().getDeliveryMethod().getId());
        assertEquals(ProductsActivity.class.getName(), started(a));
        new DeliveryMethodsCallback(skips, a).invoke(Collections.singletonList(GSON.fromJson("{\"id\":1,\"needs_full_address\":true}", DeliveryMethod.class)), null);
        alert(FORM);
    }

    // A3-05: full-address method -> street + number -> server fee -> confirm -> fee on the method -> products;
    // no street -> the server refuses -> error toast
    @Test
    public void streetAndNumberFeeConfirmedOpensProducts() throws Exception {
        AddressActivity a = open();
        BrandRepository.market = GSON.fromJson("{\"id\":\"240\",\"service_tax\":2.5}", Market.class);
        ClientAddresss.Companion.getSingleton().setNeighborhoodId(1);
        CurrentOrder.Companion.getInstance().setDeliveryMethod(GSON.fromJson("{\"id\":1,\"type\":\"delivery\",\"needs_full_address\":true}", DeliveryMethod.class));
        AddressActivity.showAddressDialog(a);
        streetAndNumber("SQN 210 Bloco A", "101");
        AlertDialog confirm = alert("taxa de entrega");
        // The expected fee of 6.0 is checked twice, first in the confirm text as formatted by
        // CurrencyFormat and then on the method after confirming.
        assertEquals(a.getString(R.string.tax_full_address_tax_message, "taxa de entrega", formatting.CurrencyFormat.format(6.0)), text(confirm, android.R.id.message));
        click(confirm, BUTTON_POSITIVE);
        assertEquals(6.0, CurrentOrder.Companion.getInstance().getDeliveryMethod().getTax(), 0.001);
        assertEquals(ProductsActivity.class.getName(), started(a));

        // With the street blanked and an empty one sent, the estimate fails and ends in the error
        // toast.
        ClientAddresss.Companion.getSingleton().setStreet("");
        AddressActivity.showAddressDialog(a);
        streetAndNumber("", "101");
        await(() -> "Ocorreram problemas ao estimar o valor da sua entrega.".equals(ShadowToast.getTextOfLatestToast()));
    }

    // A3-07: phone auth cancelled -> relaunch with "logout", which closes itself
    @Test
    public void cancelledPhoneAuthRelaunchesWithLogout() throws Exception {
        AddressActivity a = open();
        // Request code 123, with result 0 (Activity.RESULT_CANCELED) and no data.
        a.onActivityResult(123, 0, null);
        android.content.Intent relaunch = shadowOf(a).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra("logout", false));
        // The relaunched screen finishes during setup because of the logout extra.
        assertTrue(Robolectric.buildActivity(AddressActivity.class, relaunch).setup().get().isFinishing());
    }

    // A3-08, A3-02, A3-05: address dialog from the products screen: CEP of another market -> warning -> "go to your
    // market" -> its method -> street + number -> fee confirmed -> market and fee stored, dialog closed
    @Test
    public void addressDialogFromProductsChangesMarket() throws Exception {
        ProductsActivity products = productsOf240();
        // The click on the products screen is expected to open the AddressDialog that
        // addressDialog() waits for.
        new ActionClickListener(products).onClick(null);
        AddressDialog dialog = addressDialog(null);
        dialog.binding.editTextCEP.setText("72010000");
        dialog.binding.findMarketsButton.performClick();
        AlertDialog warning = alert(products.getString(R.string.different_market));
        assertEquals(products.getString(R.string.different_default_delivery_market_warning), text(warning, android.R.id.message));
        // The negative button on the different-market warning takes the other market, 241, and
        // opens its sheet.
        click(warning, BUTTON_NEGATIVE);
        shadowOf(sheet(products)).performItemClick(0);
        streetAndNumber("CNA 1", "20");
        click(alert("taxa de entrega"), BUTTON_POSITIVE);
        assertEquals("241", BrandRepository.market.getId());
        assertEquals(7.5, CurrentOrder.Companion.getInstance().getDeliveryMethod().getTax(), 0.001);
        assertFalse(dialog.isShowing());
    }

    // A3-08, A3-03: adding a product without a method opens the address dialog: closed -> nothing added; drive-thru ->
    // the single drive-thru market's drive-thru method -> market stored, dialog closed, the product added
    @Test
    public void addressDialogFromCartByDrivethru() throws Exception {
        ProductsActivity products = productsOf240();
        // Clearing the cart makes the amount checks start from zero.
        CartManager.Companion.setCart(null);
        CartManager cart = CartManager.Companion.getInstance();
        Product rice = GSON.fromJson("{\"id\":1001,\"product_id\":501,\"price\":24.9,\"stock\":40}", Product.class);
        // With no delivery method on the order, adding the product opens the AddressDialog and
        // leaves the amount at 0.
        cart.addProduct(rice, products, null, 1, null, null);
        AddressDialog closed = addressDialog(null);
        closed.binding.closeButton.performClick();
        assertFalse(closed.isShowing());
        assertEquals(0, cart.getAmount(rice));

        cart.addProduct(rice, products, null, 1, null, null);
        // Passing the closed dialog makes the wait skip it and take only the newly opened one.
        AddressDialog dialog = addressDialog(closed);
        dialog.binding.drivethruSelect.performClick();
        ListView methods = sheet(products);
        assertEquals("Retirada no drive-thru", methods.getAdapter().getItem(0));
        shadowOf(methods).performItemClick(0);
        assertEquals("240", BrandRepository.market.getId());
        assertFalse(dialog.isShowing());
        assertEquals(1, cart.getAmount(rice));
    }

    private ProductsActivity productsOf240() {
        // The products screen reads market 240 from the store and uses a brand that offers both
        // delivery and drive-thru.
        db.putString("CURRENT_MARKET_V7", "{\"id\":\"240\",\"name\":\"Asa Norte\"}");
        BrandRepository.setBrand(GSON.fromJson("{\"id\":139,\"has_delivery\":true,\"has_drivethru\":true}", Brand.class));
        return Robolectric.buildActivity(ProductsActivity.class).setup().get();
    }

    private static AddressDialog addressDialog(Dialog not) throws InterruptedException {
        // Waits for an AddressDialog other than not, with its search button enabled; a null not
        // accepts any.
        await(() -> latest() instanceof AddressDialog && latest() != not && ((AddressDialog) latest()).binding.findMarketsButton.isEnabled());
        return (AddressDialog) latest();
    }

    // A3-09: HomeActivity builds the tabs (flipbooks brand -> "Encartes") and selects tab 0
    @Test
    public void homeTabs() throws Exception {
        // The flipbooks module makes the last tab "Encartes"; selecting tab 0 at creation starts
        // no screen.
        BrandRepository.setBrand(GSON.fromJson("{\"id\":139,\"modules\":[\"flipbooks\"]}", Brand.class));
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = h.findViewById(R.id.bottomTabMenu);
        assertEquals("Encartes", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertNull(shadowOf(h).getNextStartedActivity());
    }
}
