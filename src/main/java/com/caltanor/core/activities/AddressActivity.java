/*
 * Runs the screen where a customer picks a market and a delivery method. onCreate binds the views,
 * hides the search controls, asks ApiClient for brand settings and clears any saved market and
 * delivery method. findMarkets and onDrivethruLocationButtonClick run only if checkAgeRestriction
 * passes. They show a loading dialog kept in DialogHolder.dialog and request markets, and
 * MarketsCallback then either selects the single result or lets the user pick a market or a
 * neighborhood. selectMarket stores the market in BrandRepository.market and in preferences under
 * CURRENT_MARKET_V7, then asks for a document or person type if the market requires it. After
 * that, fetchDeliveryOptions requests delivery methods and DeliveryMethodsCallback handles the
 * reply.
 */
package com.caltanor.core.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.callbacks.DialogActionListener;
import app.callbacks.AddressLoadHandler;
import app.callbacks.DialogHelper;
import app.callbacks.DrivethruHandler;
import app.callbacks.MarketInfoHandler;
import app.callbacks.MarketSelectionListener;
import app.callbacks.NeighborhoodSelectionListener;
import app.callbacks.PersonTypeConfirmHandler;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.enums.DeliveryType;
import com.caltanor.core.enums.PersonType;
import com.caltanor.core.model.Address;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.Neighborhood;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.singletons.ClientAddresss;
import com.caltanor.core.singletons.CurrentOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.brand.DialogClickListener;
import app.brand.DialogItemClickListener;
import app.brand.PreferencesStore;
import app.brand.BrandRepository;

import services.ToastHolder;
import services.ApiClient;

import app.delivery.InfoDialog;
import app.delivery.DeliveryTypeDialog;

import app.locator.CaltanorApplication;
import app.locator.AppConfigHolder;
import app.locator.CaltanorCoreConfig;

import app.locator.AppUtils;
import app.login2.DefaultPhoneAuthActivity;
import caltanor.fgl.com.donadecasa.databinding.AddressActivityBinding;
import http.HttpRequestsKt;
import caltanor.fgl.com.donadecasa.R;
import app.cart.CartManager;
import app.ui.TabBarHelper;
import dialogs.DialogHolder;

/**
 * Extends DefaultPhoneAuthActivity; the phone-number hook it overrides does nothing on this
 * screen.
 */
public final class AddressActivity extends DefaultPhoneAuthActivity {

