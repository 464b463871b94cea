/*
 * Checks the JSON that CurrentOrder builds for placing an order. It covers the delivery method,
 * the taxes from the stored market, the parcel count and the CPF from UserSession. The market is
 * read from the CURRENT_MARKET_V7 preference. BrandRepository.market is reset to null first, so
 * the stored JSON is read instead of a market already held in memory.
 */
package com.caltanor.core.singletons;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.caltanor.core.model.DeliveryMethod;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.brand.UserSession;
import app.locator.CaltanorApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurrentOrderTest {
    @Test
    public void orderJsonCarriesTheMethodTaxesAndClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CaltanorApplication.db = new PreferencesStore(app);
        CaltanorApplication.context = new WeakReference<>(app);
        CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", "{\"id\":\"240\",\"service_tax\":3.5}");
        BrandRepository.market = null;

        CurrentOrder order = CurrentOrder.Companion.getInstance();
        // The method carries both a plain tax of 8.0 and a round_trip of 12.0, so delivery_tax
        // shows which one was picked.
        order.setDeliveryMethod(new Gson().fromJson("{\"id\":3,\"type\":\"delivery\",\"tax\":8.0,\"round_trip\":12.0}", DeliveryMethod.class));
        order.setNumberOfParcels(2);
        UserSession.cpf = "52998224725";

        // toJson puts the CPF at the top level and the order fields under the order key.
        JSONObject json = order.toJson();
        assertEquals("52998224725", json.getString("cpf"));
        JSONObject body = json.getJSONObject("order");
        assertEquals(3, body.getInt("delivery_method_id"));
        assertEquals("delivery", body.getString("delivery_type"));
        // without online payment the round trip wins over the plain tax
        assertEquals(12.0, body.getDouble("delivery_tax"), 0.0);
        // The service tax comes from the stored market's service_tax, 3.5.
        assertEquals(3.5, body.getDouble("service_tax"), 0.0);
        assertEquals(2, body.getInt("installment_number_of_parcels"));
        // For this method the label is the delivery_fee string resource.
        assertEquals(app.getString(caltanor.fgl.com.donadecasa.R.string.delivery_fee), order.getDeliveryTaxLabel());
    }
}
