/*
 * Drives phone sign-in for subclasses. requestAuthProvider shows a blocking progress dialog and
 * asks the server which authentication provider the configured market uses. AuthProviderCallback
 * closes the dialog and acts on the answer. For FIREBASE it launches FirebaseUI phone sign-in
 * limited to "+55" and prefilled with the config's area code. For NONE it shows a masked
 * phone-entry dialog whose save button goes to ActivityDialogClickListener. A successful Firebase
 * result returns through onActivityResult, which stores the login flag and phone, sets it on the
 * order holder and passes it to onPhoneNumberResolved. The progress dialog is shared through the
 * static DialogHolder.dialog.
 */
package app.login2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.brand.PreferencesStore;
import app.callbacks.ActivityDialogClickListener;
import app.callbacks.DialogHelper;
import app.cart.OrderHolder;
import app.delivery.InfoDialog;
import app.locator.AppConfigHolder;
import app.locator.AppUtils;
import app.locator.CaltanorApplication;
import app.locator.CaltanorCoreConfig;
import app.services.CallbackAdapter;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import services.ApiClient;

import com.caltanor.core.enums.AuthProvider;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.HelperActivityBase;
import com.firebase.ui.auth.util.Preconditions;
import com.firebase.ui.auth.util.data.PhoneNumberUtils;
import com.github.kittinunf.fuel.core.Method;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import caltanor.fgl.com.donadecasa.R;

public abstract class PhoneAuthActivity extends AppCompatActivity {
   public final void requestAuthProvider() {
      // The dialog opened here is closed by AuthProviderCallback once the response arrives.
      this.showProgressDialog(false);
      CaltanorCoreConfig config = AppConfigHolder.Companion.getInstance().config;
      int marketId = config.marketId;
      AuthProviderCallback callback = new AuthProviderCallback();
      String url = ApiClient.baseUrl + "/caltanor_authentication_flags/chosen";
      // Sends the market id as the "market_id" pair. CallbackAdapter hands the result to
      // AuthProviderCallback, which expects an AuthProvider or null.
      HttpRequestsKt.storedTokenRequest(url, Method.GET, null, CollectionsKt.listOf(new Pair<String, Object>("market_id", marketId))).response(new CallbackAdapter(callback));
   }