    // Bit 1 falls back to delivery, bit 4 drops the person type.
    public static void proceedWithDelivery(AddressActivity activity, DeliveryType deliveryType, String document, PersonType personType, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            deliveryType = DeliveryType.DELIVERY;
        }
        // The document argument is always sent as null from here. With 7, as in selectMarket, this
        // becomes DELIVERY with no person type. With 2, as in askPersonType, neither bit is set,
        // so the given type and person type pass through unchanged.
        activity.fetchDeliveryOptions(deliveryType, null, (defaultsMask & 4) != 0 ? null : personType);
    }

    /**
     * Set in onCreate only after every required view is found; onResume, findMarkets and
     * setupBottomMenu dereference it without a null check.
     */
    public AddressActivityBinding binding;
    /**
     * Static, so it outlives a single instance within the process; it is set to true only after
     * the first successful binding.
     */
    public static boolean hasBeenCreated;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the result must be a RelativeLayout because it is cast to one
        // below.
        View rootView = getLayoutInflater().inflate(R.layout.address_activity, (ViewGroup) null, false);
        // missingId always holds the id being looked up, so the exception at the end names the first
        // missing view.
        int missingId = R.id.bottomTabMenu;
        // Each required view is looked up in turn; the first null one drops through every nested
        // block to the throw at the end.
        TabLayout bottomTabMenu = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.bottomTabMenu);
        if (bottomTabMenu != null) {
            missingId = R.id.buttonsLinearLayout;
            LinearLayout buttonsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttonsLinearLayout);
            if (buttonsLinearLayout != null) {
                missingId = R.id.cepEditTextContainer;
                FrameLayout cepEditTextContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.cepEditTextContainer);
                if (cepEditTextContainer != null) {
                    missingId = R.id.drivethruSelect;
                    Button drivethruSelect = (Button) ViewBindings.findChildViewById(rootView, R.id.drivethruSelect);
                    if (drivethruSelect != null) {
                        missingId = R.id.editTextCEP;
                        EditText editTextCEP = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTextCEP);
                        if (editTextCEP != null) {
                            missingId = R.id.findMarketsButton;
                            Button findMarketsButton = (Button) ViewBindings.findChildViewById(rootView, R.id.findMarketsButton);
                            if (findMarketsButton != null) {
                                missingId = R.id.loadingTabBar;
                                ProgressBar loadingTabBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loadingTabBar);
                                if (loadingTabBar != null) {
                                    missingId = R.id.logoImageView;
                                    ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logoImageView);
                                    if (logoImageView != null) {
                                        // The same RelativeLayout fills two slots of the binding,
                                        // as its root and as a named view.
                                        RelativeLayout root = (RelativeLayout) rootView;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                        if (toolbar != null) {
                                            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.toolbarLayout);
                                            if (appBarLayout != null) {
                                                // Unlike the other views, the phone field is looked
                                                // up without a null check, so binding may hold a
                                                // null for it.
                                                this.binding = new AddressActivityBinding(root, bottomTabMenu, buttonsLinearLayout, cepEditTextContainer, drivethruSelect, editTextCEP, findMarketsButton, loadingTabBar, logoImageView, (EditText) ViewBindings.findChildViewById(rootView, R.id.phone), root, toolbar, appBarLayout);
                                                // The content view is set before the early-exit
                                                // checks, so a finishing instance has already shown
                                                // its layout.
                                                setContentView(root);
                                                // A REORDER_TO_FRONT launch reuses an existing instance instead
                                                if (hasBeenCreated && getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                                                    // Returning here skips the brand-settings request
                                                    // and the market reset below.
                                                    finish();
                                                    return;
                                                }
                                                // Set only after the reorder check, so the first
                                                // launch is never finished by it.
                                                hasBeenCreated = true;
                                                Context applicationContext = getApplicationContext();
                                                applicationContext.getSharedPreferences(applicationContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                                                // onActivityResult relaunches this screen with this
                                                // extra, so that instance closes before any request
                                                // is made or any state is reset.
                                                if (getIntent().getBooleanExtra("logout", false)) {
                                                    finish();
                                                    return;
                                                }
                                                // findMarkets reads cepEditTextContainer's
                                                // visibility to choose between the typed CEP and the
                                                // stored one, so this hidden starting state decides
                                                // which path it takes.
                                                this.binding.findMarketsButton.setEnabled(false);
                                                this.binding.findMarketsButton.setVisibility(View.INVISIBLE);
                                                this.binding.cepEditTextContainer.setVisibility(View.INVISIBLE);
                                                this.binding.drivethruSelect.setVisibility(View.INVISIBLE);
                                                // Hidden until setupBottomMenu makes it visible.
                                                this.binding.bottomTabMenu.setVisibility(View.GONE);
                                                ApiClient apiClient = ApiClient.INSTANCE;
                                                CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
                                                // Throws NullPointerException if the app config has
                                                // not been loaded; the same requirement appears
                                                // before each brand-scoped request in this class.
                                                Objects.requireNonNull(caltanorCoreConfig);
                                                apiClient.fetchBrandSettings(caltanorCoreConfig.brandId, new AddressLoadHandler(this));
                                                // The selected market is cleared in memory and in
                                                // preferences. Gson writes a null object as the text
                                                // "null", which DeliveryMethodsCallback later parses
                                                // back to null.
                                                BrandRepository.market = null;
                                                PreferencesStore preferences = CaltanorApplication.getDatabase();
                                                preferences.putString("CURRENT_MARKET_V7", new Gson().toJson((Object) null));
                                                // Clears any delivery method left from an earlier
                                                // visit, so a stale choice cannot carry into a new
                                                // market.
                                                CurrentOrder.Companion.getInstance().setDeliveryMethod(null);
                                                return;
                                            }
                                            missingId = R.id.toolbarLayout;
                                        } else {
                                            missingId = R.id.toolbar;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last id that was looked up, so the message names the view that was
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // getTabAt and selection are skipped while the tab bar has no tabs.
        if (this.binding.bottomTabMenu.getTabCount() > 0) {
            CRMModule crmModule = BrandRepository.getCrmModule();
            int homeTab = 0;
            if (crmModule != null) {
                // The home tab is index 3 when the brand has a CRM module and 0 otherwise, the
                // same rule setupBottomMenu uses.
                homeTab = 3;
            }
            Context applicationContext = getApplicationContext();
            TabLayout tabLayout = this.binding.bottomTabMenu;
            // The tab is selected both through TabBarHelper and directly on the TabLayout.
            TabBarHelper.selectTab(applicationContext, homeTab, tabLayout);
            TabLayout.Tab tab = this.binding.bottomTabMenu.getTabAt(homeTab);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public final void findMarkets(View view) {
        // The whole search runs inside checkAgeRestriction, so a blocked user gets no request and
        // no CEP validation.
        checkAgeRestriction(() -> {
            String requestCep = null;
            if (this.binding.cepEditTextContainer.getVisibility() == View.VISIBLE) {
                ClientAddresss.Provider addresses = ClientAddresss.Companion;
                // The neighborhood is cleared before validation, so even a rejected CEP drops the
                // earlier neighborhood.
                addresses.getSingleton().setNeighborhood("");
                String typedCep = this.binding.editTextCEP.getText().toString();
                // Only length is checked: an 8-character entry is rejected and any entry of 9 or
                // more characters is accepted as typed.
                if (typedCep.length() < 9) {
                    Context applicationContext = getApplicationContext();
                    // The toast in ToastHolder.toast is cancelled and replaced so repeated taps
                    // never stack messages; the same pattern is used for every toast in both
                    // classes.
                    Toast previousToast = ToastHolder.toast;
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    ToastHolder.toast = null;
                    Toast toast = Toast.makeText(applicationContext, "CEP Inválido", Toast.LENGTH_SHORT);
                    ToastHolder.toast = toast;
                    if (toast != null) {
                        toast.show();
                    }
                    // Returning here ends the action without calling loadMarkets, so no loading
                    // dialog appears.
                    return Unit.INSTANCE;
                }
                // The typed CEP is stored in the shared address first and then read back, so the
                // request and later delivery lookups use the same value.
                addresses.getSingleton().setCep(typedCep);
                String cep = ClientAddresss.Companion.getSingleton().getCep();
                if (cep != null) {
                    requestCep = HttpRequestsKt.stripPhoneFormatting(cep);
                }
                // No neighborhood is sent; a neighborhood list is only offered afterwards by
                // MarketsCallback when no market matches.
                loadMarkets(requestCep, null);
            } else {
                String storedCep = ClientAddresss.Companion.getSingleton().getCep();
                if (storedCep != null) {
                    requestCep = HttpRequestsKt.stripPhoneFormatting(storedCep);
                }
                // requestCep stays null when no CEP has been stored.
                loadMarkets(requestCep, null);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows a non-cancelable loading dialog, then requests the markets. MarketsCallback dismisses
     * the dialog through DialogHolder. neighborhoodId is passed to findMarkets unchanged, and callers here
     * pass null.
     */
    public final void loadMarkets(String cep, final Integer neighborhoodId) {
        // The new dialog replaces whatever DialogHolder.dialog held, so only the latest loading
        // dialog can be dismissed through it.
        InfoDialog loadingDialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog = loadingDialog;
        loadingDialog.setCancelable(false);
        // The request below is sent even when the activity is finishing and no dialog is shown.
        if (!isFinishing()) {
            InfoDialog heldDialog = DialogHolder.dialog;
            if (heldDialog != null) {
                heldDialog.show();
            }
        }
        CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
        Objects.requireNonNull(caltanorCoreConfig);
        int brandId = caltanorCoreConfig.brandId;
        // MarketsCallback keeps a reference to this activity and reads its dialogs and toasts when
        // the reply arrives.
        ApiClient.INSTANCE.findMarkets(cep, neighborhoodId, brandId, new MarketsCallback(this));
    }

    public final void onDrivethruLocationButtonClick(View view) {
        // Gated by the same age check as findMarkets. Unlike findMarkets, no CEP is read and every
        // market of the brand is requested.
        checkAgeRestriction(() -> {
            CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
            Objects.requireNonNull(caltanorCoreConfig);
            int brandId = caltanorCoreConfig.brandId;
            InfoDialog loadingDialog = new InfoDialog(this, null, 3);
            DialogHolder.dialog = loadingDialog;
            loadingDialog.setCancelable(false);
            if (!isFinishing()) {
                InfoDialog heldDialog = DialogHolder.dialog;
                if (heldDialog != null) {
                    heldDialog.show();
                }
            }
            // The loading dialog shown just above stays in DialogHolder.dialog until something
            // dismisses it.
            ApiClient.INSTANCE.fetchMarkets(brandId, new DrivethruHandler(this));
            return Unit.INSTANCE;
        });
    }

    /**
     * Runs action unless a stored profile shows the user is under 15; the action is never run
     * while a user is blocked.
     */
    public final void checkAgeRestriction(Function0<Unit> action) {
        UserProfile userProfile = UserProfile.Companion.load();
        // A profile without an id or a birth date skips the check entirely and the action runs.
        if (userProfile.getId() != null && userProfile.getBirthDate() != null) {
            // Age 14 is blocked and age 15 passes.
            if (userProfile.getAge() < 15) {
                String message = new StringBuilder("O uso do app é permitido apenas para usuários maiores de 15 anos. De acordo com o seu cadastro, você possui ")
                        .append(userProfile.getAge())
                        .append(" anos e não está permitido a usar o aplicativo. Se você acredita que isso é um erro no seu cadastro, corrija os dados do seu perfil e tente novamente.")
                        .toString();
                // If the activity is finishing, a blocked user sees nothing and the action still
                // does not run.
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Atenção!");
                    builder.setMessage(message);
                    DialogHelper.showDialog(null, 3, builder, R.string.ok);
                    try {
                        // The same message is also passed to AppUtils.announce; any exception from
                        // it is only logged.
                        AppUtils.announce(this, message);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
        }
        action.invoke();
    }

    public static final void openProducts(AddressActivity addressActivity) {
        // Throws for a null activity before starting ProductsActivity.
        Objects.requireNonNull(addressActivity);
        addressActivity.startActivity(new Intent(addressActivity, ProductsActivity.class));
    }

    /**
     * Asks for street and number and hands both fields to DialogActionListener on "Continuar".
     */
    public static final void showAddressDialog(AddressActivity addressActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(addressActivity, R.style.AppCompatAlertDialogStyle);
        EditText streetEditText = new EditText(addressActivity);
        streetEditText.setHint(addressActivity.getString(R.string.street));
        EditText numberEditText = new EditText(addressActivity);
        numberEditText.setHint(addressActivity.getString(R.string.number));
        // The number field opens a numeric keyboard.
        numberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setTitle("Informações adicionais");
        builder.setMessage("Digite os dados do seu endereço");
        LinearLayout linearLayout = new LinearLayout(addressActivity);
        // The street field sits above the number field.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ClientAddresss.Provider addresses = ClientAddresss.Companion;
        String street = addresses.getSingleton().getStreet();
        // Prefill the street when the address already has one
        if (street != null && street.length() > 0) {
            streetEditText.setText(addresses.getSingleton().getStreet());
            streetEditText.setEnabled(addresses.getSingleton().getCanEditStreet());
        }
        linearLayout.addView(streetEditText);
        linearLayout.addView(numberEditText);
        // The listener keeps both fields and reads their text when "Continuar" is tapped, not when
        // the dialog is built.
        DialogActionListener addressFormListener = new DialogActionListener(streetEditText, numberEditText, addressActivity);
        builder.setPositiveButton("Continuar", addressFormListener);
        AlertDialog dialog = builder.create();
        int padding = AppUtils.dpToPx(8, addressActivity);
        // The layout is attached with the same spacing on all four sides before show() is called.
        dialog.setView(linearLayout, padding, padding, padding, padding);
        dialog.show();
    }

    public void setupBottomMenu() {
        TabLayout tabLayout = this.binding.bottomTabMenu;
        TabBarHelper.setup(this, tabLayout);
        this.binding.bottomTabMenu.setVisibility(View.VISIBLE);
        // Computed before the CRM branch so the tab selection at the end uses the same index on
        // both paths.
        int homeTab = BrandRepository.getCrmModule() != null ? 3 : 0;
        // break leaves only this block. The tab selection and the hiding of the loading bar below
        // still run, even after finish().
        requestMarketInfo:
        {
            // Runs once per install: the flag lives in preferences and is set before the CRM
            // screen opens, so every later call goes straight to fetchMarketInfo.
            if (!CaltanorApplication.getDatabase().getBoolean("DID_PERFORM_FIRST_MARKET_INFO_REQUEST") && BrandRepository.hasCrmModule()) {
                CRMModule crmModule = BrandRepository.getCrmModule();
                if (crmModule != null && crmModule.getShouldStartWithCRMScreen()) {
                    PreferencesStore preferences = CaltanorApplication.getDatabase();
                    // A user not logged into CRM goes to LoginCRMActivity; a logged-in user goes
                    // to the activity class the brand configures.
                    Intent intent = !preferences.getBoolean("IS_CRM_LOGGED") ? new Intent(this, LoginCRMActivity.class) : new Intent(this, BrandRepository.getCrmActivityClass());
                    preferences.putBoolean("DID_PERFORM_FIRST_MARKET_INFO_REQUEST", Boolean.TRUE);
                    // Started as a new task, and this screen finishes right after, so back does
                    // not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                    break requestMarketInfo;
                }
            }
            ApiClient apiClient = ApiClient.INSTANCE;
            CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
            Objects.requireNonNull(caltanorCoreConfig);
            // Market info is requested with a null first argument for the configured brand;
            // MarketInfoHandler handles the reply.
            apiClient.fetchMarketInfo(null, caltanorCoreConfig.brandId, new MarketInfoHandler(this));
        }
        Context applicationContext = getApplicationContext();
        TabLayout bottomTabs = this.binding.bottomTabMenu;
        TabBarHelper.selectTab(applicationContext, homeTab, bottomTabs);
        this.binding.loadingTabBar.setVisibility(View.GONE);
    }

    public final void askPersonType(DeliveryType deliveryType) {
        String message = getString(R.string.person_type_ask_message);
        String juridicalLabel = getString(R.string.juridical_person);
        String physicalLabel = getString(R.string.physical_person);
        // Juridical sets the cart's dirty flag to true and physical sets it to false before
        // delivery options are fetched.
        Function0<Unit> positiveCallback = () -> {
            CartManager.Companion.getInstance().setDirty(true);
            // Mask 2 sets neither bit, so deliveryType and the chosen person type pass through to
            // fetchDeliveryOptions unchanged.
            proceedWithDelivery(this, deliveryType, null, PersonType.JURIDICAL, 2);
            return Unit.INSTANCE;
        };
        Function0<Unit> negativeCallback = () -> {
            CartManager.Companion.getInstance().setDirty(false);
            proceedWithDelivery(this, deliveryType, null, PersonType.PHYSICAL, 2);
            return Unit.INSTANCE;
        };
        // When finishing, no dialog is shown, so neither callback runs and no delivery methods are
        // requested.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(message);
            builder.setMessage((CharSequence) null);
            builder.setPositiveButton(juridicalLabel, new DialogClickListener(positiveCallback, 1));
            builder.setNegativeButton(physicalLabel, new DialogClickListener(negativeCallback, 2));
            builder.create().show();
            try {
                AppUtils.announce(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void fetchDeliveryOptions(DeliveryType deliveryType, String document, PersonType personType) {
        // The CEP and neighborhood id are sent only for DELIVERY. From selectMarket's default path
        // the type is DELIVERY, so both come from the shared address; any other type sends null
        // for both.
        String cep = deliveryType == DeliveryType.DELIVERY ? ClientAddresss.Companion.getSingleton().getCep() : null;
        Integer neighborhoodId = deliveryType == DeliveryType.DELIVERY ? Integer.valueOf(ClientAddresss.Companion.getSingleton().getNeighborhoodId()) : null;
        Brand brand = BrandRepository.getBrand();
        // A brand must already be loaded, because the callback reads its skip-modal setting.
        Objects.requireNonNull(brand);
        InfoDialog loadingDialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog = loadingDialog;
        loadingDialog.setCancelable(false);
        if (!isFinishing()) {
            InfoDialog heldDialog = DialogHolder.dialog;
            if (heldDialog != null) {
                heldDialog.show();
            }
        }
        Market market = BrandRepository.getMarket();
        String marketId = market != null ? market.getId() : null;
        if (marketId == null) {
            // With no selected market, or a market without an id, the request uses "0" as the
            // market id.
            marketId = "0";
        }
        // A null person type is sent as null.
        String personTypeValue = personType != null ? personType.getStringValue() : null;
        DeliveryMethodsCallback callback = new DeliveryMethodsCallback(brand, this);
        ApiClient.INSTANCE.fetchDeliveryMethods(marketId, deliveryType, neighborhoodId, cep, personTypeValue, document, callback);
    }

    @Override
    public void onPhoneNumberResolved(String phoneNumber) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK for request 123 relaunches this screen in logout mode.
        if (requestCode == 123 && resultCode != RESULT_OK) {
            Intent intent = new Intent(getApplicationContext(), AddressActivity.class);
            // With CLEAR_TOP, screens above an existing copy in the task are removed; when this
            // intent reaches onCreate, the logout extra makes that instance finish.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("logout", true);
            startActivity(intent);
        }
    }

    public final void selectMarket(Market market) {
        // Held in memory and saved as JSON, so DeliveryMethodsCallback can reload it from
        // preferences if the in-memory value is gone.
        BrandRepository.market = market;
        PreferencesStore preferences = CaltanorApplication.getDatabase();
        preferences.putString("CURRENT_MARKET_V7", new Gson().toJson(market));
        // The document restriction is checked first, so a market with both restrictions goes to
        // DeliveryTypeDialog and never to askPersonType.
        if (market.getRestrictDeliveryMethodsByDocument()) {
            DeliveryType deliveryType = DeliveryType.DELIVERY;
            new DeliveryTypeDialog(this, new PersonTypeConfirmHandler(this, deliveryType)).show();
        } else if (market.getRestrictDeliveryMethodsByPersonType()) {
            askPersonType(DeliveryType.DELIVERY);
        } else {
            // The cart is marked not dirty here, matching the physical-person branch of
            // askPersonType.
            CartManager.Companion.getInstance().setDirty(false);
            proceedWithDelivery(this, null, null, null, 7);
        }
    }

    /**
     * Receives the market list or an error text from ApiClient.findMarkets; the error is checked
     * first.
     */
    public static final class MarketsCallback extends Lambda<Unit> implements Function2<List<? extends Market>, String, Unit> {
        private final AddressActivity activity;

        public MarketsCallback(AddressActivity activity) {
            // Arity 2, matching the two parameters of invoke.
            super(2);
            this.activity = activity;
        }

        @Override
        public Unit invoke(List<? extends Market> markets, String error) {
            // The loading dialog is dismissed first on every path, before either list dialog or
            // any toast appears.
            Dialog loadingDialog = DialogHolder.dialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                Dialog heldDialog = DialogHolder.dialog;
                if (heldDialog != null) {
                    heldDialog.dismiss();
                }
            }
            // Any error text shows the internet-problem toast, and the market list is ignored.
            if (error != null) {
                Context context = this.activity;
                Toast previousToast = ToastHolder.toast;
                if (previousToast != null) {
                    previousToast.cancel();
                }
                ToastHolder.toast = null;
                Toast toast = Toast.makeText(context, context.getString(R.string.problemasInternet), Toast.LENGTH_LONG);
                ToastHolder.toast = toast;
                if (toast != null) {
                    toast.show();
                }
            } else {
                AddressActivity addressActivity = this.activity;
                // A null list is handled the same way as an empty one.
                if (markets == null || markets.isEmpty()) {
                    Dialog shownDialog = DialogHolder.dialog;
                    if (shownDialog != null && shownDialog.isShowing()) {
                        Dialog heldDialog = DialogHolder.dialog;
                        if (heldDialog != null) {
                            heldDialog.dismiss();
                        }
                    }
                    ClientAddresss.Provider addresses = ClientAddresss.Companion;
                    // With no markets, the user may pick a neighborhood from the shared address;
                    // if there are none, a toast says no market is available.
                    if (!addresses.getSingleton().getNeighborhoods().isEmpty()) {
                        List<Neighborhood> neighborhoods = addresses.getSingleton().getNeighborhoods();
                        String title = addressActivity.getString(R.string.bairros);
                        NeighborhoodSelectionListener neighborhoodSelectionListener = new NeighborhoodSelectionListener(addressActivity);
                        if (!addressActivity.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(addressActivity, R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(title);
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(addressActivity, android.R.layout.select_dialog_singlechoice);
                            for (Neighborhood neighborhood : neighborhoods) {
                                // Each row is the neighborhood's string form, added in list order
                                // so a row position matches the index in neighborhoods.
                                arrayAdapter.add(String.valueOf(neighborhood));
                            }
                            DialogItemClickListener dialogItemClickListener = new DialogItemClickListener(neighborhoodSelectionListener, neighborhoods, 2);
                            builder.setAdapter(arrayAdapter, dialogItemClickListener);
                            builder.setCancelable(true);
                            builder.show();
                        }
                    } else {
                        String message = addressActivity.getApplicationContext().getString(R.string.mercadoLinkIndisponivel);
                        Toast previousToast = ToastHolder.toast;
                        if (previousToast != null) {
                            previousToast.cancel();
                        }
                        ToastHolder.toast = null;
                        Toast toast = Toast.makeText(addressActivity, message, Toast.LENGTH_LONG);
                        ToastHolder.toast = toast;
                        if (toast != null) {
                            toast.show();
                        }
                    }
                } else {
                    // With one market, no picker appears and selectMarket runs at once;
                    // fetchDeliveryOptions then opens its own loading dialog.
                    if (markets.size() == 1) {
                        addressActivity.selectMarket((Market) CollectionsKt.first(markets));
                    } else {
                        Dialog shownDialog = DialogHolder.dialog;
                        if (shownDialog != null && shownDialog.isShowing()) {
                            Dialog heldDialog = DialogHolder.dialog;
                            if (heldDialog != null) {
                                heldDialog.dismiss();
                            }
                        }
                        // Because markets is a collection, the initial capacity is its size; 10 is
                        // only the fallback for other iterables.
                        ArrayList<Map<String, String>> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(markets, 10));
                        for (Market market : markets) {
                            Address drivethruAddress = market.getDrivethruAddress();
                            // A market without a drive-thru address gets a null address, so its
                            // subtitle row is left blank.
                            String address = drivethruAddress == null ? null : drivethruAddress.scheduleFormattedAddress();
                            rows.add(MapsKt.mapOf(new Pair<>("id", market.getId()), new Pair<>("name", market.getName()), new Pair<>("address", address)));
                        }
                        // Only "name" and "address" are bound, to title and subtitle; the "id"
                        // entry is carried in the row but not displayed.
                        SimpleAdapter simpleAdapter = new SimpleAdapter(addressActivity, rows, R.layout.custom_hint_spinner_item_layout, new String[]{"name", "address"}, new int[]{R.id.title, R.id.subtitle});
                        MarketSelectionListener marketSelectionListener = new MarketSelectionListener(addressActivity);
                        // When the activity is finishing, no picker is shown and no market is
                        // selected.
                        if (!addressActivity.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(addressActivity, R.style.AppCompatAlertDialogStyle);
                            builder.setTitle("Selecione um mercado para fazer seu pedido:");
                            // Rows are built in the order of markets, so a row position matches the index
                            // in markets.
                            DialogItemClickListener dialogItemClickListener = new DialogItemClickListener(marketSelectionListener, markets, 0);
                            builder.setAdapter(simpleAdapter, dialogItemClickListener);
                            builder.setCancelable(true);
                            builder.show();
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        }
    }
}
