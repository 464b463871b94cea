package com.caltanor.core.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltanor.core.singletons.CurrentOrder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.brand.BrandRepository;
import app.login2.HomeActivity;
import server.StubServer;

/**
 * DRAFT (A3): not yet in src/test — AddressActivity does not compile until PhoneAuthActivity (A8),
 * LoginCRMActivity/ClubOffersActivity/CRMWebViewActivity (A9), UiActionRunnable (A13) and a Kotlin-reachable
 * ClientAddresss singleton (A1) exist. Assumes the application installs a config whose serverUrl is the
 * stand-in server started here (one fixed port for the JVM, see /tmp/a2-paths.md).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(8088);
    }

    @Before
    public void mainThreadAnswers() {
        // as on a device, Fuel hands its answers to the main thread
        com.github.kittinunf.fuel.core.FuelManager.Companion.getInstance().setCallbackExecutor(r -> new android.os.Handler(Looper.getMainLooper()).post(r));
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AddressActivity open() throws InterruptedException {
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class).setup();
        settle();
        return c.get();
    }

    // A3-01 / A3-06 / A3-09: brand stored, tabs built (CRM brand: home tab 3), market cleared, notice shown
    @Test
    public void startLoadsBrandTabsAndNotice() throws Exception {
        AddressActivity a = open();
        assertEquals(139, BrandRepository.getBrand().getId());
        assertEquals(View.VISIBLE, a.binding.bottomTabMenu.getVisibility());
        assertEquals(3, a.binding.bottomTabMenu.getSelectedTabPosition());
        assertNull(CurrentOrder.Companion.getInstance().getDeliveryMethod());
        assertEquals(View.VISIBLE, a.binding.findMarketsButton.getVisibility());
        assertNotNull(ShadowAlertDialog.getLatestDialog());
    }

    // A3-02: short CEP rejected; a CEP of one market goes straight to its methods (sheet)
    @Test
    public void cepSearch() throws Exception {
        AddressActivity a = open();
        a.binding.editTextCEP.setText("7075");
        a.findMarkets(null);
        assertEquals("CEP Inválido", ShadowToast.getTextOfLatestToast());
        a.binding.editTextCEP.setText("72010000");
        a.findMarkets(null);
        settle();
        assertEquals("241", BrandRepository.market.getId());
        assertNotNull(a.getSupportFragmentManager().getFragments().isEmpty() ? null : "sheet");
    }

    // A3-03 / A3-04: one drive-thru market -> drive-thru methods -> "Retirada" picked -> ProductsActivity
    @Test
    public void drivethruToProducts() throws Exception {
        AddressActivity a = open();
        a.onDrivethruLocationButtonClick(null);
        settle();
        assertEquals("240", BrandRepository.market.getId());
        app.delivery.DeliveryMethodsDialog sheet = (app.delivery.DeliveryMethodsDialog) a.getSupportFragmentManager().getFragments().get(0);
        new app.callbacks.AddressDeliveryMethodAction(a).invoke(CurrentOrderMethods.drivethru(), sheet);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), next.getComponent().getClassName());
    }

    // A3-07: phone auth cancelled -> relaunch with "logout", which closes itself
    @Test
    public void cancelledPhoneAuthRelaunchesWithLogout() throws Exception {
        AddressActivity a = open();
        a.onActivityResult(123, 0, null);
        Intent relaunch = shadowOf(a).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra("logout", false));
        AddressActivity closing = Robolectric.buildActivity(AddressActivity.class, relaunch).setup().get();
        assertTrue(closing.isFinishing());
    }

    // A3-09: HomeActivity builds the tabs (flipbooks brand -> "Encartes") and selects tab 0
    @Test
    public void homeTabs() throws Exception {
        open();
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = h.findViewById(caltanor.fgl.com.donadecasa.R.id.bottomTabMenu);
        assertEquals("Encartes", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /** A drive-thru method as the seed's id 3. */
    static final class CurrentOrderMethods {
        static com.caltanor.core.model.DeliveryMethod drivethru() {
            return new com.google.gson.Gson().fromJson("{\"id\":3,\"type\":\"drivethru\",\"needs_full_address\":false}", com.caltanor.core.model.DeliveryMethod.class);
        }
    }
}
