/*
 * Robolectric test that points the application's static database and context at a real
 * PreferencesStore. It then checks that a brand and a market saved through storage are read back
 * and decide which CRM screen opens.
 */
package app.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caltanor.core.activities.crm.CRMWebViewActivity;
import com.caltanor.core.activities.crm.ClubOffersActivity;
import com.caltanor.core.model.brand.Module;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import app.locator.CaltanorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandRepositoryTest {
    private static void storeBrand(String json) {
        BrandRepository.setBrand(new Gson().fromJson(json, com.caltanor.core.model.brand.Brand.class));
        // Clearing the held brand makes the next getBrand go back to the stored copy instead of
        // the object just set.
        BrandRepository.brand = null;
    }

    @Test
    public void brandAndMarketComeBackFromPreferencesAndPickTheCrmScreen() {
        Application app = RuntimeEnvironment.getApplication();
        CaltanorApplication.db = new PreferencesStore(app);
        CaltanorApplication.context = new WeakReference<>(app);

        storeBrand("{\"id\":139,\"modules\":[\"CRM\"],\"crm_module\":{\"web_view_config\":{\"kind\":\"complement\"}}}");
        assertEquals(139, BrandRepository.getBrand().getId());
        assertTrue(BrandRepository.hasModule(Module.CRM));
        // With the CRM module and a web-view kind of "complement", the CRM screen is the
        // club-offers activity.
        assertSame(ClubOffersActivity.class, BrandRepository.getCrmActivityClass());

        storeBrand("{\"id\":139,\"crm_module\":{\"web_view_config\":{\"external_url\":\"https://club\"}}}");
        // An external URL in place of the kind switches the CRM screen to the web-view activity.
        assertSame(CRMWebViewActivity.class, BrandRepository.getCrmActivityClass());

        BrandRepository.market = null;
        // The market is written as raw JSON under the key getMarket reads after its held copy is
        // nulled, so the name must come from parsing.
        CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", "{\"id\":\"240\",\"name\":\"Centro\"}");
        assertEquals("Centro", BrandRepository.getMarket().getName());
    }
}
