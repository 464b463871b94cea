package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.AboutCRMActivity;
import com.caltanor.core.activities.ClubOffersDetailActivity;
import com.caltanor.core.activities.crm.ClubOffersActivity;
import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.enums.CRMCompany;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.crm.CRMModule;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import server.StubRedirect;
import server.StubServer;
import services.AnalyticsTracker;

/** The CRM club (jobs A9) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        server = StubRedirect.start();
        Object[] brand = new Object[1];
        AnalyticsTracker.INSTANCE.fetchBrand(139, (b, e) -> brand[0] = b);
        await(() -> brand[0] != null);
        BrandRepository.setBrand((Brand) brand[0]);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static Intent next(android.app.Activity a) throws InterruptedException {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void loginByCpfOpensTheClubOrTheSignUp() throws Exception {
        LoginCRMActivity a = Robolectric.buildActivity(LoginCRMActivity.class).setup().get();
        // A9-05: the server's notice shows
        await(() -> ShadowDialog.getLatestDialog() != null);
        a.binding.cpfEditText.setText("123");
        a.binding.cpfEditText.getOnFocusChangeListener().onFocusChange(a.binding.cpfEditText, false);
        assertEquals(a.getString(R.string.cpfInvalido), a.binding.cpfEditText.getError().toString());
        a.binding.cpfEditText.setText("529.982.247-25");
        a.binding.loginButton.performClick();
        Intent club = next(a);
        assertEquals(ClubOffersActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("52998224725", club.getStringExtra("USER_CPF"));
        assertTrue(CaltanorApplication.getDatabase().getBoolean("IS_CRM_LOGGED"));
        assertEquals("52998224725", CaltanorApplication.getDatabase().getString("CRM_USER_ID"));

        LoginCRMActivity b = Robolectric.buildActivity(LoginCRMActivity.class).setup().get();
        b.binding.cpfEditText.setText("11144477735");
        b.binding.loginButton.performClick();
        assertEquals(ZoomboxUserRegistrationActivity.class.getName(), next(b).getComponent().getClassName());
        // A9-04: the legal links
        b.binding.rulesText.performClick();
        assertEquals(b.getString(R.string.club_rules), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void passwordLoginSavesTheToken() throws Exception {
        Brand brand = BrandRepository.getBrand();
        CRMModule izio = new CRMModule(CRMCompany.IZIO, brand.getCrmModule().getBaseURL(), "crm-token", true, false, false, "Clube", null);
        com.google.gson.JsonObject json = new Gson().toJsonTree(brand).getAsJsonObject();
        json.add("crm_module", new Gson().toJsonTree(izio));
        BrandRepository.setBrand(new Gson().fromJson(json, Brand.class));
        LoginCRMActivity a = Robolectric.buildActivity(LoginCRMActivity.class).setup().get();
        a.binding.cpfEditText.setText("52998224725");
        a.onInputFocused();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.EditText password = findEdit(dialog.getWindow().getDecorView());
        password.setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(a);
        assertTrue(CaltanorApplication.getDatabase().getString("IZIO_AUTOLOGIN_TOKEN").length() > 0);
    }

    private static android.widget.EditText findEdit(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void signUpSendsTheFormAndGoesBackToLogin() throws Exception {
        ZoomboxUserRegistrationActivity a = Robolectric.buildActivity(ZoomboxUserRegistrationActivity.class).setup().get();
        a.binding.documentCpfEditText.setText("390.533.447-05");
        a.binding.phoneNumberEditText.setText("(61)99999-0001");
        a.binding.emailEditText.setText("ana@example.com");
        a.binding.emailConfirmationEditText.setText("ana@example.com");
        a.binding.passwordEditText.setText("12345");
        a.binding.passwordConfirmationEditText.setText("12345");
        a.binding.fullNameEditText.setText("Ana Lima");
        a.binding.birthDateEditText.setText("01/02/1990");
        a.binding.notificationsCheckBox.setChecked(true);
        a.binding.offersCheckBox.setChecked(true);
        a.binding.termsCheckBox.setChecked(true);
        // A9-08: the policy dialog; accept keeps the box checked
        a.binding.privacyPolicyCheckBox.setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(a.binding.privacyPolicyCheckBox.isChecked());
        a.binding.saveButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().equals(a.getString(R.string.user_register)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginCRMActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("Feminino", a.userMap.get("sexo"));
    }

    @Test
    public void clubOffersLoadAndOpenTheDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubOffersActivity.class).putExtra("USER_CPF", "52998224725");
        ClubOffersActivity a = Robolectric.buildActivity(ClubOffersActivity.class, intent).setup().get();
        ClubOffersFragment f = (ClubOffersFragment) a.getSupportFragmentManager().findFragmentByTag("OFFERS_FRAGMENT");
        assertNotNull(f);
        await(() -> !f.offers.isEmpty());
        RecyclerView list = f.viewBinding.offersRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubOffersDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getSerializableExtra("CHOSEN_OFFER"));
        Robolectric.buildActivity(ClubOffersDetailActivity.class, detail).setup();
        // A9-13: the web page tab
        a.binding.tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        CrmWebViewFragment web = (CrmWebViewFragment) a.getSupportFragmentManager().findFragmentByTag("WEBVIEW_FRAGMENT");
        assertEquals("https://clube.example", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aboutTheClubShowsItsTabs() throws Exception {
        AboutCRMActivity a = Robolectric.buildActivity(AboutCRMActivity.class).setup().get();
        assertEquals("Clube Dona de Casa", ((TextView) a.binding.titleTextView).getText().toString());
        await(() -> ((com.google.android.material.tabs.TabLayout) a.binding.infoTabLayout).getTabCount() == 1);
        assertEquals("Ofertas exclusivas para quem participa do clube.", ((TextView) a.binding.descriptionTextView).getText().toString());
    }
}
