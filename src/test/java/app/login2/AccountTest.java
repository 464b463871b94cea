/*
 * Runs the account flows with Robolectric against the server from StubRedirect.start(). It covers
 * phone identification (typed, or through Firebase sign-in), main-menu entries and logout, profile
 * form rules and saving, CRM password creation and updates, the privacy e-mail and the
 * verified-customer check. The store, session flags, profile, Firebase user and brand are all
 * statics shared across tests, so standIn() resets them before every test. brand() builds a
 * minimal brand holding only an id and a crm_module. Answers are asynchronous, so await() drains
 * the main looper between sleeps; alert() returns the latest showing AlertDialog, and inputs() and
 * text() read a dialog's fields.
 */
package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltanor.core.activities.AboutCRMActivity;
import com.caltanor.core.activities.BrandInfoActivity;
import com.caltanor.core.activities.EditProfileActivity;
import com.caltanor.core.activities.HelpActivity;
import com.caltanor.core.activities.MainMenuActivity;
import com.caltanor.core.activities.PrivacyActivity;
import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.enums.AuthProvider;
import com.caltanor.core.enums.Gender;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.crm.IzioCRMCustomer;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.brand.UserSession;
import app.callbacks.AutoLoginCallback;
import app.callbacks.BrandCustomerVerifiedHandler;
import app.callbacks.ProfileSaveLambda;
import app.cart.OrderHolder;
import app.delivery.InfoDialog;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import dialogs.DialogHolder;
import kotlin.Unit;
import server.StubRedirect;
import services.ApiClient;