   public final void showError(String message) {
      // Nothing is shown or announced once the activity is finishing.
      if (!this.isFinishing()) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
         builder.setTitle("Erro!");
         builder.setMessage(message);
         DialogHelper.showDialog(null, 3, builder, R.string.ok);

         // A failure in the announcement is printed and swallowed, so it cannot undo the dialog
         // already shown.
         try {
            AppUtils.announce(this, message);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Passing true dismisses the shared dialog only if it is showing. Passing false replaces the
    * shared reference with a new InfoDialog and shows it.
    */
   public final void showProgressDialog(boolean dismiss) {
      if (dismiss) {
         Dialog dialog = DialogHolder.dialog;
         if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
               dialog.dismiss();
            }
         }

         return;
      }

      (DialogHolder.dialog = new InfoDialog(this, null, 3)).setCancelable(false);

      // When the activity is finishing the new dialog is stored but not shown.
      if (!this.isFinishing()) {
         InfoDialog progressDialog = DialogHolder.dialog;
         if (progressDialog != null) {
            progressDialog.show();
         }
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 2424 is the request code passed to startActivityForResult in the FIREBASE branch. Other
      // results are ignored.
      if (requestCode == 2424 && resultCode == Activity.RESULT_OK) {
         FirebaseUser user = FirebaseAuth.getInstance().currentUser;
         if (user != null) {
            String rawPhone = user.getPhoneNumber();
            // A null phone becomes "". The stored value has formatting and the "+55" prefix
            // removed, and the order holder and subclasses receive the same value.
            String phone = StringsKt.replace(HttpRequestsKt.stripPhoneFormatting(rawPhone == null ? "" : rawPhone), "+55", "", false);

            // Each write fetches the store again; if it is null, that write is skipped without
            // error.
            PreferencesStore preferences = CaltanorApplication.getDatabase();
            if (preferences != null) {
               preferences.putBoolean("LOGGED", true);
            }

            preferences = CaltanorApplication.getDatabase();
            if (preferences != null) {
               preferences.putString("TELEFONE1", phone);
            }

            // The same normalized phone goes to the order holder singleton and to the subclass
            // hook.
            OrderHolder.Companion.getInstance().phone = phone;
            this.onPhoneNumberResolved(phone != null ? phone : "");
         } else {
            // Reached when sign-in reported success but no current Firebase user exists.
            this.showError("Falha na identificação do phoneNumber.");
         }
      }

   }

   /**
    * Called in this class only after a successful Firebase sign-in, with the normalized phone.
    */
   public abstract void onPhoneNumberResolved(String phoneNumber);

   /**
    * Kotlin one-argument function used as the response callback. The result is cast to
    * AuthProvider, and null means the request gave no provider.
    */
   final class AuthProviderCallback extends Lambda implements Function1 {
      AuthProviderCallback() {
         super(1);
      }

      @Override
      public Object invoke(Object result) {
         AuthProvider provider = (AuthProvider)result;
         // Dismissed before branching, so the progress dialog closes on success, on a null result
         // and for unhandled providers.
         PhoneAuthActivity.this.showProgressDialog(true);
         if (provider != null) {
            PhoneAuthActivity activity = PhoneAuthActivity.this;
            switch (provider) {
               case FIREBASE: {
                  List<String> countries = CollectionsKt.listOf("+55");
                  AuthUI.IdpConfig[] providers = new AuthUI.IdpConfig[1];
                  AuthUI.IdpConfig.PhoneBuilder phoneBuilder = new AuthUI.IdpConfig.PhoneBuilder();
                  // The checks from here to the putString calls guard the builder's parameter
                  // bundle: an existing blocklist, an empty allowlist, a preset phone key or an
                  // invalid ISO code throws instead of configuring.
                  if (phoneBuilder.mParams.containsKey("blocklisted_countries")) {
                     throw new IllegalStateException("You can either allowlist or blocklist country codes for phone authentication.");
                  }

                  Preconditions.checkNotNull(countries, String.format("Invalid argument: Only non-%s allowlists are valid. To specify no allowlist, do not call this method.", "null"));
                  if (countries.isEmpty()) {
                     throw new IllegalArgumentException(String.format("Invalid argument: Only non-%s allowlists are valid. To specify no allowlist, do not call this method.", "empty"));
                  }

                  ArrayList<String> allowedCountries = new ArrayList<>();
                  for (String country : countries) {
                     // Uppercased with the default locale; "+55" has no letters, so it is stored
                     // unchanged.
                     allowedCountries.add(country.toUpperCase(Locale.getDefault()));
                  }

                  phoneBuilder.mParams.putStringArrayList("allowlisted_countries", allowedCountries);
                  CaltanorCoreConfig config = AppConfigHolder.Companion.getInstance().config;
                  String areaCode = config.ddd;
                  String[] phoneKeys = {"extra_phone_number", "extra_country_iso", "extra_national_number"};
                  for (int i = 0; i < phoneKeys.length; i++) {
                     if (phoneBuilder.mParams.containsKey(phoneKeys[i])) {
                        throw new IllegalStateException("Cannot overwrite previously set phone number");
                     }
                  }

                  if (!PhoneNumberUtils.isValidIso("br")) {
                     throw new IllegalStateException("Invalid country iso: br");
                  }

                  phoneBuilder.mParams.putString("extra_country_iso", "br");
                  // Pre-fills the number with the area code (DDD) of the app config, country "br".
                  phoneBuilder.mParams.putString("extra_national_number", areaCode);
                  providers[0] = phoneBuilder.build();
                  ArrayList<AuthUI.IdpConfig> idpConfigs = new ArrayList<>(Arrays.asList(providers));
                  AuthUI authUi = AuthUI.getInstance(FirebaseApp.getInstance());
                  ArrayList<AuthUI.IdpConfig> selectedProviders = new ArrayList<>();
                  FirebaseApp firebaseApp = authUi.mApp;
                  firebaseApp.checkNotDeleted();
                  Context appContext = firebaseApp.applicationContext;
                  try {
                     // Confirms FirebaseUITheme resolves to a style resource. A missing resource
                     // or any other type becomes an IllegalArgumentException.
                     if (!"style".equals(appContext.getResources().getResourceTypeName(R.style.FirebaseUITheme))) {
                        throw new IllegalArgumentException("theme identifier is unknown or not a style definition");
                     }
                  } catch (Resources.NotFoundException e) {
                     throw new IllegalArgumentException("theme identifier is unknown or not a style definition");
                  }

                  Preconditions.checkNotNull(idpConfigs, "idpConfigs cannot be null");
                  // Rejects a guest-only setup; here the single provider is the phone config, so
                  // this passes.
                  if (idpConfigs.size() == 1 && idpConfigs.get(0).mProviderId.equals("anonymous")) {
                     throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
                  }

                  selectedProviders.clear();
                  for (AuthUI.IdpConfig idpConfig : idpConfigs) {
                     // Duplicates are found through the configs' equals, and a repeat throws
                     // instead of being dropped.
                     if (selectedProviders.contains(idpConfig)) {
                        throw new IllegalArgumentException("Each provider can only be set once. " + idpConfig.mProviderId + " was set twice.");
                     }

                     selectedProviders.add(idpConfig);
                  }

                  // Falls back to the email provider only when no provider was chosen, which
                  // cannot happen with the single phone config above.
                  if (selectedProviders.isEmpty()) {
                     selectedProviders.add(new AuthUI.IdpConfig.EmailBuilder().build());
                  }

                  FirebaseApp contextApp = authUi.mApp;
                  contextApp.checkNotDeleted();
                  Context startContext = contextApp.applicationContext;
                  FirebaseApp namedApp = authUi.mApp;
                  namedApp.checkNotDeleted();
                  String appName = namedApp.name;
                  // Uses the named Firebase app, the phone provider list, the FirebaseUI theme and
                  // the app logo.
                  FlowParameters flowParameters = new FlowParameters(appName, selectedProviders, null, R.style.FirebaseUITheme, R.drawable.logo, null, null, true, true, false, false, false, null, null, null);
                  // Started from the activity, not the callback, so the result arrives in
                  // onActivityResult with this request code.
                  activity.startActivityForResult(HelperActivityBase.createBaseIntent(startContext, KickoffActivity.class, flowParameters), 2424);
                  break;
               }
               // Without an external provider, the user types the phone number into a plain
               // dialog.
               case NONE: {
                  AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                  EditText phoneInput = new EditText(activity);
                  phoneInput.setHint("Telefone");
                  builder.setTitle("Digite seu telefone");
                  LinearLayout layout = new LinearLayout(activity);
                  layout.setOrientation(LinearLayout.VERTICAL);
                  layout.addView(phoneInput);
                  phoneInput.setText("");
                  // The number class; the key listener still allows the mask's dashes, parentheses
                  // and spaces.
                  phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                  phoneInput.setKeyListener(DigitsKeyListener.getInstance("0123456789-() "));
                  // Formats input as a two-digit area code in parentheses, one digit, then four
                  // and four. For example, 11912345678 displays as "(11) 9 1234-5678".
                  phoneInput.addTextChangedListener(new MaskedTextChangedListener("([00]) [0] [0000]-[0000]", phoneInput));
                  // The save button hands the field and activity to ActivityDialogClickListener;
                  // cancel only closes the dialog.
                  builder.setPositiveButton("Salvar", new ActivityDialogClickListener(phoneInput, activity));
                  builder.setNegativeButton("Cancelar", null);
                  AlertDialog dialog = builder.create();
                  // Converts 8 dp to pixels and uses it as padding on all four sides of the
                  // layout.
                  int padding = AppUtils.dpToPx(8, activity);
                  dialog.setView(layout, padding, padding, padding, padding);
                  dialog.show();
                  break;
               }
               // Any other provider does nothing beyond closing the progress dialog.
               default:
                  break;
            }
         } else {
            PhoneAuthActivity.this.showError("Falha na comunicação com o servidor.");
         }

         // Returns Unit as Kotlin's Function1 contract requires; the value is not used for control
         // flow here.
         return Unit.INSTANCE;
      }
   }
}
