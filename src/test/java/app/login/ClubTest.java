/*
 * Runs the CRM club flows with Robolectric against the server that StubRedirect.start() brings up:
 * CPF login, password creation, sign-up, the offers list and detail, and the about screen. start()
 * fetches brand 139 from that server and resets shared static state (brand, market, the CRM login
 * flag and the stored profile) before each test. crm() rewrites that brand's club module so a test
 * can switch company, password use and token partway through. Server answers arrive
 * asynchronously, so tests wait in await(), which drains the main looper between sleeps. toast(),
 * dialog() and press() read and drive the latest toast and dialog.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.AboutCRMActivity;
import com.caltanor.core.activities.ClubOffersDetailActivity;
import com.caltanor.core.activities.crm.ClubOffersActivity;
import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.UserProfile;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.caltanor.core.activities.ProductDetailActivity;
import com.google.gson.JsonObject;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.locator.CaltanorApplication;
import dialogs.DialogHolder;
import caltanor.fgl.com.donadecasa.R;
import server.StubRedirect;
import server.StubServer;
import services.ApiClient;

/** The CRM club (jobs A9) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        // The database is a static on CaltanorApplication and may already exist from an earlier
        // test in the same process, so it is only created when absent.
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        server = StubRedirect.start();
        // A one-element array lets the callback lambda store the fetched brand; await keeps
        // polling until the callback has run.
        Object[] brand = new Object[1];
        ApiClient.INSTANCE.fetchBrand(139, (b, e) -> brand[0] = b);
        await(() -> brand[0] != null);
        BrandRepository.setBrand((Brand) brand[0]);
        // Clears any market an earlier test left in the static repository.
        BrandRepository.market = null;
        CaltanorApplication.getDatabase().putBoolean("IS_CRM_LOGGED", false);
        // The password flow in passwordCreateAndLogin succeeds with this profile's email and birth
        // date and fails with another email.
        UserProfile.Companion.fromJson("{\"id\":1,\"email\":\"maria@example.com\",\"birth_date\":\"05/03/1990\",\"phone\":\"61999990000\"}").createOrUpdateStorage();
    }

    /** The served brand with its club module changed. */
    private static void crm(String company, boolean usesPassword, String token) {
        // Round-trips the current brand through Gson: it serializes the brand to a tree, edits
        // three fields of crm_module, deserializes a new Brand and assigns it straight to the
        // field, so all other brand data stays as fetched. If the brand has no crm_module, module
        // is null and addProperty throws.
        JsonObject json = new Gson().toJsonTree(BrandRepository.getBrand()).getAsJsonObject();
        JsonObject module = json.getAsJsonObject("crm_module");
        module.addProperty("company", company);
        module.addProperty("uses_password", usesPassword);
        module.addProperty("token", token);
        BrandRepository.brand = new Gson().fromJson(json, Brand.class);
    }

    private static String toast() {
        // Idles the looper first so that toasts posted by pending callbacks are shown, and returns
        // "" rather than null when no toast exists.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    private static AlertDialog dialog() {
        // The cast assumes that the latest dialog is an AlertDialog; any other dialog throws
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button, String... texts) {
        // Fills the dialog's EditTexts in the order of a depth-first view walk, so texts[i] goes
        // to the i-th field found. For example, press(d, POSITIVE, "1234", "") sets the first
        // field to 1234 and empties the second. Passing more texts than there are fields throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < texts.length; i++) findEdits(dialog.getWindow().getDecorView(), new java.util.ArrayList<>()).get(i).setText(texts[i]);
        dialog.getButton(button).performClick();
        // Runs the work that the click posted, so its toast or dialog exists when the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries at most 2000 rounds with 10 ms sleeps, about 20 seconds. Network threads finish in
        // the background while each round delivers their posted results on the main looper.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything the final success posted; the assert makes a timeout fail
        // the test instead of letting it carry on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static Intent next(android.app.Activity a) throws InterruptedException {
        // peek waits without consuming the intent, then get removes it, so the next call sees the
        // activity started after this one.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    // A9-01, A9-02, A9-04, A9-05: notice; CPF checked on blur; registered -> club, unregistered -> sign-up, failed check -> toast; legal links
    @Test
    public void loginByCpfOpensTheClubOrTheSignUp() throws Exception {
        LoginCRMActivity a = Robolectric.buildActivity(LoginCRMActivity.class).setup().get();
        // A9-05: the server's notice shows
        await(() -> ShadowDialog.getLatestDialog() != null);
        a.binding.cpfEditText.setText("123");
        // Calling the focus listener with false acts as leaving the field, which runs the CPF
        // check; "123" is rejected with cpfInvalido.
        a.binding.cpfEditText.getOnFocusChangeListener().onFocusChange(a.binding.cpfEditText, false);
        assertEquals(a.getString(R.string.cpfInvalido), a.binding.cpfEditText.getError().toString());
        a.binding.cpfEditText.setText("529.982.247-25");
        // The formatted CPF "529.982.247-25" is passed on and stored as the digits "52998224725",
        // both in the USER_CPF extra and in CRM_USER_ID.
        a.binding.loginButton.performClick();
        Intent club = next(a);
        assertEquals(ClubOffersActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("52998224725", club.getStringExtra("USER_CPF"));
        assertTrue(CaltanorApplication.getDatabase().getBoolean("IS_CRM_LOGGED"));
        assertEquals("52998224725", CaltanorApplication.getDatabase().getString("CRM_USER_ID"));

        LoginCRMActivity b = Robolectric.buildActivity(LoginCRMActivity.class).setup().get();
        // The server does not know this CPF, so login leads to the registration screen instead of
        // the club.
        b.binding.cpfEditText.setText("11144477735");
        b.binding.loginButton.performClick();
        assertEquals(ZoomboxUserRegistrationActivity.class.getName(), next(b).getComponent().getClassName());
        // Parallel arrays: clicking links[i] must open a dialog whose message is the string
        // texts[i].
        int[] texts = {R.string.club_rules, R.string.club_privacy_policy, R.string.club_terms};
        TextView[] links = {b.binding.rulesText, b.binding.privacyPolicyText, b.binding.useTermsText};
        for (int i = 0; i < 3; i++) {
            links[i].performClick();
            assertEquals(b.getString(texts[i]), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        }

        // The club module changes after b was built, and the next click uses the wrong token. The
        // lookup fails with an error toast, no activity starts and the progress dialog in
        // DialogHolder is closed.
        crm("propz", false, "wrong-token");
        b.binding.loginButton.performClick();
        await(() -> toast().startsWith("Ocorreram erros ao consultar suas informações ("));
        assertTrue(shadowOf(b).peekNextStartedActivity() == null && !DialogHolder.dialog.isShowing());
    }

    // A9-03, A9-13: Izio: a wrong password; a refused, then a created password logs in; the web tab carries the token
    @Test
    public void passwordCreateAndLogin() throws Exception {
        // With uses_password true, onInputFocused opens a password dialog for the typed CPF
        // instead of logging in straight away.
        crm("izio", true, "crm-token");
        LoginCRMActivity a = Robolectric.buildActivity(LoginCRMActivity.class).setup().get();
        a.binding.cpfEditText.setText("52998224725");
        a.onInputFocused();
        // The wrong password "0000" gives the invalid-login toast.
        press(dialog(), AlertDialog.BUTTON_POSITIVE, "0000");
        await(() -> toast().equals("Login ou senha inválida"));

        // Swapping the stored email makes the password update fail (checked just below), and
        // restoring the first email lets it succeed. The update therefore depends on the stored
        // profile's email.
        UserProfile.Companion.fromJson("{\"id\":1,\"email\":\"outro@example.com\",\"birth_date\":\"05/03/1990\"}").createOrUpdateStorage();
        a.onInputFocused();
        // The neutral button moves to the create-password dialog. Confirming with the second field
        // empty shows fill_all_fields_message instead of sending.
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        press(dialog(), AlertDialog.BUTTON_POSITIVE, "1234", "");
        assertEquals(a.getString(R.string.fill_all_fields_message), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // Called directly to reopen the create dialog after the message dialog replaced it.
        a.showCreatePasswordDialog("52998224725");
        press(dialog(), AlertDialog.BUTTON_POSITIVE, "1234", "1234");
        await(() -> toast().equals("Ocorreram erros ao atualizar sua senha."));

        UserProfile.Companion.fromJson("{\"id\":1,\"email\":\"maria@example.com\",\"birth_date\":\"05/03/1990\"}").createOrUpdateStorage();
        a.showCreatePasswordDialog("52998224725");
        press(dialog(), AlertDialog.BUTTON_POSITIVE, "1234", "1234");
        Intent club = next(a);
        // A successful login stores an auto-login token, which must not be empty.
        String token = CaltanorApplication.getDatabase().getString("IZIO_AUTOLOGIN_TOKEN");
        assertTrue(token.length() > 0);
        // Builds the club screen from the intent the login started, so it gets the same extras.
        ClubOffersActivity offers = Robolectric.buildActivity(ClubOffersActivity.class, club).setup().get();
        // Tab 1 is the web page; the idle lets the fragment transaction commit before the lookup
        // by tag.
        offers.binding.tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        CrmWebViewFragment web = (CrmWebViewFragment) offers.getSupportFragmentManager().findFragmentByTag("WEBVIEW_FRAGMENT");
        // The loaded page is the club URL with the stored token as its token query parameter.
        assertEquals("https://clube.example?token=" + token, shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    /**
     * Depth-first, pre-order collection of every EditText under v into found. The same list is
     * returned, so callers pass a fresh one.
     */
    private static java.util.List<android.widget.EditText> findEdits(android.view.View v, java.util.List<android.widget.EditText> found) {
        if (v instanceof android.widget.EditText) found.add((android.widget.EditText) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) findEdits(((android.view.ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    // A9-06, A9-07, A9-08: the CEP fills the address; the policy box (cancel, accept); wrong fields toast; sent -> LoginCRM; refusals
    @Test
    public void signUpSendsTheFormAndGoesBackToLogin() throws Exception {
        ZoomboxUserRegistrationActivity a = Robolectric.buildActivity(ZoomboxUserRegistrationActivity.class).setup().get();
        a.binding.cepEditText.setText("70750-000");
        // Leaving the CEP field starts an address lookup, and the street is filled only when the
        // answer arrives.
        a.binding.cepEditText.getOnFocusChangeListener().onFocusChange(a.binding.cepEditText, false);
        await(() -> "SQN 210".equals(a.binding.streetEditText.getText().toString()));
        // Checking the policy box opens a confirmation dialog: the negative button unchecks the
        // box again, and the positive button keeps it checked.
        a.binding.privacyPolicyCheckBox.setChecked(true);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(!a.binding.privacyPolicyCheckBox.isChecked());
        a.binding.privacyPolicyCheckBox.setChecked(true);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.binding.privacyPolicyCheckBox.isChecked());
        a.binding.phoneNumberEditText.setText("(61)99999-0001");
        a.binding.fullNameEditText.setText("Ana Lima");
        a.binding.birthDateEditText.setText("01/02/1990");
        a.binding.notificationsCheckBox.setChecked(true);
        a.binding.offersCheckBox.setChecked(true);
        a.binding.termsCheckBox.setChecked(true);
        // Each row holds a CPF, an email confirmation, a password for both password fields, and
        // the expected toast. The rows run in order on the same form: a repeated-digit CPF, a
        // mismatched confirmation, a 3-digit password, and finally valid data that is sent, so
        // that row checks no toast.
        String[][] tries = {{"111.111.111-11", "ana@example.com", "12345", "CPF inválido."}, {"390.533.447-05", "ana@exemplo.com", "12345", "Os emails devem ser iguais."},
                {"390.533.447-05", "ana@example.com", "123", "A senha deve ter no mínimo 4 dígitos."}, {"390.533.447-05", "ana@example.com", "12345", null}};
        for (String[] t : tries) {
            a.binding.documentCpfEditText.setText(t[0]);
            a.binding.emailEditText.setText("ana@example.com");
            a.binding.emailConfirmationEditText.setText(t[1]);
            a.binding.passwordEditText.setText(t[2]);
            a.binding.passwordConfirmationEditText.setText(t[2]);
            a.binding.saveButton.performClick();
            if (t[3] != null) assertEquals(t[3], toast());
        }
        // The success dialog comes after the server answers, so the test waits until its message
        // is user_register.
        await(() -> dialog().isShowing() && ((TextView) dialog().findViewById(android.R.id.message)).getText().toString().equals(a.getString(R.string.user_register)));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginCRMActivity.class.getName(), next(a).getComponent().getClassName());
        // Neither key was typed into the form: cidade matches the CEP lookup, and sexo is checked
        // as the activity filled it in userMap.
        assertEquals("Feminino", a.userMap.get("sexo"));
        assertEquals("Brasília", a.userMap.get("cidade"));

        // the same CPF again: refused with the warning; "400": the unsuccessful sign-up, back to the login
        a.binding.saveButton.performClick();
        await(() -> dialog().isShowing() && ((TextView) dialog().findViewById(android.R.id.message)).getText().toString().equals(a.getString(R.string.zoombox_register_message_error)));
        // Calls the callback directly with a null result and the code "400" to reach the
        // failed-registration path, which also returns to the login.
        new ZoomboxRegisterCallback(a).invoke(null, "400");
        assertEquals(a.getString(R.string.unsuccess_register), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginCRMActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // A9-09, A9-10, A9-11, A9-12, A9-13: the offers grid, an offer's detail and its product page; the tabs
    @Test
    public void clubOffersLoadAndOpenTheDetail() throws Exception {
        // USER_CPF is the extra that the login screen passes to the club screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubOffersActivity.class).putExtra("USER_CPF", "52998224725");
        ClubOffersActivity a = Robolectric.buildActivity(ClubOffersActivity.class, intent).setup().get();
        ClubOffersFragment f = (ClubOffersFragment) a.getSupportFragmentManager().findFragmentByTag("OFFERS_FRAGMENT");
        assertNotNull(f);
        // Offers load asynchronously into the fragment's list.
        await(() -> !f.offers.isEmpty());
        RecyclerView list = f.viewBinding.offersRecyclerView;
        // The RecyclerView is never laid out in the test window, so it is measured and laid out by
        // hand to create the view holder at position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubOffersDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The chosen offer travels as a serializable extra, and the detail screen is built from
        // that same intent.
        assertNotNull(detail.getSerializableExtra("CHOSEN_OFFER"));
        ClubOffersDetailActivity d = Robolectric.buildActivity(ClubOffersDetailActivity.class, detail).setup().get();
        d.binding.openProductButton.performClick();
        Intent product = shadowOf(d).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The offer's barcode reaches the product screen as deeplink_barcode.
        assertEquals("7890000000011", product.getStringExtra("deeplink_barcode"));
        // A9-13: the web page tab
        a.binding.tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        CrmWebViewFragment web = (CrmWebViewFragment) a.getSupportFragmentManager().findFragmentByTag("WEBVIEW_FRAGMENT");
        // Unlike passwordCreateAndLogin, no token query is added here, since start() left
        // IS_CRM_LOGGED false and stored no token.
        assertEquals("https://clube.example", shadowOf(web.getWebView()).getLastLoadedUrl());
        // Going back to tab 0 must restore the offers fragment under its tag.
        a.binding.tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("OFFERS_FRAGMENT"));
    }

    // A9-10: Propz pages from 0: the next page (none left) keeps the offers, repeats none, frees the pager
    @Test
    public void offersNextPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubOffersActivity.class).putExtra("USER_CPF", "52998224725");
        ClubOffersActivity a = Robolectric.buildActivity(ClubOffersActivity.class, intent).setup().get();
        ClubOffersFragment f = (ClubOffersFragment) a.getSupportFragmentManager().findFragmentByTag("OFFERS_FRAGMENT");
        // The first page from the server holds two offers.
        await(() -> f.offers.size() == 2);
        // Asking for the next page sets loadingMore at once and clears it when the answer arrives.
        // The empty page adds nothing and repeats nothing, and page goes from 0 to 1.
        new OffersScrollListener(f, f.viewBinding.offersRecyclerView.getLayoutManager()).onLoadMore(1);
        assertTrue(f.loadingMore);
        await(() -> !f.loadingMore);
        assertEquals(2, f.offers.size());
        assertEquals(1, f.page);
    }

    // A9-14: the club's name, its about_crm tab and text; back
    @Test
    public void aboutTheClubShowsItsTabs() throws Exception {
        AboutCRMActivity a = Robolectric.buildActivity(AboutCRMActivity.class).setup().get();
        // The title is the club's name from the fetched brand.
        assertEquals("Clube Dona de Casa", ((TextView) a.binding.titleTextView).getText().toString());
        // The tabs are added when the about data arrives; this brand has exactly one tab.
        await(() -> ((com.google.android.material.tabs.TabLayout) a.binding.infoTabLayout).getTabCount() == 1);
        assertEquals("Ofertas exclusivas para quem participa do clube.", ((TextView) a.binding.descriptionTextView).getText().toString());
        // back(null) finishes the screen.
        a.back(null);
        assertTrue(a.isFinishing());
    }
}
