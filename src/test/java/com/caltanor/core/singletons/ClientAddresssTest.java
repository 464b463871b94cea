/*
 * Checks what happens when a CEP lookup response is fed to the ClientAddresss singleton. The
 * number and complement typed before the lookup must survive it. The map that
 * merconnectFormattedMap builds for the server must carry both them and the lookup's data. The
 * singleton is fetched again after instantiateWithJson to read the state it now holds.
 */
package com.caltanor.core.singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.brand.PreferencesStore;
import app.locator.CaltanorApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientAddresssTest {
    @Test
    public void cepLookupKeepsTheTypedPartsAndGivesTheAddressPayload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CaltanorApplication.db = new PreferencesStore(app);
        CaltanorApplication.context = new WeakReference<>(app);

        ClientAddresss address = ClientAddresss.Companion.getSingleton();
        address.setNumber("12");
        address.setComplement("apto 3");
        address.setReferenceSpot(null);
        // The response's street is empty, and the neighborhood comes only as neighborhood_id with
        // an empty neighborhoods list.
        address.instantiateWithJson(new JSONObject("{\"cep\":{\"cep\":\"70000-000\",\"street\":\"\",\"neighborhood_id\":5},\"neighborhoods\":[]}"));

        ClientAddresss filled = ClientAddresss.Companion.getSingleton();
        // After a lookup whose street is empty, getCanEditStreet is true.
        assertTrue(filled.getCanEditStreet());
        Map<String, Object> payload = filled.merconnectFormattedMap();
        // The hyphen is dropped, so 70000-000 becomes 70000000.
        assertEquals("70000000", payload.get("cep"));
        assertEquals("12", payload.get("number"));
        assertEquals("apto 3", payload.get("complement"));
        assertEquals(5, payload.get("neighborhood_id"));
        // A null reference spot is sent as an empty string.
        assertEquals("", payload.get("reference_spot"));
    }
}
