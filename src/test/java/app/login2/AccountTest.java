package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import app.callbacks.BrandCustomerVerifiedHandler;
import app.callbacks.EditProfileFocusListener;
import app.cart.OrderHolder;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import server.StubRedirect;

/** Account (area A8) against the stand-in server: phone identification, main menu, profile, privacy. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private PreferencesStore db;

    @Before
    public void standIn() throws Exception {
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        db = CaltanorApplication.getDatabase();
        StubRedirect.start();
        db.putBoolean2("LOGGED", false);
        db.putString2("TELEFONE1", "");
        brand("propz", false);
    }

    private static void brand(String company, boolean usesPassword) {
        BrandRepository.brand = new Gson().fromJson("{\"id\":139,\"crm_module\":{\"company\":\"" + company
                + "\",\"base_url\":\"https://crm.example\",\"token\":\"crm-token\",\"uses_password\":" + usesPassword
                + ",\"enable_registering\":true}}", Brand.class);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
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
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void identifyByTypedPhoneWhenNoAuthProvider() throws Exception {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        assertEquals("Entrar", menu.binding.greetingText.getText().toString());
        menu.binding.greetingText.performClick();
        await(() -> alert() != null && "Digite seu telefone".equals(text(alert(), androidx.appcompat.R.id.alertTitle)));
        AlertDialog phoneDialog = alert();
        EditText phone = inputs(phoneDialog.getWindow().getDecorView(), new ArrayList<>()).get(0);

        phone.setText("6199999");
        phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Erro!", text(alert(), androidx.appcompat.R.id.alertTitle));
        assertEquals("Por favor, digite um telefone válido", text(alert(), android.R.id.message));
        assertFalse(db.getBoolean("LOGGED"));

        phone.setText("61999990000");
        assertEquals("(61) 9 9999-0000", phone.getText().toString());
        phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.getBoolean("LOGGED"));
        assertEquals("61999990000", db.getString("TELEFONE1"));
        // the waiting screen opens, and the greeting greets the customer found by phone
        assertEquals(EditProfileActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        await(() -> "Olá, Maria Souza!".equals(menu.binding.greetingText.getText().toString()));
    }

    @Test
    public void identifyWithFirebasePhoneSignIn() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        ((PhoneAuthActivity) menu).new AuthProviderCallback().invoke(AuthProvider.FIREBASE);
        assertEquals(2424, shadowOf(menu).getNextStartedActivityForResult().requestCode);

        FirebaseAuth.getInstance().f_3 = null;
        menu.onActivityResult(2424, -1, null);
        assertEquals("Falha na identificação do phoneNumber.", text(alert(), android.R.id.message));

        FirebaseAuth.getInstance().f_3 = new q8.s_2() {
            @Override
            public String y0() {
                return "+55 61 98888-7777";
            }

            @Override
            public b7.i_2 E0(q8.d credential) {
                return null;
            }
        };
        menu.onActivityResult(2424, -1, null);
        assertTrue(db.getBoolean("LOGGED"));
        assertEquals("61988887777", db.getString("TELEFONE1"));
        assertEquals("61988887777", OrderHolder.Companion.getInstance().phone);
        FirebaseAuth.getInstance().f_3 = null;

        ((PhoneAuthActivity) menu).new AuthProviderCallback().invoke(null);
        assertEquals("Falha na comunicação com o servidor.", text(alert(), android.R.id.message));
    }

    @Test
    public void mainMenuEntriesAndLogout() throws Exception {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // orders need an identified customer: the intent waits while the phone is asked for
        menu.binding.menuList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(OrdersActivity.class.getName(), menu.pendingIntent.getComponent().getClassName());
        await(() -> alert() != null);
        alert().dismiss();

        db.putBoolean2("LOGGED", true);
        Class<?>[] screens = {OrdersActivity.class, BrandInfoActivity.class, AboutCRMActivity.class, HelpActivity.class, null, PrivacyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            menu.binding.menuList.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        db.putBoolean2("IS_CRM_LOGGED", true);
        db.putString2("IZIO_AUTOLOGIN_TOKEN", "t");
        menu.binding.menuList.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("Deseja sair da sua conta?", text(alert(), android.R.id.message));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(db.getBoolean("IS_CRM_LOGGED"));
        assertEquals("", db.getString("IZIO_AUTOLOGIN_TOKEN"));
        assertEquals(LoginCRMActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    private EditProfileActivity profileScreen() {
        db.putBoolean2("LOGGED", true);
        db.putString2("TELEFONE1", "61977776666");
        db.putString2("USER_PROFILE", "{}");
        EditProfileActivity screen = Robolectric.setupActivity(EditProfileActivity.class);
        screen.binding.userNameEditText.setText("Ana Lima");
        screen.binding.cpfEditText.setText("39053344705");
        screen.binding.emailEditText.setText("ana@example.com");
        screen.binding.birthDateEditText.setText("15031990");
        return screen;
    }

    @Test
    public void privacyDataByEmailAndVerifiedCustomer() throws Exception {
        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        ShadowToast.reset();
        privacy.findViewById(R.id.sendDataButton).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        String answer = toast();
        assertTrue(answer, answer.equals("Email enviado com sucesso") || answer.startsWith("Houve um problema ao enviar seus dados"));

        Boolean[] verified = new Boolean[1];
        BrandCustomerVerifiedHandler handler = new BrandCustomerVerifiedHandler(v -> {
            verified[0] = v;
            return Unit.INSTANCE;
        });
        UserProfile profile = new Gson().fromJson("{\"verified\":true,\"brand_customer\":{\"verified\":true}}", UserProfile.class);
        handler.invoke(profile, null);
        assertTrue(verified[0]);
        profile.setVerified(null);
        handler.invoke(profile, null);
        assertFalse(verified[0]);
        handler.invoke(null, "erro");
        assertFalse(verified[0]);
    }
}
