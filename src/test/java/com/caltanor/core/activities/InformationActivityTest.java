/*
 * Tests the checkout form InformationActivity with Robolectric. The setup resets the preference
 * store, the cart, OrderHolder, the category list and the delivery method, then stores a phone and
 * a market. Most tests go through open, which builds the form and waits for the customer data and
 * both option lists to load. They then fill fields and click buttons, checking field errors,
 * toasts, the values left on OrderHolder, CurrentOrder and UserProfile, and the activity started
 * next. The age rules read RecommendationManager.categories, so the test for them sets that list
 * before adding an item.
 */
package com.caltanor.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.brand.RecommendationManager;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.mixes.Product;
import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.android.controller.ActivityController;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.cart.CartManager;
import app.cart.OrderHolder;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import callbacks.KeyboardCallback;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.UserProfile;
import app.delivery.InfoDialog;
import com.caltanor.core.singletons.CurrentOrder;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubRedirect;

/** The checkout form (jobs A6-07 to A6-18) against the stand-in server; customer 7 has the stored phone. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    private PreferencesStore db;

    @Before
    public void storedPhoneMarketAndMethod() throws Exception {
        // One new store serves both the field and CaltanorApplication.db, so stored values are
        // shared with the app code.
        db = CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.context = new java.lang.ref.WeakReference<>(RuntimeEnvironment.getApplication());
        StubRedirect.start();
        db.putString("TELEFONE1", "61999990000");
        // This market carries has_meliuz true, and the form shows hasMeliuzCheckBox with it;
        // driveThruHidesTheAddress swaps in a market holding only an id.
        db.putString("CURRENT_MARKET_V7", "{\"id\":\"240\",\"name\":\"Asa Norte\",\"has_meliuz\":true}");
        // Static singletons keep their state between tests, so the market, cart, order holder and
        // categories are reset here.
        BrandRepository.market = null;
        CartManager.Companion.setCart(null);
        OrderHolder.Companion.getInstance().clear();
        // With an empty category list, no subcategory is marked adult_restricted until a test sets
        // one.
        RecommendationManager.categories = new ArrayList<>();
        // Home delivery is the default; a test may switch the type before building the form.
        delivery("delivery");
    }

    private static void delivery(String type) {
        // The type is spliced into the JSON, so "drivethru" gives {"id":3,"type":"drivethru"}.
        CurrentOrder.Companion.getInstance().setDeliveryMethod(new Gson().fromJson("{\"id\":3,\"type\":\"" + type + "\"}", DeliveryMethod.class));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 2000 rounds of looper idle plus a 10 ms sleep; the closing assertion turns a
        // timeout into a failure.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds and sets up the form, waits first for the prefilled name and then for both option
     * adapters, so callers get a form whose loaded data is in place.
     */
    private InformationActivity open() throws Exception {
        InformationActivity form = Robolectric.buildActivity(InformationActivity.class).setup().get();
        await(() -> "Maria Souza".equals(form.binding.nameEditText.getText().toString()));
        await(() -> form.binding.missingItemsOptionsRecyclerView.getAdapter() != null && form.binding.bagsRecyclerView.getAdapter() != null);
        return form;
    }

    // A6-07, A6-09, A6-10, A6-11, A6-14, A6-17: prefilled customer, bags, missing-item options, Méliuz box, old radio pair, session watcher
    @Test
    public void formIsPrefilledWithCustomerBagsAndMissingItemOptions() throws Exception {
        InformationActivity form = open();
        assertEquals("maria@example.com", form.binding.emailEditText.getText().toString());
        // The stored 11-digit phone is shown as the area code in parentheses, then the first
        // digit, then two groups of four.
        assertEquals("(61) 9 9999-0000", form.binding.phoneNumberEditText.getText().toString());
        assertEquals(1, form.binding.bagsRecyclerView.getAdapter().getItemCount());
        // Three missing-item options load, and the option with id 1 is put on CurrentOrder without
        // any tap.
        assertEquals(3, form.binding.missingItemsOptionsRecyclerView.getAdapter().getItemCount());
        assertEquals(Integer.valueOf(1), CurrentOrder.Companion.getInstance().getMissingItemsOptionId());
        assertEquals(View.GONE, form.binding.missingItemsOldContainer.getVisibility());
        assertEquals(View.VISIBLE, form.binding.hasMeliuzCheckBox.getVisibility());
        // The state registration block stays hidden here, unlike in
        // legalEntityExemptionAndMeliuzPhone, where the cart is marked dirty.
        assertEquals(View.GONE, form.binding.stateRegistrationContainer.getVisibility());
        // The client id arrives later than the prefilled fields, so it gets its own wait.
        await(() -> "7".equals(OrderHolder.Companion.getInstance().clientId));
        // the old radio pair: replace = 1, call me = 0
        form.handleMissingItemsPreferences(form.binding.replaceItemWithSimilarRadioButton);
        // Calling the handler with the replace radio button stores preference 1.
        assertEquals(Integer.valueOf(1), CurrentOrder.Companion.getInstance().getMissingItemsPreference());
        // the keyboard watcher hides the continue button
        new KeyboardCallback(form).onKeyboardToggled(true);
        // Reporting the keyboard as shown hides the continue button.
        assertEquals(View.GONE, form.binding.continueButton.getVisibility());
    }

    // A6-07, A6-09: drive-thru hides the address; a market without paid bags hides the bags
    @Test
    public void driveThruHidesTheAddress() throws Exception {
        // The delivery type and the market are switched before the form is built, since setup()
        // runs as it is built.
        delivery("drivethru");
        db.putString("CURRENT_MARKET_V7", "{\"id\":\"241\"}");
        InformationActivity form = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The wait ends when the bags block is hidden, which is the sign this form has finished
        // loading.
        await(() -> form.binding.customBagsLinearLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, form.binding.streetTextInputLayout.getVisibility());
        // The number field is filled with a fixed text in place of an address number.
        assertEquals("Drivethru", form.binding.numberEditText.getText().toString());
    }

    // A6-08: validation, age rules (<15 -> Address, 15-17 with an adult item -> cart), saved holders, success toast
    @Test
    public void saveChecksTheFieldsAndTheAge() throws Exception {
        InformationActivity form = open();
        // Street and reference are filled so that the first save fails only on the email.
        form.binding.streetEditText.setText("SQN 210");
        form.binding.referenceEditText.setText("Perto da praça");
        form.binding.emailEditText.setText("maria@");
        form.binding.saveButton.performClick();
        // An email with nothing after the @ sets an error on its field.
        assertNotNull(form.binding.emailEditText.getError());
        form.binding.emailEditText.setText("maria@example.com");
        form.binding.documentEditText.setText("111.111.111-11");
        form.binding.saveButton.performClick();
        // A document of eleven equal digits is rejected with this message.
        assertEquals("Esse CPF* não é válido", String.valueOf(form.binding.documentEditText.getError()));
        // A document the check accepts, so the next saves reach the birth date rules.
        form.binding.documentEditText.setText("52998224725");
        form.binding.birthDateEditText.setText("01012015");
        form.binding.saveButton.performClick();
        // A birth date under 15 shows the 15-year warning and sends the customer to
        // AddressActivity.
        assertEquals(form.getString(R.string.age_15_restriction_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(AddressActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // the seed's beer, in the subcategory the drawer's filter tabs give it (filter_id 202 of category 20)
        RecommendationManager.categories = Arrays.asList(new Gson().fromJson("{\"id\":20,\"name\":\"Bebidas\",\"subcategories\":"
                + "[{\"id\":201,\"name\":\"Refrigerantes\"},{\"id\":202,\"name\":\"Cervejas\",\"adult_restricted\":true}]}", Category.class));
        // Category 20 with filter_id 202 matches the subcategory marked adult_restricted, so the
        // cart now holds an adult item.
        CartManager.Companion.getInstance().addProduct(new Gson().fromJson("{\"id\":1006,\"category_id\":20,\"filter_id\":202,\"price\":3.79,\"stock\":9}", Product.class), null, null, 1, null, null);
        form.binding.birthDateEditText.setText("01012010");
        form.binding.saveButton.performClick();
        // Aged 15 to 17 with that item in the cart, the save shows the 18-year warning and opens
        // CartActivity.
        assertEquals(form.getString(R.string.age_18_restriction_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(CartActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        form.binding.birthDateEditText.setText("05031990");
        form.binding.saveButton.performClick();
        // An adult birth date passes every check: the success toast shows and the document is
        // stored on OrderHolder.
        assertEquals(form.getString(R.string.successful_client_info_save_message), ShadowToast.getTextOfLatestToast());
        assertEquals("52998224725", OrderHolder.Companion.getInstance().document);
    }

    // A6-16: continue -> clientId to CurrentOrder; a new privacy-policy version is accepted (stored), then OrderFinalizationActivity
    @Test
    public void continueSetsTheClientAndAsksToAcceptANewPrivacyPolicy() throws Exception {
        InformationActivity form = open();
        form.binding.streetEditText.setText("SQN 210");
        form.binding.referenceEditText.setText("Perto da praça");
        form.binding.birthDateEditText.setText("05031990");
        // Continue reads the client id from OrderHolder, so the test waits for it before clicking.
        await(() -> "7".equals(OrderHolder.Companion.getInstance().clientId));
        // the customer accepted version 2; the server's policy is version 3
        UserProfile profile = UserProfile.Companion.load();
        profile.setTermsOfUseVersion("2");
        profile.createOrUpdateStorage();
        form.binding.continueButton.performClick();
        // The click copies OrderHolder's client id to CurrentOrder.
        assertEquals("7", CurrentOrder.Companion.getInstance().getClientId());
        // Waits for the InfoDialog of kind 2, whose accept button is used next.
        await(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog && ((InfoDialog) ShadowDialog.getLatestDialog()).kind == 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptButton).performClick();
        // Runs the work the accept click posted before the stored profile is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting stores the offered version "3" on the profile.
        assertEquals("3", UserProfile.Companion.load().getTermsOfUseVersion());
        // Only after acceptance does the form go on to OrderFinalizationActivity.
        assertEquals(OrderFinalizationActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    // A6-13: tapping the phone field asks for the phone (auth provider "none"); the result recreates the form with it
    @Test
    public void phoneFieldAsksThePhone_formIsRecreatedWithIt() throws Exception {
        // The controller is kept because recreation swaps the activity it holds; screen.get() then
        // returns the new instance.
        ActivityController<InformationActivity> screen = Robolectric.buildActivity(InformationActivity.class).setup();
        InformationActivity form = screen.get();
        // Focusing the phone field opens the dialog that asks for the phone.
        form.binding.phoneNumberEditText.requestFocus();
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        CartActivityTest.editText(ask.getWindow().getDecorView()).setText("61988887777");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A different instance in the controller shows that the form was recreated.
        await(() -> screen.get() != form);
        // The new phone is stored under the same key the setup used.
        assertEquals("61988887777", db.getString("TELEFONE1"));
        assertEquals("(61) 9 8888-7777", screen.get().binding.phoneNumberEditText.getText().toString());
    }

    // A6-07, A6-11, A6-12: legal entity (CNPJ, IE), exemption hides IE, Méliuz phone dialog (also with no stored phone)
    @Test
    public void legalEntityExemptionAndMeliuzPhone() throws Exception {
        // With the cart marked dirty, the form opens with the legal-entity fields checked below;
        // the flag is set back to false at the end.
        CartManager.Companion.getInstance().setDirty(true);
        InformationActivity form = open();
        assertEquals(View.VISIBLE, form.binding.stateRegistrationContainer.getVisibility());
        // In this mode the document field asks for a company registration number.
        assertEquals("CNPJ*", String.valueOf(form.binding.documentTextInputLayout.getHint()));
        form.binding.exemptedFromStateRegistrationSwitch.setChecked(true);
        // INVISIBLE hides the state registration field but keeps its space in the layout.
        assertEquals(View.INVISIBLE, form.binding.stateRegistrationTextLayout.getVisibility());
        // Checking the box opens a phone dialog whose area field is prefilled with the stored
        // phone's first two digits.
        form.binding.hasMeliuzCheckBox.setChecked(true);
        EditText area = ShadowDialog.getLatestDialog().findViewById(R.id.editArea);
        assertEquals("61", area.getText().toString());
        form.binding.hasMeliuzCheckBox.setChecked(false);
        // Clearing OrderHolder's phone covers the case with nothing to prefill.
        OrderHolder.Companion.getInstance().phone = null;
        form.binding.hasMeliuzCheckBox.setChecked(true);
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editNumber)).getText().toString());
        // Put back so the dirty flag does not carry into later tests through the shared cart
        // instance.
        CartManager.Companion.getInstance().setDirty(false);
    }

    // A6-15, A6-18: back to cart / to scheduling; a link restarts at Splash
    @Test
    public void backToCartAndALinkRestartsAtSplash() throws Exception {
        InformationActivity form = open();
        // The method is called with a null view argument.
        form.informationToCart(null);
        Intent cart = shadowOf(form).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the return reuse a cart screen already in the task and
        // close the screens above it.
        assertTrue((cart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        form.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/x")));
        // The splash start is recorded on the application's shadow rather than the activity's, so
        // it is started through the application context.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        form.informationToScheduling(null);
        // Going on to scheduling finishes the form.
        assertTrue(form.isFinishing());
    }
}
