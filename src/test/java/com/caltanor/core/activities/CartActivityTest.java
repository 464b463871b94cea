/*
 * Drives the cart screen with Robolectric. Each test resets the static state the app reads
 * (preferences store, context, market, brand, cart, delivery method), fills the cart through
 * CartManager, builds CartActivity and clicks its views. Its checks are made against the binding,
 * CartManager and the activity started next. Results posted to the paused main looper are reached
 * through await, which idles that looper between checks.
 */
package com.caltanor.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.cart.CartManager;
import app.delivery.RecommendedProductsBottomSheet;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.singletons.CurrentOrder;
import com.google.gson.Gson;
import formatting.CurrencyFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubRedirect;

/** The cart screen (jobs A6-01, A6-05, A6-06) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    private PreferencesStore db;

    @Before
    public void marketAndPhone() throws Exception {
        // One new store is assigned to both the field and CaltanorApplication.db, so a value the
        // test writes or reads is the one the app code sees through that static field.
        db = CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.context = new java.lang.ref.WeakReference<>(RuntimeEnvironment.getApplication());
        StubRedirect.start();
        db.putString("TELEFONE1", "61999990000");
        db.putString("CURRENT_MARKET_V7", "{\"id\":\"240\"}");
        // Static fields outlive a single test, so the market and the cart left by an earlier test
        // are cleared here before any activity is built.
        BrandRepository.market = null;
        BrandRepository.brand = new Gson().fromJson("{\"id\":139,\"impulse_api_key\":\"impulse-key\",\"impulse_secret_key\":\"impulse-secret\"}", com.caltanor.core.model.brand.Brand.class);
        CartManager.Companion.setCart(null);
        CurrentOrder.Companion.getInstance().setDeliveryMethod(new Gson().fromJson("{\"id\":3}", DeliveryMethod.class));
    }

    /**
     * Polls up to 2000 rounds, each idling the main looper and sleeping 10 ms, about 20 s in all;
     * the final assertTrue makes a condition that never holds fail the test.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search of a view tree that returns the first EditText it meets, or null when
     * there is none; it is public and static because InformationActivityTest reuses it for a
     * dialog's text field.
     */
    public static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // A6-01: empty cart: notice, zero total, the total button goes nowhere
    @Test
    public void emptyCartShowsTheNoticeAndOffersNothing() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertEquals(View.VISIBLE, cart.binding.emptyCartLayout.getVisibility());
        // The total button shows the formatted cart total, here CurrencyFormat.format(0.0).
        assertEquals(CurrencyFormat.format(0.0), cart.binding.totalButton.getText().toString());
        cart.binding.totalButton.performClick();
        // No activity was started by the click, so an empty cart does not lead on to checkout.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }

    // A6-01, A6-03, A6-05: items and total, the recommendations sheet once, row +, note and remove
    @Test
    public void itemsTotalsRowChangesAndTheSheetOnce() throws Exception {
        Product rice = new Gson().fromJson("{\"id\":1,\"product_id\":1001,\"price\":2.5,\"stock\":9,\"description\":\"Arroz\"}", Product.class);
        // One unit is put in the cart before the activity is built, so the screen opens with one
        // row.
        CartManager.Companion.getInstance().addProduct(rice, null, null, 1, null, null);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertEquals(View.GONE, cart.binding.emptyCartLayout.getVisibility());
        assertEquals(CurrencyFormat.format(2.5), cart.binding.totalButton.getText().toString());
        // the "you may also like" sheet comes once
        await(() -> db.getBoolean("SHOWED_RECOMMENDED_CART_PRODUCTS"));
        assertTrue(cart.getSupportFragmentManager().getFragments().get(0) instanceof RecommendedProductsBottomSheet);
        // a row's + raises the amount and the total
        cart.binding.recyclerView.measure(0, 0);
        cart.binding.recyclerView.layout(0, 0, 1000, 2000);
        cart.binding.recyclerView.getChildAt(0).findViewById(R.id.increaseButton).performClick();
        assertEquals(2, CartManager.Companion.getInstance().getAmount(rice));
        // The + click raised the amount from 1 to 2, so the total is 2 × 2.5 = 5.0.
        assertEquals(CurrencyFormat.format(5.0), cart.binding.totalButton.getText().toString());
        // the row's note button stores a free-text preference
        cart.binding.recyclerView.getChildAt(0).findViewById(R.id.preferenceButton).performClick();
        // The note button opens an AlertDialog; its text field is reached through editText because
        // the test holds no reference to it.
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(note.getWindow().getDecorView()).setText("sem casca");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main looper before the stored preference
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sem casca", CartManager.Companion.getInstance().getPreference(rice));
        cart.binding.totalButton.performClick();
        // With items in the cart, the total button starts InformationActivity.
        assertEquals(InformationActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        cart.binding.recyclerView.getChildAt(0).findViewById(R.id.removeButton).performClick();
        // Removing the only row empties the cart and brings back the empty layout.
        assertEquals(View.VISIBLE, cart.binding.emptyCartLayout.getVisibility());
    }

    // A6-06: save the cart to an existing list, then to a new one -> saved_list
    @Test
    public void saveTheCartAsANewList() throws Exception {
        // Marked as already shown, so the recommendations sheet stays out of the way of the
        // dialogs awaited below.
        db.putBoolean("SHOWED_RECOMMENDED_CART_PRODUCTS", true);
        CartManager.Companion.getInstance().addProduct(new Gson().fromJson("{\"id\":1,\"product_id\":1001,\"price\":2.5,\"stock\":9}", Product.class), null, null, 1, null, null);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // A bare RoboMenuItem is passed straight to onOptionsItemSelected; the test relies on this
        // opening the list dialog awaited next.
        cart.onOptionsItemSelected(new RoboMenuItem());
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        await(() -> cart.getString(R.string.saved_list).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts so the second await cannot be satisfied by the toast of the
        // first save.
        ShadowToast.reset();
        cart.onOptionsItemSelected(new RoboMenuItem());
        // The first dialog stays the latest one until a new one is shown, so isShowing is checked
        // as well.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(nameDialog.getWindow().getDecorView()).setText("Churrasco");
        // Confirming a name saves the cart into a new list, which again ends in the saved_list
        // toast.
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> cart.getString(R.string.saved_list).equals(ShadowToast.getTextOfLatestToast()));
    }
}