/** Account (A8) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The stored digits are shown masked on the form: cpf "39053344705" appears as
     * "390.533.447-05" and phone "61977776666" as "(61) 9 7777-6666".
     */
    private static final String ANA = "{\"name\":\"Ana Lima\",\"cpf\":\"39053344705\",\"email\":\"ana@example.com\",\"birth_date\":\"15/03/1990\",\"phone\":\"61977776666\"}";
    private PreferencesStore db;

    @Before
    public void standIn() throws Exception {
        // Creates the shared store only when no earlier test did.
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        db = CaltanorApplication.getDatabase();
        StubRedirect.start();
        // LOGGED false and an empty TELEFONE1 mean no one is identified. The CRM flag and the
        // customer are also cleared so no CRM login carries over.
        db.putBoolean("LOGGED", false);
        db.putString("TELEFONE1", "");
        db.putBoolean("IS_CRM_LOGGED", false);
        db.putString("IZIO_CRM_CUSTOMER", "");
        // UserProfile keeps the store of the first test that used it: the profile is written through it
        UserProfile.Companion.fromJson(ANA).createOrUpdateStorage();
        BrandRepository.market = null;
        // The current user is assigned directly; null means no Firebase user is signed in.
        FirebaseAuth.getInstance().currentUser = null;
        // By default, the CRM needs no password and uses the token the server accepts.
        brand("propz", false, "crm-token");
    }

    private static void brand(String company, boolean usesPassword, String token) {
        // The JSON is built by concatenation with the values inserted raw, so a quote in company
        // or token would break it; usesPassword goes in as a bare boolean literal.
        BrandRepository.brand = new Gson().fromJson("{\"id\":139,\"crm_module\":{\"company\":\"" + company
                + "\",\"base_url\":\"https://crm.example\",\"token\":\"" + token + "\",\"uses_password\":" + usesPassword
                + ",\"enable_registering\":true}}", Brand.class);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Unlike the await in ClubTest, there is no idle after the loop, so work posted after the
        // condition became true is not run here.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog alert() {
        // Returns null when the latest dialog is not an AlertDialog or has been dismissed, so
        // waiting on alert() != null waits for a visible alert.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static List<EditText> inputs(View v, List<EditText> found) {
        if (v instanceof EditText) found.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) inputs(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf yields "null" when no toast exists, so callers can compare without a null
        // check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * LOGGED and the profile are written before the activity is created because the screen reads
     * them at startup.
     */
    private EditProfileActivity profileScreen(String profile) {
        db.putBoolean("LOGGED", true);
        UserProfile.Companion.fromJson(profile).createOrUpdateStorage();
        return Robolectric.setupActivity(EditProfileActivity.class);
    }

    // A8-01, A8-02, A8-04: NONE provider: the typed phone (wrong, then right) identifies; the greeting names the customer
    @Test
    public void identifyByTypedPhoneWhenNoAuthProvider() throws Exception {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        // The greeting reads "Entrar" while no one is identified.
        assertEquals("Entrar", menu.binding.greetingText.getText().toString());
        menu.binding.greetingText.performClick();
        // The progress dialog shows while the auth provider is fetched and is closed once the
        // phone dialog appears.
        assertTrue(DialogHolder.dialog.isShowing());
        await(() -> alert() != null && "Digite seu telefone".equals(text(alert(), androidx.appcompat.R.id.alertTitle)));
        assertFalse(DialogHolder.dialog.isShowing());
        AlertDialog phoneDialog = alert();
        EditText phone = inputs(phoneDialog.getWindow().getDecorView(), new ArrayList<>()).get(0);

        // Seven digits are rejected with an error alert, and LOGGED stays false.
        phone.setText("6199999");
        phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Erro!", text(alert(), androidx.appcompat.R.id.alertTitle));
        assertEquals("Por favor, digite um telefone válido", text(alert(), android.R.id.message));
        assertFalse(db.getBoolean("LOGGED"));

        phone.setText("61999990000");
        // The mask formats the typed number, but TELEFONE1 stores only the digits "61999990000".
        assertEquals("(61) 9 9999-0000", phone.getText().toString());
        phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.getBoolean("LOGGED"));
        assertEquals("61999990000", db.getString("TELEFONE1"));
        // the waiting screen opens, and the greeting greets the customer found by phone
        assertEquals(EditProfileActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        await(() -> "Olá, Maria Souza!".equals(menu.binding.greetingText.getText().toString()));
    }

    // A8-01, A8-02: FIREBASE provider: FirebaseUI is started (2424); its answers (no user, a user) and a failed request
    @Test
    public void identifyWithFirebasePhoneSignIn() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        ((PhoneAuthActivity) menu).new AuthProviderCallback().invoke(AuthProvider.FIREBASE);
        assertEquals(2424, shadowOf(menu).getNextStartedActivityForResult().requestCode);

        // -1 is RESULT_OK; with no current Firebase user, the phone cannot be read and the failure
        // alert shows.
        menu.onActivityResult(2424, -1, null);
        assertEquals("Falha na identificação do phoneNumber.", text(alert(), android.R.id.message));

        // A user with the phone "+55 61 98888-7777" is stored as "61988887777", with the country
        // code and punctuation dropped, both in TELEFONE1 and in the OrderHolder singleton.
        FirebaseAuth.getInstance().currentUser = new com.google.firebase.auth.FirebaseUser() {
            @Override
            public String getPhoneNumber() {
                return "+55 61 98888-7777";
            }

            @Override
            public com.google.android.gms.tasks.Task linkWithCredential(com.google.firebase.auth.AuthCredential credential) {
                return null;
            }
        };
        menu.onActivityResult(2424, -1, null);
        assertTrue(db.getBoolean("LOGGED"));
        assertEquals("61988887777", db.getString("TELEFONE1"));
        assertEquals("61988887777", OrderHolder.Companion.getInstance().phone);
        // Cleared so that later calls and tests see no signed-in user.
        FirebaseAuth.getInstance().currentUser = null;

        ((PhoneAuthActivity) menu).new AuthProviderCallback().invoke(null);
        assertEquals("Falha na comunicação com o servidor.", text(alert(), android.R.id.message));
    }

    // A8-03: the entries (orders wait for the identification), logout clears the CRM login
    @Test
    public void mainMenuEntriesAndLogout() throws Exception {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Before identification, the orders entry does not start OrdersActivity: it keeps the
        // intent in pendingIntent and opens the identification alert.
        menu.binding.menuList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(OrdersActivity.class.getName(), menu.pendingIntent.getComponent().getClassName());
        await(() -> alert() != null);
        alert().dismiss();

        db.putBoolean("LOGGED", true);
        // The array index matches the menu position; position 4 is logout, so it is skipped here
        // and tested below.
        Class<?>[] screens = {OrdersActivity.class, BrandInfoActivity.class, AboutCRMActivity.class, HelpActivity.class, null, PrivacyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            menu.binding.menuList.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        // The CRM flags are set so that the logout can be seen clearing them.
        db.putBoolean("IS_CRM_LOGGED", true);
        db.putString("IZIO_AUTOLOGIN_TOKEN", "t");
        menu.binding.menuList.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("Deseja sair da sua conta?", text(alert(), android.R.id.message));
        // Confirming clears IS_CRM_LOGGED and the token, opens the CRM login screen and finishes
        // the menu.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(db.getBoolean("IS_CRM_LOGGED"));
        assertEquals("", db.getString("IZIO_AUTOLOGIN_TOKEN"));
        assertEquals(LoginCRMActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    // A8-05: the stored profile fills the form; wrong fields stop the save; the CEP fills the address; the gender picker
    @Test
    public void profileFormRulesCepAndGender() throws Exception {
        EditProfileActivity screen = profileScreen(ANA);
        assertEquals("390.533.447-05", screen.binding.cpfEditText.getText().toString());
        assertEquals("(61) 9 7777-6666", screen.binding.phoneEditText.getText().toString());
        // The CPF's check digits are wrong and the name is a single word. Both fields get errors
        // and no dialog opens, so the save stops before any request.
        screen.binding.cpfEditText.setText("12345678900");
        screen.binding.userNameEditText.setText("Ana");
        screen.binding.saveButton.performClick();
        assertEquals("Esse CPF não é válido", screen.binding.cpfEditText.getError().toString());
        assertEquals("É necessario nome e sobrenome", screen.binding.userNameEditText.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        screen.binding.zipCodeField.setText("70750000");
        // Leaving the field starts the CEP lookup; eight digits without a hyphen are accepted, and
        // the street and state fill in when the answer arrives.
        screen.binding.zipCodeField.getOnFocusChangeListener().onFocusChange(screen.binding.zipCodeField, false);
        await(() -> "SQN 210".equals(screen.binding.addressField.getText().toString()));
        assertEquals("DF", screen.binding.stateOrPaymentTypesView.getText().toString());

        // Gaining focus opens the gender list. Clicking position 1 sets Gender.values()[1] on the
        // profile and shows gender_female.
        screen.binding.pickerInput.getOnFocusChangeListener().onFocusChange(screen.binding.pickerInput, true);
        alert().getListView().performItemClick(null, 1, 1);
        assertEquals(Gender.values()[1], screen.userProfile.getGender());
        assertEquals(screen.getString(R.string.gender_female), screen.binding.pickerInput.getText().toString());
    }

    // A8-06: saved and sent (Mercafacil: sent again without the CRM), "Perfil atualizado!"; a failed send keeps the screen
    @Test
    public void saveProfileSendsItToTheServer() throws Exception {
        // The company changes before the screen is built, so the save follows that company's path.
        brand("mercafacil", false, "crm-token");
        EditProfileActivity screen = profileScreen(ANA);
        screen.binding.userNameEditText.setText("Ana Lima Souza");
        screen.binding.saveButton.performClick();
        // The screen finishes after the save; fetching the customer by phone then confirms that
        // the server kept the new name.
        await(screen::isFinishing);
        assertEquals("Perfil atualizado!", toast());
        UserProfile[] stored = new UserProfile[1];
        ApiClient.INSTANCE.fetchCustomerByPhone("61977776666", false, (p, e) -> stored[0] = p);
        await(() -> stored[0] != null);
        assertEquals("Ana Lima Souza", stored[0].getName());

        EditProfileActivity again = profileScreen(ANA);
        (DialogHolder.dialog = new InfoDialog(again, null, 3)).show();
        new ProfileSaveLambda(null, again).invoke(null, "falha");
        assertEquals("Ocorreram erros ao salvar seus dados (falha)", toast());
        assertFalse(again.isFinishing() || DialogHolder.dialog.isShowing());
    }

    // A8-06, A8-07: Izio, new person: the password (empty, different, equal) -> InserirPessoa -> auto-login
    @Test
    public void izioNewPersonGetsAPasswordAndLogsIn() throws Exception {
        brand("izio", true, "crm-token");
        EditProfileActivity screen = profileScreen(ANA);
        // Each pair is typed into the create-password dialog in order: both empty, different, then
        // equal. The first two show the matching message, and the third goes on to create the
        // person.
        String[][] tries = {{"", ""}, {"1234", "9999"}, {"5678", "5678"}};
        String[] errors = {"Preencha todos os campos.", "As senhas não conferem."};
        for (int i = 0; i < tries.length; i++) {
            screen.binding.saveButton.performClick();
            await(() -> alert() != null && "Criar senha".equals(text(alert(), androidx.appcompat.R.id.alertTitle)));
            AlertDialog dialog = alert();
            List<EditText> fields = inputs(dialog.getWindow().getDecorView(), new ArrayList<>());
            fields.get(0).setText(tries[i][0]);
            fields.get(1).setText(tries[i][1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The last try shows no error alert, so the loop stops before checking for one.
            if (i == tries.length - 1) break;
            assertEquals(errors[i], text(alert(), android.R.id.message));
            // Dismissed so that alert() returns null until the next create-password dialog shows.
            alert().dismiss();
        }
        await(screen::isFinishing);
        assertTrue(db.getBoolean("IS_CRM_LOGGED"));
        assertFalse(db.getString("IZIO_AUTOLOGIN_TOKEN").isEmpty());
        // After auto-login, UserSession.login holds the CPF digits.
        assertEquals("39053344705", UserSession.login);

        // the profile opened again updates the person the club registered
        EditProfileActivity again = Robolectric.setupActivity(EditProfileActivity.class);
        again.binding.emailEditText.setText("ana.lima@example.com");
        again.binding.saveButton.performClick();
        await(() -> "Cadastro atualizado com sucesso".equals(toast()));
    }

    // A8-06: Izio, known person: AtualizarPessoa's message or refusal as a toast; refused InserirPessoa; failed auto-login
    @Test
    public void izioKnownPersonIsUpdated() throws Exception {
        // The wrong token makes the server refuse, and the toast carries 401; setting crmCustomer
        // directly marks the person as known, so the save takes the update path.
        brand("izio", false, "wrong-token");
        EditProfileActivity screen = profileScreen("{\"name\":\"Maria Souza\",\"cpf\":\"52998224725\",\"email\":\"maria@example.com\",\"birth_date\":\"05/03/1990\",\"phone\":\"61977776666\"}");
        screen.crmCustomer = new IzioCRMCustomer(1, "52998224725", "maria@example.com", "1990-03-05");
        screen.binding.saveButton.performClick();
        await(() -> toast().contains("401"));
        assertFalse(DialogHolder.dialog.isShowing());
        brand("izio", false, "crm-token");
        screen.binding.saveButton.performClick();
        await(() -> "Cadastro atualizado com sucesso".equals(toast()));
        assertFalse(DialogHolder.dialog.isShowing());

        brand("izio", false, "wrong-token");
        // With no crmCustomer, the save tries to insert the person; the wrong token is refused
        // with 401, and the screen stays open with the dialog closed.
        screen.crmCustomer = null;
        screen.binding.saveButton.performClick();
        await(() -> toast().startsWith("Ocorreram erros ao salvar seus dados! (") && toast().contains("401"));
        assertFalse(DialogHolder.dialog.isShowing() || screen.isFinishing());
        // A null answer to the auto-login callback gives the login-error toast.
        new AutoLoginCallback(screen, "52998224725").invoke(null);
        assertEquals("Ocorreram erros ao efetuar seu login, por favor faça login novamente", toast());
    }

    // A8-08, A8-09: the data by e-mail (known phone; unknown: support message); is the customer verified
    @Test
    public void privacyDataByEmailAndVerifiedCustomer() throws Exception {
        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        // The profile is written after the screen opened, and the second click uses a different
        // phone and gets another answer, so the button reads the stored profile when clicked.
        UserProfile.Companion.fromJson("{\"phone\":\"61999990000\",\"email\":\"maria@example.com\"}").createOrUpdateStorage();
        privacy.findViewById(R.id.sendDataButton).performClick();
        await(() -> "Email enviado com sucesso".equals(toast()));
        // The server does not know this phone, so the toast ends with the support text and the
        // reason in parentheses.
        UserProfile.Companion.fromJson("{\"phone\":\"61900000000\"}").createOrUpdateStorage();
        privacy.findViewById(R.id.sendDataButton).performClick();
        await(() -> toast().endsWith("entre em contato com o suporte. (Cliente não encontrado)"));
        assertFalse(DialogHolder.dialog.isShowing());

        Boolean[] ok = new Boolean[1];
        // The lambda stores each answer in ok[0] and returns Unit, or null only when the answer is
        // null.
        BrandCustomerVerifiedHandler handler = new BrandCustomerVerifiedHandler(v -> (ok[0] = v) == null ? null : Unit.INSTANCE);
        UserProfile profile = UserProfile.Companion.fromJson("{\"verified\":true,\"brand_customer\":{\"verified\":true}}");
        handler.invoke(profile, null);
        assertTrue(ok[0]);
        // Clearing the top-level verified makes the result false even though brand_customer still
        // has verified true.
        profile.setVerified(null);
        handler.invoke(profile, null);
        assertFalse(ok[0]);
        // An error with no profile also gives false.
        handler.invoke(null, "erro");
        assertFalse(ok[0]);
    }
}
