package app.login2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.ActivityDialogClickListener;
import app.callbacks.DialogHelper;

import kotlin.text.StringsKt;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.caltanor.core.enums.AuthProvider;

import e4.f;

import kotlin.Pair;
import kotlin.Unit;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.github.kittinunf.fuel.core.Method;

import caltanor.fgl.com.donadecasa.R;

import com.google.firebase.auth.FirebaseUser;

import app.brand.PreferencesStore;

import kotlin.collections.CollectionsKt;
import services.AnalyticsTracker;
import app.services.CallbackAdapter;

import app.delivery.InfoDialog;

import kotlin.jvm.internal.Lambda;

import app.locator.AppConfigHolder;
import app.locator.CaltanorApplication;
import app.locator.CaltanorCoreConfig;

import app.cart.OrderHolder;

import http.HttpRequestsKt;

import dialogs.DialogHolder;

import kotlin.jvm.functions.Function1;

import app.locator.AppUtils;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

public abstract class PhoneAuthActivity extends AppCompatActivity {
   public PhoneAuthActivity() {
   }

   public final void requestAuthProvider() {
      // Shows a blocking dialog; AuthProviderCallback dismisses it when the response arrives.
      this.showProgressDialog(false);
      CaltanorCoreConfig config = AppConfigHolder.Companion.getInstance().config;
      int marketId = config.marketId;
      PhoneAuthActivity.AuthProviderCallback callback = new PhoneAuthActivity.AuthProviderCallback();
      String url = AnalyticsTracker.baseUrl + "/caltanor_authentication_flags/chosen";
      Integer boxedMarketId = marketId;
      HttpRequestsKt.storedTokenRequest(url, Method.GET, null, CollectionsKt.listOf(new Pair<String, Object>("market_id", boxedMarketId))).response(new CallbackAdapter(callback));
   }

