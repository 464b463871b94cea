/*
 * Checks the bag count and total of CustomBag against a cart that holds seven units of one
 * product. The test sets CaltanorApplication's preferences store and context first, then fills the
 * CartManager singleton that the bag reads.
 */
package com.caltanor.core.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.caltanor.core.model.mixes.Product;

import java.lang.ref.WeakReference;

import app.brand.PreferencesStore;
import app.cart.CartManager;
import app.locator.CaltanorApplication;
import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomBagTest {
    @Test
    public void partlyFilledBagsCountWhole() {
        Application app = RuntimeEnvironment.getApplication();
        CaltanorApplication.db = new PreferencesStore(app);
        CaltanorApplication.context = new WeakReference<>(app);
        CartManager.Companion.getInstance().getItems().put(1, new Pair<>(new Product(), 7));

        // The expectations show a partly filled bag counting as a whole one: two bags for the
        // seven units, worth 3.0 in all.
        CustomBag bag = new CustomBag(2, "Sacola retornável", 1.5, 5.0);
        assertEquals(2.0, bag.getBagsQuantity(), 0.0);
        assertEquals(3.0, bag.getCustomBagsValue(), 0.0);
    }
}
