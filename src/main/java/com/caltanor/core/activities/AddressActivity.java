package com.caltanor.core.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import services.AnalyticsTracker;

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
 * Screen that turns a CEP or a drivethru choice into a market, then into a delivery method. Most
 * steps are asynchronous: a loading dialog is stored in DialogHolder.dialog, and the callbacks
 * close it when results arrive.
 */
public final class AddressActivity extends DefaultPhoneAuthActivity {

    // Bit 1 falls back to delivery, bit 4 drops the person type.
    public static void proceedWithDelivery(AddressActivity addressActivity, DeliveryType deliveryType, String str, PersonType personType, int i) {
        if ((i & 1) != 0) {
            deliveryType = DeliveryType.DELIVERY;
        }
        // The address argument is always sent as null from here. With 7, as in selectMarket, this
        // becomes DELIVERY with no person type. With 2, as in askPersonType, neither bit is set,
        // so the given type and person type pass through unchanged.
        addressActivity.fetchDeliveryOptions(deliveryType, null, (i & 4) != 0 ? null : personType);
    }

    public AddressActivityBinding binding;
    /**
     * Static, so it outlives any single instance for the life of the process. It is set only after
     * the reorder check, so the first instance is never finished by that check.
     */
    public static boolean hasBeenCreated;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.address_activity, (ViewGroup) null, false);
        // i always holds the id being looked up, so the exception at the end names the first
        // missing view.
        int i = R.id.bottomTabMenu;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflate, R.id.bottomTabMenu);
        if (tabLayout != null) {
            i = R.id.buttonsLinearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.buttonsLinearLayout);
            if (linearLayout != null) {
                i = R.id.cepEditTextContainer;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.cepEditTextContainer);
                if (frameLayout != null) {
                    i = R.id.drivethruSelect;
                    Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.drivethruSelect);
                    if (button != null) {
                        i = R.id.editTextCEP;
                        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.editTextCEP);
                        if (editText != null) {
                            i = R.id.findMarketsButton;
                            Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.findMarketsButton);
                            if (button2 != null) {
                                i = R.id.loadingTabBar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.loadingTabBar);
                                if (progressBar != null) {
                                    i = R.id.logoImageView;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.logoImageView);
                                    if (imageView != null) {
                                        RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                        if (toolbar != null) {
                                            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.toolbarLayout);
                                            if (appBarLayout != null) {
                                                this.binding = new AddressActivityBinding(relativeLayout, tabLayout, linearLayout, frameLayout, button, editText, button2, progressBar, imageView, (EditText) ViewBindings.findChildViewById(inflate, R.id.phone), relativeLayout, toolbar, appBarLayout);
                                                setContentView(relativeLayout);
                                                // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT: an existing instance is reused instead
                                                if (hasBeenCreated && getIntent() != null && (getIntent().getFlags() & 131072) != 0) {
                                                    finish();
                                                    return;
                                                }
                                                // Mark creation only after the duplicate-instance
                                                // check has passed.
                                                hasBeenCreated = true;
                                                Context applicationContext = getApplicationContext();
                                                applicationContext.getSharedPreferences(applicationContext.getPackageName() + "_preferences", 0);
                                                // onActivityResult relaunches this screen with this
                                                // extra, and that new instance closes straight away.
                                                if (getIntent().getBooleanExtra("logout", false)) {
                                                    finish();
                                                    return;
                                                }
                                                ((Button) this.binding.findMarketsButton).setEnabled(false);
                                                ((Button) this.binding.findMarketsButton).setVisibility(4);
                                                ((FrameLayout) this.binding.cepEditTextContainer).setVisibility(4);
                                                this.binding.drivethruSelect.setVisibility(4);
                                                ((TabLayout) this.binding.bottomTabMenu).setVisibility(8);
                                                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                                                CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
                                                Objects.requireNonNull(caltanorCoreConfig);
                                                // Brand settings arrive asynchronously. Nothing
                                                // below waits for them.
                                                analyticsTracker.fetchBrandSettings(caltanorCoreConfig.brandId, new AddressLoadHandler(this));
                                                // Clear the current market both in memory and in the
                                                // saved preference. Gson writes null as the text
                                                // "null", which reads back as a null market.
                                                BrandRepository.market = null;
                                                PreferencesStore preferences = CaltanorApplication.getDatabase();
                                                preferences.putString2("CURRENT_MARKET_V7", new Gson().toJson((Object) null));
                                                CurrentOrder.Companion.getInstance().setDeliveryMethod(null);
                                                return;
                                            }
                                            i = R.id.toolbarLayout;
                                        } else {
                                            i = R.id.toolbar;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tabs exist only after setupBottomMenu has filled them. Before that, there is nothing to
        // select.
        if (((TabLayout) this.binding.bottomTabMenu).getTabCount() > 0) {
            CRMModule crmModule = BrandRepository.getCrmModule();
            // Tab 3 is the home tab when a CRM module is present; otherwise it is tab 0.
            // setupBottomMenu uses the same rule.
            int i = 0;
            if (crmModule != null) {
                i = 3;
            }
            Context applicationContext = getApplicationContext();
            TabLayout tabLayout = (TabLayout) this.binding.bottomTabMenu;
            TabBarHelper.selectTab(applicationContext, i, tabLayout);
            TabLayout.Tab tab = ((TabLayout) this.binding.bottomTabMenu).getTabAt(i);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Runs only if the age check passes. It uses the typed CEP while the input is visible, and
     * otherwise the CEP already stored in ClientAddresss.
     */
    public final void findMarkets(View view) {
        checkAgeRestriction(() -> {
            String str = null;
            if (((FrameLayout) this.binding.cepEditTextContainer).getVisibility() == 0) {
                ClientAddresss.Provider companion = ClientAddresss.Companion;
                // The neighborhood is cleared before validation, so it is reset even when the CEP
                // is then rejected.
                companion.getSingleton().setNeighborhood("");
                String obj = ((EditText) this.binding.editTextCEP).getText().toString();
                // 9 characters is the length of a masked CEP such as 12345-678. Shorter input is
                // rejected before any request is made.
                if (obj.length() < 9) {
                    Context applicationContext = getApplicationContext();
                    // Cancel the previous toast first, so repeated taps replace the message
                    // instead of queuing it.
                    Toast toast = ToastHolder.toast;
                    if (toast != null) {
                        toast.cancel();
                    }
                    ToastHolder.toast = null;
                    Toast makeText = Toast.makeText(applicationContext, "CEP Inválido", 0);
                    ToastHolder.toast = makeText;
                    if (makeText != null) {
                        makeText.show();
                    }
                    return Unit.INSTANCE;
                }
                companion.getSingleton().setCep(obj);
                String cep = ClientAddresss.Companion.getSingleton().getCep();
                if (cep != null) {
                    str = HttpRequestsKt.stripPhoneFormatting(cep);
                }
                // The mask is removed only for the request. The stored CEP keeps its mask.
                loadMarkets(str, null);
            } else {
                String cep2 = ClientAddresss.Companion.getSingleton().getCep();
                if (cep2 != null) {
                    str = HttpRequestsKt.stripPhoneFormatting(cep2);
                }
                // str stays null when no CEP has been stored.
                loadMarkets(str, null);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows a non-cancelable loading dialog, then requests the markets. MarketsCallback dismisses
     * the dialog through DialogHolder. num is passed to fetchMarkets unchanged, and callers here
     * pass null.
     */
    public final void loadMarkets(String str, final Integer num) {
        InfoDialog infoDialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog = infoDialog;
        infoDialog.setCancelable(false);
        // While finishing, the dialog is stored but not shown, and the request is still sent.
        if (!isFinishing()) {
            InfoDialog infoDialog2 = DialogHolder.dialog;
            if (infoDialog2 != null) {
                infoDialog2.show();
            }
        }
        CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
        Objects.requireNonNull(caltanorCoreConfig);
        int brandId = caltanorCoreConfig.brandId;
        AnalyticsTracker.INSTANCE.findMarkets(str, num, brandId, new MarketsCallback(this));
    }

    /**
     * Same loading-dialog pattern as loadMarkets, but for drivethru markets, with DrivethruHandler
     * handling the result.
     */
    public final void onDrivethruLocationButtonClick(View view) {
        checkAgeRestriction(() -> {
            CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
            Objects.requireNonNull(caltanorCoreConfig);
            int brandId = caltanorCoreConfig.brandId;
            InfoDialog infoDialog = new InfoDialog(this, null, 3);
            DialogHolder.dialog = infoDialog;
            infoDialog.setCancelable(false);
            if (!isFinishing()) {
                InfoDialog infoDialog2 = DialogHolder.dialog;
                if (infoDialog2 != null) {
                    infoDialog2.show();
                }
            }
            AnalyticsTracker.INSTANCE.fetchMarkets(brandId, new DrivethruHandler(this));
            return Unit.INSTANCE;
        });
    }

    /**
     * Runs action unless the profile has both an id and a birth date and its age is below 15. A
     * profile missing either value passes. Under 15, the action never runs; a warning is shown, or
     * nothing at all if the activity is finishing.
     */
    public final void checkAgeRestriction(Function0<Unit> action) {
        UserProfile userProfile = UserProfile.Companion.load();
        if (userProfile.getId() != null && userProfile.getBirthDate() != null) {
            if (userProfile.getAge() < 15) {
                String message = new StringBuilder("O uso do app é permitido apenas para usuários maiores de 15 anos. De acordo com o seu cadastro, você possui ")
                        .append(userProfile.getAge())
                        .append(" anos e não está permitido a usar o aplicativo. Se você acredita que isso é um erro no seu cadastro, corrija os dados do seu perfil e tente novamente.")
                        .toString();
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Atenção!");
                    builder.setMessage(message);
                    DialogHelper.showDialog(null, 3, builder, R.string.ok);
                    // A tracking failure is only logged. The warning dialog has already been
                    // shown.
                    try {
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
        Objects.requireNonNull(addressActivity);
        addressActivity.startActivity(new Intent(addressActivity, ProductsActivity.class));
    }

    /**
     * Asks for street and number and hands both fields to AddressFormListener on "Continuar".
     */
    public static final void showAddressDialog(AddressActivity addressActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(addressActivity, R.style.AppCompatAlertDialogStyle);
        EditText streetEditText = new EditText(addressActivity);
        streetEditText.setHint(addressActivity.getString(R.string.street));
        EditText numberEditText = new EditText(addressActivity);
        numberEditText.setHint(addressActivity.getString(R.string.number));
        // 2 is TYPE_CLASS_NUMBER, so the number field opens a numeric keyboard.
        numberEditText.setInputType(2);
        builder.setTitle("Informações adicionais");
        builder.setMessage("Digite os dados do seu endereço");
        LinearLayout linearLayout = new LinearLayout(addressActivity);
        // 1 is VERTICAL, so the street field sits above the number field.
        linearLayout.setOrientation(1);
        ClientAddresss.Provider companion = ClientAddresss.Companion;
        String street = companion.getSingleton().getStreet();
        // Prefill the street when the address already has one
        if (street != null && street.length() > 0) {
            streetEditText.setText(companion.getSingleton().getStreet());
            // The street lock only applies when a street was prefilled. An empty street stays
            // editable.
            streetEditText.setEnabled(companion.getSingleton().getCanEditStreet());
        }
        linearLayout.addView(streetEditText);
        linearLayout.addView(numberEditText);
        DialogActionListener addressFormListener = new DialogActionListener(streetEditText, numberEditText, addressActivity);
        builder.setPositiveButton("Continuar", addressFormListener);
        AlertDialog dialog = builder.create();
        // An 8 dp margin on every side of the two fields.
        int padding = AppUtils.dpToPx(8, addressActivity);
        dialog.setView(linearLayout, padding, padding, padding, padding);
        dialog.show();
    }

    /**
     * Shows the bottom tabs. On the first run with CRM set to open first, it jumps to the CRM
     * login or home screen; otherwise it requests market info.
     */
    public void setupBottomMenu() {
        TabLayout tabLayout = (TabLayout) this.binding.bottomTabMenu;
        TabBarHelper.setup(this, tabLayout);
        ((TabLayout) this.binding.bottomTabMenu).setVisibility(0);
        int i2 = BrandRepository.getCrmModule() != null ? 3 : 0;
        requestMarketInfo:
        {
            if (!CaltanorApplication.getDatabase().getBoolean("DID_PERFORM_FIRST_MARKET_INFO_REQUEST") && BrandRepository.hasCrmModule()) {
                CRMModule crmModule = BrandRepository.getCrmModule();
                if (crmModule != null && crmModule.getShouldStartWithCRMScreen()) {
                    PreferencesStore preferences = CaltanorApplication.getDatabase();
                    Intent intent = !preferences.getBoolean("IS_CRM_LOGGED") ? new Intent(this, LoginCRMActivity.class) : new Intent(this, BrandRepository.getCrmActivityClass());
                    // The flag is saved before leaving, so the CRM redirect happens only once per
                    // saved preferences.
                    preferences.putBoolean2("DID_PERFORM_FIRST_MARKET_INFO_REQUEST", Boolean.TRUE);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(268435456);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                    // Skips the market info request, but the tab selection and progress bar below
                    // still run.
                    break requestMarketInfo;
                }
            }
            AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
            CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
            Objects.requireNonNull(caltanorCoreConfig);
            analyticsTracker.fetchMarketInfo(null, caltanorCoreConfig.brandId, new MarketInfoHandler(this));
        }
        // Runs on both paths, including after finish(), so the loading bar is always hidden.
        Context applicationContext = getApplicationContext();
        TabLayout tabLayout2 = (TabLayout) this.binding.bottomTabMenu;
        TabBarHelper.selectTab(applicationContext, i2, tabLayout2);
        ((ProgressBar) this.binding.loadingTabBar).setVisibility(8);
    }

    /**
     * Positive button means juridical and negative means physical. Each choice sets the cart flag
     * before fetching delivery options. While finishing, no dialog appears and nothing is fetched.
     */
    public final void askPersonType(DeliveryType deliveryType) {
        String string = getString(R.string.person_type_ask_message);
        String string2 = getString(R.string.juridical_person);
        String string3 = getString(R.string.physical_person);
        Function0<Unit> positiveCallback = () -> {
            CartManager.Companion.getInstance().setDirty(true);
            proceedWithDelivery(this, deliveryType, null, PersonType.JURIDICAL, 2);
            return Unit.INSTANCE;
        };
        Function0<Unit> negativeCallback = () -> {
            CartManager.Companion.getInstance().setDirty(false);
            proceedWithDelivery(this, deliveryType, null, PersonType.PHYSICAL, 2);
            return Unit.INSTANCE;
        };
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(string);
            builder.setMessage((CharSequence) null);
            builder.setPositiveButton(string2, new DialogClickListener(positiveCallback, 1));
            builder.setNegativeButton(string3, new DialogClickListener(negativeCallback, 2));
            builder.create().show();
            try {
                // A tracking failure is only logged. The dialog is already showing.
                AppUtils.announce(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only DELIVERY sends the CEP and neighborhood id; other types send null for both. Without a
     * loaded market, the id "0" is sent. DeliveryMethodsCallback closes the loading dialog.
     */
    public final void fetchDeliveryOptions(DeliveryType deliveryType, String str, PersonType personType) {
        String cep = deliveryType == DeliveryType.DELIVERY ? ClientAddresss.Companion.getSingleton().getCep() : null;
        Integer valueOf = deliveryType == DeliveryType.DELIVERY ? Integer.valueOf(ClientAddresss.Companion.getSingleton().getNeighborhoodId()) : null;
        Brand brand = BrandRepository.getBrand();
        Objects.requireNonNull(brand);
        InfoDialog infoDialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog = infoDialog;
        infoDialog.setCancelable(false);
        if (!isFinishing()) {
            InfoDialog infoDialog2 = DialogHolder.dialog;
            if (infoDialog2 != null) {
                infoDialog2.show();
            }
        }
        Market market = BrandRepository.getMarket();
        String id = market != null ? market.getId() : null;
        if (id == null) {
            id = "0";
        }
        String stringValue = personType != null ? personType.getStringValue() : null;
        DeliveryMethodsCallback action = new DeliveryMethodsCallback(brand, this);
        AnalyticsTracker.INSTANCE.fetchDeliveryMethods(id, deliveryType, valueOf, cep, stringValue, str, action);
    }

    @Override
    public void onPhoneNumberResolved(String phoneNumber) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Any other result for request 123 relaunches this screen in logout mode.
        if (requestCode == 123 && resultCode != -1) {
            Intent intent = new Intent(getApplicationContext(), AddressActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
            intent.setFlags(67108864);
            intent.putExtra("logout", true);
            startActivity(intent);
        }
    }

    /**
     * Stores the market in memory and in preferences before choosing the flow, because
     * DeliveryMethodsCallback can reload it from preferences.
     */
    public final void selectMarket(Market market) {
        BrandRepository.market = market;
        PreferencesStore preferences = CaltanorApplication.getDatabase();
        preferences.putString2("CURRENT_MARKET_V7", new Gson().toJson(market));
        // The document restriction is checked first, so it takes precedence over the person-type
        // restriction.
        if (market.getRestrictDeliveryMethodsByDocument()) {
            DeliveryType deliveryType = DeliveryType.DELIVERY;
            new DeliveryTypeDialog(this, new PersonTypeConfirmHandler(this, deliveryType)).show();
        } else if (market.getRestrictDeliveryMethodsByPersonType()) {
            askPersonType(DeliveryType.DELIVERY);
        } else {
            // Without either restriction, the customer is treated as a physical person.
            CartManager.Companion.getInstance().setDirty(false);
            proceedWithDelivery(this, null, null, null, 7);
        }
    }

    /**
     * Handles the market search result. An error string wins over any list. An empty result falls
     * back to the cached neighborhoods, one market is selected directly, and several markets open
     * a chooser.
     */
    public static final class MarketsCallback extends Lambda<Unit> implements Function2<List<? extends Market>, String, Unit> {
        private final AddressActivity activity;

        public MarketsCallback(AddressActivity addressActivity) {
            super(2);
            this.activity = addressActivity;
        }

        @Override
        public Unit invoke(List<? extends Market> list, String str) {
            List<? extends Market> list2 = list;
            String str2 = str;
            // Close the loading dialog first, so every outcome below starts without it.
            Dialog dialog = DialogHolder.dialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog2 = DialogHolder.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
            if (str2 != null) {
                Context context = this.activity;
                Toast toast = ToastHolder.toast;
                if (toast != null) {
                    toast.cancel();
                }
                ToastHolder.toast = null;
                Toast makeText = Toast.makeText(context, context.getString(R.string.problemasInternet), 1);
                ToastHolder.toast = makeText;
                if (makeText != null) {
                    makeText.show();
                }
            } else {
                AddressActivity addressActivity = this.activity;
                if (list2 == null || list2.isEmpty()) {
                    Dialog dialog3 = DialogHolder.dialog;
                    if (dialog3 != null && dialog3.isShowing()) {
                        Dialog dialog4 = DialogHolder.dialog;
                        if (dialog4 != null) {
                            dialog4.dismiss();
                        }
                    }
                    ClientAddresss.Provider companion = ClientAddresss.Companion;
                    // With no cached neighborhoods, there is nothing to offer, so the
                    // "unavailable" message is shown instead.
                    if (!companion.getSingleton().getNeighborhoods().isEmpty()) {
                        List<Neighborhood> neighborhoods = companion.getSingleton().getNeighborhoods();
                        String string = addressActivity.getString(R.string.bairros);
                        NeighborhoodSelectionListener neighborhoodSelectionListener = new NeighborhoodSelectionListener(addressActivity);
                        if (!addressActivity.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(addressActivity, R.style.AppCompatAlertDialogStyle);
                            builder.setTitle(string);
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(addressActivity, android.R.layout.select_dialog_singlechoice);
                            for (Neighborhood neighborhood : neighborhoods) {
                                // Labels come from Neighborhood.toString(). They are added in list
                                // order, so a row position matches its index in neighborhoods.
                                arrayAdapter.add(String.valueOf(neighborhood));
                            }
                            DialogItemClickListener dialogItemClickListener = new DialogItemClickListener(neighborhoodSelectionListener, neighborhoods, 2);
                            builder.setAdapter(arrayAdapter, dialogItemClickListener);
                            builder.setCancelable(true);
                            builder.show();
                        }
                    } else {
                        String string2 = addressActivity.getApplicationContext().getString(R.string.mercadoLinkIndisponivel);
                        Toast toast2 = ToastHolder.toast;
                        if (toast2 != null) {
                            toast2.cancel();
                        }
                        ToastHolder.toast = null;
                        Toast makeText2 = Toast.makeText(addressActivity, string2, 1);
                        ToastHolder.toast = makeText2;
                        if (makeText2 != null) {
                            makeText2.show();
                        }
                    }
                } else {
                    if (list2.size() == 1) {
                        // A single market skips the chooser.
                        addressActivity.selectMarket((Market) CollectionsKt.first(list2));
                    } else {
                        Dialog dialog5 = DialogHolder.dialog;
                        if (dialog5 != null && dialog5.isShowing()) {
                            Dialog dialog6 = DialogHolder.dialog;
                            if (dialog6 != null) {
                                dialog6.dismiss();
                            }
                        }
                        ArrayList<Map<String, String>> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                        for (Market market : list2) {
                            Address drivethruAddress = market.getDrivethruAddress();
                            // Markets without a drivethru address get a null subtitle.
                            String address = drivethruAddress == null ? null : drivethruAddress.scheduleFormattedAddress();
                            arrayList.add(MapsKt.mapOf(new Pair<>("id", market.getId()), new Pair<>("name", market.getName()), new Pair<>("address", address)));
                        }
                        // "name" fills the title and "address" fills the subtitle. "id" is not
                        // displayed.
                        SimpleAdapter simpleAdapter = new SimpleAdapter(addressActivity, arrayList, R.layout.custom_hint_spinner_item_layout, new String[]{"name", "address"}, new int[]{R.id.title, R.id.subtitle});
                        MarketSelectionListener marketSelectionListener = new MarketSelectionListener(addressActivity);
                        if (!addressActivity.isFinishing()) {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(addressActivity, R.style.AppCompatAlertDialogStyle);
                            builder2.setTitle("Selecione um mercado para fazer seu pedido:");
                            // Rows are built in list2 order, so a row position matches the index
                            // in list2.
                            DialogItemClickListener dialogItemClickListener = new DialogItemClickListener(marketSelectionListener, list2, 0);
                            builder2.setAdapter(simpleAdapter, dialogItemClickListener);
                            builder2.setCancelable(true);
                            builder2.show();
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        }
    }
}