   public final void showError(String message) {
      // No dialog is shown on a finishing activity, so the error is silently dropped then.
      if (!this.isFinishing()) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
         builder.setTitle("Erro!");
         builder.setMessage(message);
         DialogHelper.showDialog(null, 3, builder, R.string.ok);

         try {
            AppUtils.announce(this, message);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public final void showProgressDialog(boolean dismiss) {
      if (dismiss) {
         // Dismisses only the dialog currently held in the shared static field.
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
      // 2424 is the request code passed to startActivityForResult in the FIREBASE branch; -1 is
      // RESULT_OK. Other results are ignored.
      if (requestCode == 2424 && resultCode == -1) {
         FirebaseUser user = FirebaseAuth.getInstance().currentUser;
         if (user != null) {
            String rawPhone = user.getPhoneNumber();
            String fallback = "";
            // A null phone becomes "". The stored value has formatting and the "+55" prefix
            // removed, and the order holder and subclasses receive the same value.
            String phone = StringsKt.replace(HttpRequestsKt.stripPhoneFormatting(rawPhone == null ? "" : rawPhone), "+55", "", false);

            PreferencesStore preferences = CaltanorApplication.getDatabase();
            if (preferences != null) {
               preferences.putBoolean2("LOGGED", true);
            }

            preferences = CaltanorApplication.getDatabase();
            if (preferences != null) {
               preferences.putString2("TELEFONE1", phone);
            }

            OrderHolder.Companion.getInstance().phone = phone;
            String resolvedPhone = phone;
            // Subclasses always get a non-null string.
            this.onPhoneNumberResolved(resolvedPhone != null ? resolvedPhone : fallback);
         } else {
            this.showError("Falha na identificação do phoneNumber.");
         }
      }

   }

   public abstract void onPhoneNumberResolved(String phoneNumber);

   final class AuthProviderCallback extends Lambda implements Function1 {
      AuthProviderCallback() {
         super(1);
      }

      @Override
      public Object invoke(Object result) {
         AuthProvider provider = (AuthProvider)result;
         // Dismisses the progress dialog on every response, including a failed one and unhandled
         // provider values.
         PhoneAuthActivity.this.showProgressDialog(true);
         // A null provider means the request failed.
         if (provider != null) {
            PhoneAuthActivity activity = PhoneAuthActivity.this;
            switch (provider) {
               case FIREBASE: {
                  // Only the "+55" country code is allowlisted.
                  List countries = CollectionsKt.listOf("+55");
                  w3.b.b_2[] providers = new w3.b.b_2[1];
                  w3.b.b_2.d phoneBuilder = new w3.b.b_2.d();
                  // An allowlist and a blocklist cannot both be set.
                  if (phoneBuilder.a.containsKey("blocklisted_countries")) {
                     throw new IllegalStateException("You can either allowlist or blocklist country codes for phone authentication.");
                  }

                  d4.c_2.a(countries, String.format("Invalid argument: Only non-%s allowlists are valid. To specify no allowlist, do not call this method.", "null"));
                  boolean hasCountries = !countries.isEmpty();
                  String emptyMessage = String.format("Invalid argument: Only non-%s allowlists are valid. To specify no allowlist, do not call this method.", "empty");
                  if (!hasCountries) {
                     throw new IllegalArgumentException(emptyMessage);
                  }

                  ArrayList<String> allowedCountries = new ArrayList<>();
                  for (String country : (List<String>)countries) {
                     allowedCountries.add(country.toUpperCase(Locale.getDefault()));
                  }

                  phoneBuilder.a.putStringArrayList("allowlisted_countries", allowedCountries);
                  CaltanorCoreConfig config = AppConfigHolder.Companion.getInstance().config;
                  String phoneNumber = config.ddd;
                  Bundle builderParams = phoneBuilder.a;
                  // The phone number may be set only once, so none of these keys may already be
                  // present.
                  String[] phoneKeys = {"extra_phone_number", "extra_country_iso", "extra_national_number"};
                  for (int i = 0; i < 3; i++) {
                     if (builderParams.containsKey(phoneKeys[i])) {
                        throw new IllegalStateException("Cannot overwrite previously set phone number");
                     }
                  }

                  if (!f.i("br")) {
                     throw new IllegalStateException("Invalid country iso: br");
                  }

                  phoneBuilder.a.putString("extra_country_iso", "br");
                  // Pre-fills the number from the app config with country "br".
                  phoneBuilder.a.putString("extra_national_number", phoneNumber);
                  providers[0] = phoneBuilder.a();
                  List providerCollection = java.util.Arrays.asList(providers);
                  ArrayList idpConfigs = new ArrayList<>(providerCollection);
                  w3.b authUi = w3.b.a(FirebaseApp.getInstance());
                  ArrayList<w3.b.b_2> selectedProviders = new ArrayList<>();
                  Set<String> knownProviders = w3.b.c;
                  FirebaseApp firebaseApp = authUi.a_4;
                  firebaseApp.checkNotDeleted();
                  Context appContext = firebaseApp.applicationContext;
                  Object[] noArgs = new Object[0];
                  try {
                     if (!"style".equals(appContext.getResources().getResourceTypeName(R.style.FirebaseUITheme))) {
                        String themeMessage = String.format("theme identifier is unknown or not a style definition", noArgs);
                        throw new IllegalArgumentException(themeMessage);
                     }
                  } catch (Resources.NotFoundException e) {
                     String themeMessage = String.format("theme identifier is unknown or not a style definition", noArgs);
                     throw new IllegalArgumentException(themeMessage);
                  }

                  d4.c_2.a(idpConfigs, "idpConfigs cannot be null");
                  // A guest-only provider list is rejected.
                  if (idpConfigs.size() == 1 && ((w3.b.b_2)idpConfigs.get(0)).p.equals("anonymous")) {
                     throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
                  }

                  selectedProviders.clear();
                  for (w3.b.b_2 idpConfig : (ArrayList<w3.b.b_2>)idpConfigs) {
                     // Each provider may appear only once.
                     if (selectedProviders.contains(idpConfig)) {
                        String duplicateMessage = "Each provider can only be set once. " + idpConfig.p + " was set twice.";
                        throw new IllegalArgumentException(duplicateMessage);
                     }

                     selectedProviders.add(idpConfig);
                  }

                  // With no providers, a default provider is added.
                  if (selectedProviders.isEmpty()) {
                     selectedProviders.add(new w3.b.b_2.c_2().a());
                  }

                  FirebaseApp contextApp = authUi.a_4;
                  contextApp.checkNotDeleted();
                  Context startContext = contextApp.applicationContext;
                  FirebaseApp namedApp = authUi.a_4;
                  namedApp.checkNotDeleted();
                  String appName = namedApp.name;
                  x3.b flowParameters = new x3.b(appName, selectedProviders, null, R.style.FirebaseUITheme, R.drawable.logo, null, null, true, true, false, false, false, null, null, null);
                  int kickoffValue = KickoffActivity.I;
                  // The result comes back in onActivityResult under request code 2424.
                  activity.startActivityForResult(z3.c_2.P(startContext, KickoffActivity.class, flowParameters), 2424);
                  break;
               }
               // Without an auth provider the user types the number, which the save listener
               // handles.
               case NONE: {
                  AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                  EditText phoneInput = new EditText(activity);
                  phoneInput.setHint("Telefone");
                  builder.setTitle("Digite seu telefone");
                  LinearLayout layout = new LinearLayout(activity);
                  layout.setOrientation(1);
                  layout.addView(phoneInput);
                  phoneInput.setText("");
                  // Input type 2 is the number class; the key listener still allows the mask's
                  // dashes, parentheses and spaces.
                  phoneInput.setInputType(2);
                  phoneInput.setKeyListener(DigitsKeyListener.getInstance("0123456789-() "));
                  // The mask formats input such as "(11) 9 1234-5678".
                  phoneInput.addTextChangedListener(new MaskedTextChangedListener("([00]) [0] [0000]-[0000]", phoneInput));
                  ActivityDialogClickListener saveListener = new ActivityDialogClickListener(phoneInput, activity);
                  builder.setPositiveButton("Salvar", saveListener);
                  builder.setNegativeButton("Cancelar", null);
                  AlertDialog dialog = builder.create();
                  int padding = AppUtils.dpToPx(8, activity);
                  dialog.setView(layout, padding, padding, padding, padding);
                  dialog.show();
                  break;
               }
               // Any other provider does nothing beyond dismissing the progress dialog.
               default:
                  break;
            }
         } else {
            PhoneAuthActivity.this.showError("Falha na comunicação com o servidor.");
         }

         return Unit.INSTANCE;
      }
   }
}
