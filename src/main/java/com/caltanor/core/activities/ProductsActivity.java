/*
 * Drives a product-browsing screen: a side drawer of options and categories, tab rows for
 * subcategories, a banner pager, and a RecyclerView of product mixes with a running cart total. A
 * drawer choice goes through onMenuOptionSelected, which sets currentCategory and the shared
 * section ids in RecommendationManager. loadMixes then takes mixes from a cache or a request, and
 * its callback hands them to updateAdapter. onCreate must run before anything else, because it
 * builds binding, topBar and content, which almost every method dereferences. State is shared
 * through static holders such as BrandRepository.market, RecommendationManager, DialogHolder and
 * ToastHolder. The cartLoaded flag holds back product detail and adding to the cart until the cart
 * has been restored.
 */
package com.caltanor.core.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.AgeVerificationCallback;
import app.callbacks.AppNoticeDisplayHandler;
import app.callbacks.ProductsLoadedHandler;
import app.callbacks.BottomSheetDragListener;
import app.callbacks.ProductsListHandler;
import app.callbacks.DialogHelper;
import app.callbacks.SubcategoryTabListener;
import app.callbacks.MenuItemClickListener;
import app.callbacks.MixSelectAction;
import app.callbacks.ProductSearchSelectAction;
import app.callbacks.ProductSelectAction;
import app.callbacks.ProductsDismissDialogAction;
import app.callbacks.ProductsSpanSizeLookup;
import app.callbacks.ProductsTabSelectedListener;
import app.callbacks.ProfileSaveClickListener;
import app.callbacks.TripleArgNoOpCallback;
import app.callbacks.TripleArgNoOpCallbackAlt;
import app.brand.DefaultCallback;
import app.callbacks.CategoryLoadedCallback;

import adapters.ListItem;
import adapters.ProductGridAdapter;
import adapters.ProductLayoutType;
import adapters.ProductLayoutUpdater;
import adapters.ProductSectionAdapter;

import app.locator.CaltanorApplication;

import app.login2.PhoneAuthActivity;

import caltanor.fgl.com.donadecasa.databinding.ProductsBinding;
import caltanor.fgl.com.donadecasa.databinding.TopBarBinding;

import app.cart.CartManager;
import cart.CartRecommendationsCallback;

import app.ui.clicks.ActionClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.TutorialAppActivity;
import com.caltanor.core.enums.CRMCompany;
import com.caltanor.core.enums.OrderItemOrigin;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.crm.OfferCRM;
import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.singletons.ClientAddresss;
import com.caltanor.core.singletons.CurrentOrder;
import com.caltanor.core.utils.OrderingMode;
import com.caltanor.core.views.SpinnerView;

import app.brand.AnalyticsParams;
import app.brand.BrandRepository;
import data.CrmOffersCallback;
import app.brand.DialogClickListener;
import app.brand.MixesCacheCallback;
import data.MarketOffersCallback;
import data.PhoneFormatter;
import app.brand.PreferencesStore;
import app.brand.RecommendationManager;
import app.brand.UserSession;

import app.delivery.BirthDateDialog;
import app.delivery.InfoDialog;

import formatting.CurrencyFormat;

import caltanor.fgl.com.donadecasa.databinding.NavHeaderBinding;

import app.locator.AppUtils;

import http.HttpRequestsKt;
import com.github.kittinunf.fuel.FuelKt;

import com.bumptech.glide.Glide;
import com.github.kittinunf.fuel.core.Method;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import caltanor.fgl.com.donadecasa.databinding.ProductsActivityBinding;

import dialogs.DialogHolder;

import caltanor.fgl.com.donadecasa.R;

import app.dispatch.TaskDispatcher;

import services.ApiClient;
import services.BannersLoadedWrapper;
import services.CategoriesLoadedWrapper;
import services.ToastHolder;

import caltanor.fgl.com.donadecasa.databinding.ProgressBinding;

/**
 * Each callback object built in this class is constructed with the activity itself, so the public
 * fields and methods below are the surface those callbacks work against; changing their meaning or
 * visibility affects classes such as CategoryLoadedCallback, ProductsTabSelectedListener and
 * AgeVerificationCallback.
 */
public final class ProductsActivity extends PhoneAuthActivity {
    /**
     * binding, content and topBar are assigned only in onCreate. Every access re-reads the field
     * and throws UninitializedPropertyAccessException while it is still null, so no method that
     * touches views may run before onCreate has finished building them.
     */
    public ProductsActivityBinding binding;
    public ProductsBinding content;
    public TopBarBinding topBar;
    /**
     * Mixes for the current category. The loadMixes callback clears and refills this same list
     * rather than assigning a new one, so the reference handed to ProductGridAdapter in
     * updateAdapter keeps pointing at the current contents.
     */
    public List<Mix> mixes = new ArrayList<>();
    /**
     * Category on screen. Id 0 is the offers view built by the constructor and by option 4445566,
     * and -2 is the personalised view from option 666777555. Both ids take special branches in
     * loadMixes, updateTabsForCategory, updateAdapter and openProductDetail.
     */
    public Category currentCategory;
    /**
     * Subcategories of currentCategory that survive the age filter in updateTabsForCategory, kept
     * in their original order; each call assigns a newly built list.
     */
    public List<Category> visibleSubcategories = new ArrayList<>();

    /**
     * GRID gives a three-column GridLayoutManager in updateAdapter and LIST a vertical
     * LinearLayoutManager; only toggleLayout changes it after construction.
     */
    public ProductLayoutType layoutMode;
    /**
     * Flat rows for the sectioned offers view. A row holds a header Category, a single Mix, or,
     * for the sponsored row only, a whole list of mixes. updateAdapter clears and refills it in
     * place whenever the category id is 0.
     */
    public List<ListItem> listItems;
    public int lastSelectedIndex;
    public boolean showTutorial;
    /**
     * Stays false until the cart restore started in onCreate reports back. While it is false,
     * openProductDetail and addProduct show only a wait toast and change nothing.
     */
    public boolean cartLoaded;

    /**
     * Runs before onCreate, so it touches only static state and builds no views. The restored
     * market supplies nothing but the offers title of the initial category, whose id 0 makes the
     * screen open on the offers view in GRID mode.
     */
    public ProductsActivity() {
        // Restore the current market from preferences when it is not cached yet
        Market market = BrandRepository.market;
        if (market == null) {
            try {
                PreferencesStore preferences = CaltanorApplication.getDatabase();
                // An empty stored string counts as no market. A successful parse is written back
                // to BrandRepository.market, so later reads anywhere in the app skip the
                // preferences store.
                if (preferences.getString("CURRENT_MARKET_V7").length() == 0) {
                    market = null;
                } else {
                    String marketJson = preferences.getString("CURRENT_MARKET_V7");
                    Intrinsics.checkNotNullParameter(marketJson, "jp");
                    Market storedMarket = new Gson().fromJson(marketJson, Market.class);
                    BrandRepository.market = storedMarket;
                    market = storedMarket;
                }
            } catch (Exception e) {
                BrandRepository.market = null;
                market = null;
            }
        }
        // A missing market gives a null offers title; the category still gets id 0 and the fixed
        // name, which is what the rest of the class checks.
        String offersTitle = market == null ? null : market.getOffersTitle();
        this.currentCategory = new Category(0, "Ofertas", offersTitle, null, null, false, null);
        this.layoutMode = ProductLayoutType.GRID;
        this.listItems = new ArrayList<>();
    }

    /**
     * Refreshes the drawer header from the current market and the order's delivery method. The
     * logo is requested even without a market, using an empty URL. result marks that the delivery
     * branch ran: when no delivery method is set it stays null, the delivery and CEP lines are
     * hidden and the hint asks the user to pick a delivery method.
     */
    public final void updateDrawerHeader() {
        ProductsActivityBinding binding = this.binding;
        String marketName = null;
        Object result = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The header is bound again from getHeaderView(0) on each call instead of being cached in
        // a field.
        NavHeaderBinding navHeader = NavHeaderBinding.bind(binding.sideNavigationView.getHeaderView(0));
        Market market = BrandRepository.getMarket();
        String cepText = "";
        String logoUrl;
        if (market == null || (logoUrl = market.getLogoUrl()) == null) {
            logoUrl = "";
        }
        // Glide gets the application context, so the image load is tied to the application rather
        // than to this activity's lifecycle.
        Glide.with(CaltanorApplication.getAppContext()).load(logoUrl).into(navHeader.logo);
        DeliveryMethod deliveryMethod = CurrentOrder.Companion.getInstance().getDeliveryMethod();
        if (deliveryMethod != null) {
            navHeader.deliveryName.setVisibility(View.VISIBLE);
            navHeader.cepText.setVisibility(View.VISIBLE);
            TextView marketNameView = navHeader.marketName;
            Market currentMarket = BrandRepository.getMarket();
            if (currentMarket != null) {
                marketName = currentMarket.getName();
                result = marketName;
            }
            marketNameView.setText(marketName);
            navHeader.deliveryName.setText(deliveryMethod.getDisplayName());
            TextView cepTextView = navHeader.cepText;
            String text;
            // Drive-thru orders show a fixed label. Every other delivery method shows the client's
            // CEP, or an empty value when no CEP is stored or it has fewer than eight characters.
            if (deliveryMethod.isDrivethru()) {
                text = getString(R.string.drivethru);
            } else {
                Object[] formatArgs = new Object[1];
                String cep = ClientAddresss.Companion.getSingleton().getCep();
                if (cep != null) {
                    String formatted;
                    if (cep.length() < 8) {
                        formatted = "";
                    } else {
                        // Puts a dash before the last three digits of the CEP
                        String suffix = StringsKt.substring(cep, RangesKt.until(cep.length() - 3, cep.length()));
                        // Worked example: CEP 12345678 has length 8, so the range is 5 until 8 and
                        // the suffix is 678. The builder joins 12345, the replacement -678 and the
                        // empty tail, giving 12345-678.
                        IntRange range = RangesKt.until(cep.length() - 3, cep.length());
                        String replacement = Intrinsics.stringPlus("-", suffix);
                        int start = range.getFirst();
                        int end = range.getLast() + 1;
                        if (end < start) {
                            throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + start + ").");
                        }
                        formatted = new StringBuilder().append(cep, 0, start).append((CharSequence) replacement)
                                .append(cep, end, cep.length()).toString();
                    }
                    if (formatted != null) {
                        cepText = formatted;
                    }
                }
                formatArgs[0] = cepText;
                text = getString(R.string.cep_with_value, formatArgs);
            }
            cepTextView.setText(text);
            navHeader.hintText.setText(getString(R.string.touch_to_change));
            result = Unit.INSTANCE;
        }
        if (result == null) {
            navHeader.deliveryName.setVisibility(View.GONE);
            navHeader.cepText.setVisibility(View.GONE);
            navHeader.hintText.setText(getString(R.string.touch_to_select_delivery_method));
        }
    }

    /**
     * Handles a drawer selection. The fixed codes are the ids that buildSideMenu gives its items:
     * 999999 is the chat entry, 1112233 opens MarketMenuActivity, 4445566 resets to offers and
     * 666777555 switches to the personalised view with id -2. Any other value is treated as a
     * category id. Every branch ends by retitling the action bar and closing the drawer, including
     * the one that starts another activity.
     */
    public final void onMenuOptionSelected(int optionCode) {
        if (optionCode == 999999) {
            PreferencesStore preferences = CaltanorApplication.getDatabase();
            // A logged-in user goes straight to the identify dialog with the stored phone.
            // Otherwise requestAuthProvider is called; onPhoneNumberResolved below also opens that
            // dialog once a phone number arrives.
            if (preferences != null ? preferences.getBoolean("LOGGED") : false) {
                showIdentifyDialog(CaltanorApplication.getDatabase().getString("TELEFONE1"));
            } else {
                requestAuthProvider();
            }
        } else if (optionCode == 1112233) {
            startActivity(new Intent(this, MarketMenuActivity.class));
        } else if (optionCode == 4445566) {
            // Going back to offers drops the section and filter ids, so loadMixes falls back to
            // category id 0, and clears the analytics parameters. The title is the fixed literal,
            // not the market's offers title that the constructor uses.
            this.currentCategory = new Category(0, "Ofertas", "Ofertas", null, null, false, null);
            RecommendationManager.currentSectionId = null;
            RecommendationManager.productFilterId = null;
            AnalyticsParams.reset();
            loadMixes();
        } else if (optionCode == 666777555) {
            // Unlike the offers reset, this branch leaves the analytics parameters as they are.
            this.currentCategory = new Category(-2, "Para você", "Para você", null, null, false, null);
            RecommendationManager.currentSectionId = null;
            RecommendationManager.productFilterId = null;
            loadMixes();
        } else {
            // Looks the code up among the loaded categories. When nothing matches, currentCategory
            // stays as it was, but the loading dialog and the steps below still run for that
            // unchanged category.
            Category selected = null;
            for (Category candidate : RecommendationManager.categories) {
                if (candidate.getId() == optionCode) {
                    selected = candidate;
                    break;
                }
            }
            if (selected != null) {
                this.currentCategory = selected;
            }
            Intrinsics.checkNotNullParameter(this, "context");
            // The loading dialog is kept in DialogHolder. It is shown only while the
            // activity is not finishing. When subcategories are already known, the branch below
            // dismisses it at once.
            InfoDialog loadingDialog = new InfoDialog(this, null, 3);
            DialogHolder.dialog = loadingDialog;
            loadingDialog.setCancelable(false);
            if (!isFinishing()) {
                InfoDialog heldDialog = DialogHolder.dialog;
                if (heldDialog != null) {
                    heldDialog.show();
                }
            }
            // Known subcategories need no request: the first one becomes the current section and
            // mixes load straight away.
            Collection subcategories = this.currentCategory.getSubcategories();
            if (subcategories != null && !subcategories.isEmpty()) {
                Dialog shownDialog = DialogHolder.dialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    Dialog heldDialog = DialogHolder.dialog;
                    if (heldDialog != null) {
                        heldDialog.dismiss();
                    }
                }
                List<Category> subcategoryList = this.currentCategory.getSubcategories();
                Category firstSubcategory = subcategoryList == null ? null : (Category) CollectionsKt.firstOrNull(subcategoryList);
                // Example: subcategories with ids 12 and 15 make the section id 12, so loadMixes
                // asks for section 12 rather than the parent category's id.
                RecommendationManager.currentSectionId = firstSubcategory == null ? null : Integer.valueOf(firstSubcategory.getId());
                RecommendationManager.productFilterId = null;
                String name = this.currentCategory.getName();
                String categoryLabel;
                if (name == null) {
                    categoryLabel = null;
                } else {
                    Locale locale = Locale.getDefault();
                    String lowerName = name.toLowerCase(locale);
                    categoryLabel = StringsKt.replace(lowerName, " ", "_", false);
                }
                String sectionName;
                String sectionLabel;
                if (firstSubcategory != null && (sectionName = firstSubcategory.getName()) != null) {
                    Locale locale = Locale.getDefault();
                    sectionLabel = sectionName.toLowerCase(locale);
                } else {
                    sectionLabel = null;
                }
                // The analytics path has two entries: the lowercased category name, and category
                // plus first section, with spaces turned into underscores. Example: category
                // Frozen Food and section Ice Cream give frozen_food, and frozen_food_ice cream
                // becomes frozen_food_ice_cream after the second replace. The path is stored only
                // when the CRM module is enabled.
                List categoryPath = CollectionsKt.listOf(new String[]{categoryLabel, StringsKt.replace(categoryLabel + "_" + sectionLabel, " ", "_", false)});
                if (BrandRepository.hasModule(com.caltanor.core.model.brand.Module.CRM)) {
                    AnalyticsParams.setCategoryPath(categoryPath);
                }
                // For a user already known to be under 18, the age check moves currentCategory
                // away or finishes the activity before loadMixes runs. When the birth date is
                // unknown it only opens the dialog, and loading goes ahead.
                checkAgeRestriction();
                loadMixes();
            } else {
                // Subcategories are not known yet, so the market is restored as in the constructor
                // and they are requested. A missing market or market id becomes the text 0 in the
                // URL.
                Market market = BrandRepository.market;
                if (market == null) {
                    try {
                        PreferencesStore preferences = CaltanorApplication.getDatabase();
                        if (preferences.getString("CURRENT_MARKET_V7").length() == 0) {
                            market = null;
                        } else {
                            String marketJson = preferences.getString("CURRENT_MARKET_V7");
                            Intrinsics.checkNotNullParameter(marketJson, "jp");
                            Market storedMarket = new Gson().fromJson(marketJson, Market.class);
                            BrandRepository.market = storedMarket;
                            market = storedMarket;
                        }
                    } catch (Exception e) {
                        BrandRepository.market = null;
                        market = null;
                    }
                }
                Object marketIdValue;
                if (market == null || (marketIdValue = market.getId()) == null) {
                    marketIdValue = 0;
                }
                String marketId = marketIdValue.toString();
                int categoryId = this.currentCategory.getId();
                CategoryLoadedCallback callBack = new CategoryLoadedCallback(this);
                Intrinsics.checkNotNullParameter(marketId, "marketId");
                Intrinsics.checkNotNullParameter(callBack, "callBack");
                // GET /markets/{marketId}/categories/{categoryId}/subcategories.
                // CategoryLoadedCallback handles the reply.
                HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/markets/" + marketId + "/categories/"
                        + categoryId + "/subcategories", Method.GET, null, null).response(new CategoriesLoadedWrapper(callBack));
            }
        }
        // Runs for every option code right after any request has only been started, so the title
        // shows the chosen category while its subcategories are still loading.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.currentCategory.getDisplayName());
        }
        ProductsActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Shows the spinner, picks the section to load and feeds mixes to MixesLoadedCallback, taken
     * from the section cache, the CRM offers, home recommendations or market offers. The section
     * is RecommendationManager.currentSectionId when set, otherwise the category id. It is written
     * back to currentSectionId before any lookup, so later calls and checkAgeRestriction see it.
     */
    public final void loadMixes() {
        int categoryId = this.currentCategory.getId();
        RecommendationManager recommendationManager = RecommendationManager.INSTANCE;
        // requestCount holds the category id whose tabs were last built. Tabs are rebuilt only
        // when the category changes, so repeated loads within one category, such as the one in
        // onResume, leave the existing tab rows alone.
        if (RecommendationManager.requestCount != categoryId) {
            RecommendationManager.requestCount = categoryId;
            updateTabsForCategory(categoryId);
        }
        ProductsBinding content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        // The list stays hidden and the spinner visible until the callback runs; updateAdapter or
        // the empty branch reverses both.
        content.productsRecyclerView.setVisibility(View.GONE);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.activityIndicator.setVisibility(View.VISIBLE);
        Integer selectedSection = RecommendationManager.currentSectionId;
        int sectionId;
        if (selectedSection == null) {
            sectionId = categoryId;
        } else {
            sectionId = selectedSection;
        }
        // Receives the loaded mixes and ignores the error argument, then copies them into the
        // activity's list. The offers view, id 0, always goes to updateAdapter even with no mixes.
        // Any other category with no mixes hides the spinner and shows the empty text instead of
        // rebuilding the adapter.
        final class MixesLoadedCallback extends Lambda implements Function2 {
            @Override
            public Object invoke(Object mixesArg, Object errorArg) {
                List loadedMixes = (List) mixesArg;
                Intrinsics.checkNotNullParameter(loadedMixes, "mixes");
                ProductsActivity.this.mixes.clear();
                ProductsActivity.this.mixes.addAll(loadedMixes);
                if (categoryId == 0) {
                    ProductsBinding content = ProductsActivity.this.content;
                    if (content == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    content.emptyTextView.setVisibility(View.GONE);
                    ProductsActivity.this.updateAdapter();
                } else if (loadedMixes.isEmpty()) {
                    ProductsBinding content = ProductsActivity.this.content;
                    if (content == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    content.activityIndicator.setVisibility(View.GONE);
                    content = ProductsActivity.this.content;
                    if (content == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    content.emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    ProductsBinding content = ProductsActivity.this.content;
                    if (content == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    content.emptyTextView.setVisibility(View.GONE);
                    ProductsActivity.this.updateAdapter();
                }
                return Unit.INSTANCE;
            }

            public MixesLoadedCallback() {
                super(2);
            }
        }
        Function2 callBack = new MixesLoadedCallback();
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        boolean hasAdsModule = BrandRepository.hasModule(com.caltanor.core.model.brand.Module.ADS);
        RecommendationManager.currentSectionId = sectionId;
        // A cached section counts as a hit when its entry is non-empty or null, and the callback
        // then runs synchronously before any network call. Example: section 12 cached as an empty
        // list is requested again, while a filled entry is answered from getMixes at once.
        if (RecommendationManager.mixesBySection.containsKey(sectionId)) {
            Collection cached = (List<Mix>) RecommendationManager.mixesBySection.get(sectionId);
            if (cached == null || !cached.isEmpty()) {
                callBack.invoke(recommendationManager.getMixes(), null);
                return;
            }
        }
        Market market = BrandRepository.getMarket();
        String marketId;
        // Requests use the market id text 0 when there is no market or it has no id.
        if (market == null || (marketId = market.getId()) == null) {
            marketId = "0";
        }
        // Section -2 is "Para você". With a PROPZ CRM and a CRM login, it uses the user-exclusive
        // offers already held in UserSession, or fetches them when there are none. Otherwise it
        // falls back to fetchHomeRecommendations.
        if (sectionId == -2) {
            boolean crmLogged = CaltanorApplication.getDatabase().getBoolean("IS_CRM_LOGGED");
            CRMModule crmModule = BrandRepository.getCrmModule();
            if ((crmModule != null ? crmModule.getCompany() : null) == CRMCompany.PROPZ && crmLogged) {
                MixesCacheCallback offersCallback = new MixesCacheCallback(sectionId, callBack);
                String crmUserId = CaltanorApplication.getDatabase().getString("CRM_USER_ID");
                // Keeps only offers flagged as user-exclusive, in the map's iteration order. When
                // none are held, the offers are fetched for the stored CRM user id instead of
                // being loaded from memory.
                Map<String, OfferCRM> offers = UserSession.offersByBarcode;
                LinkedHashMap<String, OfferCRM> exclusiveOffers = new LinkedHashMap<>();
                for (Map.Entry<String, OfferCRM> entry : offers.entrySet()) {
                    if (entry.getValue().isUserExclusive()) {
                        exclusiveOffers.put(entry.getKey(), entry.getValue());
                    }
                }
                ArrayList<OfferCRM> exclusiveOfferList = new ArrayList<>(exclusiveOffers.size());
                for (Map.Entry<String, OfferCRM> exclusiveEntry : exclusiveOffers.entrySet()) {
                    exclusiveOfferList.add(exclusiveEntry.getValue());
                }
                if (exclusiveOfferList.isEmpty()) {
                    ApiClient.INSTANCE.fetchUserOffers(crmUserId, 0, new CrmOffersCallback(offersCallback));
                } else {
                    recommendationManager.loadCrmOffers(exclusiveOfferList, offersCallback);
                }
            } else {
                recommendationManager.fetchHomeRecommendations(marketId, callBack);
            }
        } else if (sectionId == 0 && hasAdsModule) {
            recommendationManager.fetchMarketOffers(marketId, 0, new MarketOffersCallback(marketId, callBack));
        } else {
            recommendationManager.fetchMarketOffers(marketId, sectionId, callBack);
        }
    }

    /**
     * Applies the age rule to the subcategory whose id equals
     * RecommendationManager.currentSectionId; nothing happens when that subcategory is missing or
     * not flagged adult-restricted. For a restricted one, no birth date opens BirthDateDialog.
     * Under 15 shows a warning, clears RecommendationManager and finishes the activity. 15 to 17
     * shows a toast naming the category and switches to offers. 18 and over passes. Example: age
     * 16 on a restricted section takes the toast-and-offers branch.
     */
    public final void checkAgeRestriction() {
        Iterable<Category> subcategories = this.currentCategory.getSubcategories();
        boolean restricted = false;
        Category category;
        if (subcategories != null) {
            Category found = null;
            for (Category candidate : subcategories) {
                int id = candidate.getId();
                Integer sectionId = RecommendationManager.currentSectionId;
                if (sectionId != null && id == sectionId.intValue()) {
                    found = candidate;
                    break;
                }
            }
            category = found;
        } else {
            category = null;
        }
        if (category != null) {
            Boolean adultRestricted = category.getAdultRestricted();
            if (adultRestricted != null) {
                restricted = adultRestricted;
            }
        }
        if (restricted) {
            UserProfile profile = UserProfile.Companion.load();
            if (profile.getBirthDate() == null) {
                new BirthDateDialog(this, new AgeVerificationCallback(this, category), new ProductsDismissDialogAction(this)).show();
            } else {
                int age = profile.getAge();
                if (age < 15) {
                    Intrinsics.checkNotNullParameter(this, "context");
                    // ToastHolder keeps one toast at a time. The previous toast is cancelled and
                    // cleared before the new one is stored and shown, so quick successive warnings
                    // replace each other instead of queueing.
                    Toast previousToast = ToastHolder.toast;
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    ToastHolder.toast = null;
                    Toast toast = Toast.makeText(this, getString(R.string.age_15_restriction_warning), Toast.LENGTH_LONG);
                    ToastHolder.toast = toast;
                    if (toast != null) {
                        toast.show();
                    }
                    RecommendationManager.INSTANCE.clear();
                    finish();
                } else if (age < 18) {
                    StringBuilder sb = new StringBuilder().append("A categoria ");
                    String categoryName = "";
                    if (category != null) {
                        String displayName = category.getDisplayName();
                        if (displayName != null) {
                            categoryName = displayName;
                        }
                    }
                    String message = sb.append(categoryName).append(" não é permitida para menores de 18 anos").toString();
                    Intrinsics.checkNotNullParameter(this, "context");
                    Toast previousToast = ToastHolder.toast;
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    ToastHolder.toast = null;
                    Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
                    ToastHolder.toast = toast;
                    if (toast != null) {
                        toast.show();
                    }
                    // Re-enters onMenuOptionSelected with the offers code, which resets the
                    // section ids and calls loadMixes. The caller in onMenuOptionSelected then
                    // goes on to its own loadMixes, now on the offers category.
                    onMenuOptionSelected(4445566);
                }
            }
        }
    }

    /**
     * Rebuilds the drawer menu from scratch on each call: an options submenu and a categories
     * submenu, all in nav_group and checkable in exclusive mode, so only one entry is checked at a
     * time. The item ids are the codes onMenuOptionSelected compares against, and each category
     * entry uses its own category id.
     */
    public final void buildSideMenu() {
        ProductsActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Menu menu = binding.sideNavigationView.getMenu();
        Intrinsics.checkNotNullExpressionValue(menu, "binding.sideNavigationView.menu");
        menu.clear();
        SubMenu optionsMenu = menu.addSubMenu(getString(R.string.opcoes));
        Intrinsics.checkNotNullExpressionValue(optionsMenu, "menu.addSubMenu(getString(R.string.opcoes))");
        int categoryIndex = 0;
        optionsMenu.add(R.id.nav_group, 1112233, 0, R.string.sessao_mais);
        optionsMenu.getItem(0).setIcon(R.drawable.menu_icon);
        Brand brand = BrandRepository.getBrand();
        // The chat entry appears when there is no brand or the brand has general chat; it then
        // sits at index 1, which is why its icon is set through getItem(1).
        if (brand == null || brand.getHasGeneralChat()) {
            optionsMenu.add(R.id.nav_group, 999999, 1, R.string.talk_with_us);
            optionsMenu.getItem(1).setIcon(R.drawable.ic_chat_no_text);
        }
        SubMenu categoriesMenu = menu.addSubMenu(getString(R.string.categories));
        Intrinsics.checkNotNullExpressionValue(categoriesMenu, "menu.addSubMenu(getString(R.string.categories))");
        Market market = BrandRepository.getMarket();
        categoriesMenu.add(R.id.nav_group, 4445566, 0, market == null ? null : market.getOffersTitle());
        categoriesMenu.getItem(0).setIcon(R.drawable.ic_fire);
        boolean crmLogged = CaltanorApplication.getDatabase().getBoolean("IS_CRM_LOGGED");
        CRMModule crmModule = BrandRepository.getCrmModule();
        // Number of fixed entries placed before the categories
        int fixedItems;
        // The personalised entry appears for a CRM-logged user whose CRM module's company matches
        // the checked value, or whenever the CRM module is enabled. Adding it raises fixedItems
        // from 1 to 2.
        if ((crmModule == null ? null : crmModule.getCompany()) == CRMCompany.PROPZ && crmLogged
                || BrandRepository.hasModule(com.caltanor.core.model.brand.Module.CRM)) {
            categoriesMenu.add(R.id.nav_group, 666777555, 1, R.string.for_you);
            categoriesMenu.getItem(1).setIcon(R.drawable.ic_heart);
            fixedItems = 2;
        } else {
            fixedItems = 1;
        }
        // Category orders start at 1, and the icon index skips the fixed entries. Example: with
        // the personalised entry shown, the first category is item 2 and the third category is
        // item 4.
        for (Category category : RecommendationManager.categories) {
            int position = categoryIndex + 1;
            if (categoryIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            categoriesMenu.add(R.id.nav_group, category.getId(), position, category.getDisplayName());
            categoriesMenu.getItem(categoryIndex + fixedItems).setIcon(R.drawable.seta15);
            categoryIndex = position;
        }
        optionsMenu.setGroupCheckable(R.id.nav_group, true, true);
        categoriesMenu.setGroupCheckable(R.id.nav_group, true, true);
    }

    /**
     * Asks for a name in an AlertDialog. The phone field shows initialPhone formatted by
     * PhoneFormatter and is disabled, so only the name can be edited. A non-empty saved name
     * prefills the field. ProfileSaveClickListener gets the raw, unformatted phone and the loaded
     * profile when the positive button is pressed. The view is padded 8 dp on every side,
     * converted to pixels.
     */
    public final void showIdentifyDialog(String initialPhone) {
        UserProfile userProfile = UserProfile.Companion.load();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        EditText inputName = new EditText(this);
        inputName.setHint("Nome");
        EditText inputPhone = new EditText(this);
        inputPhone.setHint("Telefone");
        inputPhone.setText(PhoneFormatter.format(initialPhone));
        inputPhone.setEnabled(false);
        builder.setTitle("Identifique-se");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String userName = userProfile.getName();
        if (userName == null) {
            userName = "";
        }
        if (userName.length() > 0) {
            inputName.setText(userName);
        }
        layout.addView(inputName);
        layout.addView(inputPhone);
        ProfileSaveClickListener listener = new ProfileSaveClickListener(inputName, userProfile, initialPhone, this);
        builder.setPositiveButton("Continuar", listener);
        AlertDialog alertDialog = builder.create();
        int dp = AppUtils.dpToPx(8, this);
        alertDialog.setView(layout, dp, dp, dp, dp);
        alertDialog.show();
    }

    /**
     * Shows the list, hides the spinner and empty text, then builds a new adapter and layout
     * manager for the current category and layoutMode. An installed adapter of the same class is
     * kept: it is only given the new layout type and notified, and the freshly built adapter is
     * dropped. A different class, or no adapter yet, installs the new one. The layout manager is
     * likewise replaced only when its class differs.
     */
    public final void updateAdapter() {
        ProductsBinding content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.emptyTextView.setVisibility(View.GONE);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.productsRecyclerView.setVisibility(View.VISIBLE);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.activityIndicator.setVisibility(View.GONE);
        RecyclerView.Adapter<RecyclerView.ViewHolder> productAdapter;
        if (this.currentCategory.getId() == 0) {
            // The installed adapter is notified right after the clear, so it drops rows that no
            // longer exist while listItems is refilled.
            this.listItems.clear();
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            RecyclerView.Adapter oldAdapter = content.productsRecyclerView.getAdapter();
            if (oldAdapter != null) {
                oldAdapter.notifyDataSetChanged();
            }
            List<Category> categoryList = RecommendationManager.categories;
            // Sponsored (id -5) and highlight (id -1) rows are added only when those Category
            // objects report mixes. The sponsored row is a header plus one item carrying its whole
            // list; the highlight row is a header plus one item per mix.
            Category sponsoredCategory = new Category(-5, null, getString(R.string.sponsored), null, null, false, null);
            if (!sponsoredCategory.getMixes().isEmpty()) {
                this.listItems.add(new ListItem(sponsoredCategory, null, null));
                this.listItems.add(new ListItem(null, null, sponsoredCategory.getMixes()));
            }
            Category highlightCategory = new Category(-1, null, "Destaques", null, null, false, null);
            if (!highlightCategory.getMixes().isEmpty()) {
                this.listItems.add(new ListItem(highlightCategory, null, null));
                List<Mix> highlightMixes = highlightCategory.getMixes();
                ArrayList<ListItem> highlightItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(highlightMixes, 10));
                for (Mix mix : highlightMixes) {
                    highlightItems.add(new ListItem(null, mix, null));
                }
                this.listItems.addAll(highlightItems);
            }
            // The remaining rows come from the sections of non-highlight mixes. Their thumb
            // products' section ids are de-duplicated in first-seen order, and each one is matched
            // to a loaded category whose own mixes become the rows. Example: ids 7, 3, 7 and null
            // give sections 7 then 3; null matches no category and adds nothing.
            ArrayList<Mix> regularMixes = new ArrayList<>();
            for (Mix mix : this.mixes) {
                Product thumbProduct = mix.getThumbProduct();
                if (!(thumbProduct != null && thumbProduct.isHighlight())) {
                    regularMixes.add(mix);
                }
            }
            ArrayList<Integer> sectionIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(regularMixes, 10));
            for (Mix regularMix : regularMixes) {
                Product thumbProduct = regularMix.getThumbProduct();
                sectionIds.add(thumbProduct == null ? null : Integer.valueOf(thumbProduct.getSectionId()));
            }
            for (Iterator sectionIterator = CollectionsKt.toList(CollectionsKt.toMutableSet(sectionIds)).iterator(); sectionIterator.hasNext();) {
                Integer sectionId = (Integer) sectionIterator.next();
                Category category = null;
                for (Category candidate : categoryList) {
                    if (sectionId != null && candidate.getId() == sectionId.intValue()) {
                        category = candidate;
                        break;
                    }
                }
                if (category != null) {
                    this.listItems.add(new ListItem(category, null, null));
                    List<Mix> categoryMixes = category.getMixes();
                    ArrayList<ListItem> categoryItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categoryMixes, 10));
                    for (Mix categoryMix : categoryMixes) {
                        categoryItems.add(new ListItem(null, categoryMix, null));
                    }
                    this.listItems.addAll(categoryItems);
                }
            }
            // setHasStableIds has to be called before the adapter is attached, because
            // RecyclerView refuses the change once the adapter has observers.
            productAdapter = new ProductSectionAdapter(this.listItems, this.layoutMode, new MixSelectAction(this), new ProductSelectAction(this));
            productAdapter.setHasStableIds(true);
        } else {
            productAdapter = new ProductGridAdapter(this.mixes, this.layoutMode, this.currentCategory, new MixSelectAction(this),
                    new ProductSelectAction(this), false, false);
            productAdapter.setHasStableIds(true);
        }
        LinearLayoutManager layoutManager;
        if (this.layoutMode == ProductLayoutType.GRID) {
            // Grid mode uses three spans per row; ProductsSpanSizeLookup, built with this
            // activity, decides how many spans each item takes.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            layoutManager = gridLayoutManager;
            gridLayoutManager.setSpanSizeLookup(new ProductsSpanSizeLookup(this));
        } else {
            layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        }
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        RecyclerView.Adapter currentAdapter = content.productsRecyclerView.getAdapter();
        Unit adapterResult;
        if (currentAdapter != null) {
            // Reuse is decided by comparing classes. The kept adapter is cast to
            // ProductLayoutUpdater, so both adapter classes used above must implement it.
            if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(productAdapter.getClass()), Reflection.getOrCreateKotlinClass(currentAdapter.getClass()))) {
                ((ProductLayoutUpdater) currentAdapter).setLayoutType(this.layoutMode);
                content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                RecyclerView.Adapter adapter = content.productsRecyclerView.getAdapter();
                if (adapter == null) {
                    adapterResult = null;
                } else {
                    adapter.notifyDataSetChanged();
                    adapterResult = Unit.INSTANCE;
                }
            } else {
                content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.productsRecyclerView.setAdapter(productAdapter);
                adapterResult = Unit.INSTANCE;
            }
        } else {
            adapterResult = null;
        }
        // A null adapterResult here means no adapter was installed yet, so the new adapter is
        // attached.
        if (adapterResult == null) {
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.productsRecyclerView.setAdapter(productAdapter);
        }
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        RecyclerView.LayoutManager currentLayoutManager = content.productsRecyclerView.getLayoutManager();
        Unit layoutResult;
        if (currentLayoutManager == null) {
            layoutResult = null;
        } else {
            // GridLayoutManager and LinearLayoutManager are different classes, so toggling
            // layoutMode always replaces the manager, while reloads in the same mode keep the
            // existing one.
            if (!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(layoutManager.getClass()), Reflection.getOrCreateKotlinClass(currentLayoutManager.getClass()))) {
                content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.productsRecyclerView.setLayoutManager(layoutManager);
            }
            layoutResult = Unit.INSTANCE;
        }
        if (layoutResult == null) {
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.productsRecyclerView.setLayoutManager(layoutManager);
        }
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        // These three settings are reapplied on every call, including when the adapter and layout
        // manager were reused.
        content.productsRecyclerView.setNestedScrollingEnabled(false);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.productsRecyclerView.setItemAnimator(null);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.productsRecyclerView.setHasFixedSize(true);
    }

    public final void setupSubcategoryTabs(Category subcategory) {
        Unit result;
        List<Category> subcategories = subcategory.getSubcategories();
        if (subcategories == null) {
            result = null;
        } else {
            if (!subcategories.isEmpty()) {
                ProductsBinding content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.categoriesTabLayout.setVisibility(View.VISIBLE);
                content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.categoriesTabLayout.clearOnTabSelectedListeners();
                content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.categoriesTabLayout.removeAllTabs();
                content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                TabLayout categoriesTabs = content.categoriesTabLayout;
                TabLayout.Tab newTab = categoriesTabs.newTab();
                newTab.setText("Todos");
                categoriesTabs.addTab(newTab);
                for (Category category : subcategories) {
                    content = this.content;
                    if (content == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    TabLayout categoryTabs = content.categoriesTabLayout;
                    TabLayout.Tab tab = categoryTabs.newTab();
                    tab.setText(category.getDisplayName());
                    categoryTabs.addTab(tab);
                }
            } else {
                ProductsBinding content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.categoriesTabLayout.setVisibility(View.GONE);
            }
            result = Unit.INSTANCE;
        }
        if (result == null) {
            ProductsBinding content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.categoriesTabLayout.setVisibility(View.GONE);
        }
        ProductsBinding content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        TabLayout categoriesTabLayout = content.categoriesTabLayout;
        ProductsTabSelectedListener listener = new ProductsTabSelectedListener(this);
        categoriesTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Configures the header for a category id. Id -2 hides the banners and every tab row, and id 0
     * shows the banners and the main tabLayout; both reset the toolbar to app_color and return
     * early. Any other id builds filter tabs, colours the toolbar and filter row with the category
     * colour and, for bulk categories, shows a warning. The id only picks the branch: the filter
     * tabs always come from currentCategory.
     */
    public final void updateTabsForCategory(int categoryId) {
        if (categoryId == -2) {
            ProductsBinding content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.bannersViewPager.setVisibility(View.GONE);
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.tabLayout.setVisibility(View.GONE);
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.filtersTabLayout.setVisibility(View.GONE);
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.categoriesTabLayout.setVisibility(View.GONE);
            TopBarBinding topBar = this.topBar;
            if (topBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                throw null;
            }
            topBar.toolbar.setBackgroundResource(R.color.app_color);
            return;
        }
        if (categoryId == 0) {
            ProductsBinding content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.bannersViewPager.setVisibility(View.VISIBLE);
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.tabLayout.setVisibility(View.VISIBLE);
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.filtersTabLayout.setVisibility(View.GONE);
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.categoriesTabLayout.setVisibility(View.GONE);
            TopBarBinding topBar = this.topBar;
            if (topBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                throw null;
            }
            topBar.toolbar.setBackgroundResource(R.color.app_color);
            return;
        }
        ProductsBinding content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.filtersTabLayout.setVisibility(View.VISIBLE);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.filtersTabLayout.clearOnTabSelectedListeners();
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.filtersTabLayout.removeAllTabs();
        // The profile is loaded once, so age and birth date are read consistently for every
        // subcategory in the loop.
        UserProfile profile = UserProfile.Companion.load();
        int age = profile.getAge();
        List<Category> subcategories = this.currentCategory.getSubcategories();
        Unit result;
        if (subcategories == null) {
            result = null;
        } else {
            // Adult-only subcategories are hidden from users known to be under 18
            ArrayList<Category> visibleSubcategories = new ArrayList<>();
            for (Category category : subcategories) {
                boolean visible;
                if (profile.getBirthDate() != null) {
                    Boolean adultRestricted = category.getAdultRestricted();
                    Boolean restrictedValue = Boolean.TRUE;
                    // Trace: with a birth date, a subcategory flagged TRUE reduces to visible only
                    // when age is 18 or more, and one not flagged TRUE is always visible. Without
                    // a birth date every subcategory is shown, and checkAgeRestriction prompts for
                    // the date when a restricted section is opened from the drawer.
                    visible = !((!Intrinsics.areEqual(adultRestricted, restrictedValue) || age < 18 || profile.getBirthDate() == null)
                            && Intrinsics.areEqual(category.getAdultRestricted(), restrictedValue));
                } else {
                    visible = true;
                }
                if (visible) {
                    visibleSubcategories.add(category);
                }
            }
            this.visibleSubcategories = visibleSubcategories;
            Category firstSubcategory = (Category) CollectionsKt.firstOrNull(visibleSubcategories);
            if (firstSubcategory != null) {
                // Only the first visible subcategory's children feed the second tab row.
                setupSubcategoryTabs(firstSubcategory);
            }
            for (Category subcategory : visibleSubcategories) {
                content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                TabLayout.Tab tab = content.filtersTabLayout.newTab();
                tab.setText(subcategory.getDisplayName());
                content = this.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                TabLayout filtersTabLayout = content.filtersTabLayout;
                // Only the first tab added is selected. With an empty filtered list no tab exists,
                // and the row is still made visible below, with no tabs in it.
                filtersTabLayout.addTab(tab, filtersTabLayout.getTabCount() == 0);
            }
            result = Unit.INSTANCE;
        }
        if (result == null) {
            content = this.content;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            content.filtersTabLayout.setVisibility(View.GONE);
        }
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        TabLayout filtersTabLayout = content.filtersTabLayout;
        SubcategoryTabListener filterListener = new SubcategoryTabListener(this);
        filtersTabLayout.addOnTabSelectedListener(filterListener);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.bannersViewPager.setVisibility(View.GONE);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.tabLayout.setVisibility(View.GONE);
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.filtersTabLayout.setVisibility(View.VISIBLE);
        TopBarBinding topBar = this.topBar;
        if (topBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBar");
            throw null;
        }
        // Color.parseColor needs a colour string such as #RRGGBB and throws
        // IllegalArgumentException for one it cannot read, so every category reaching this branch
        // needs a valid colour.
        topBar.toolbar.setBackgroundColor(Color.parseColor(this.currentCategory.getColor()));
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.filtersTabLayout.setBackgroundColor(Color.parseColor(this.currentCategory.getColor()));
        // The bulk warning is skipped once the activity is finishing. Its text is also passed to
        // AppUtils.announce, and an exception from that call is only printed.
        if (this.currentCategory.isBulk()) {
            String warningMessage = getString(R.string.bulkWarning);
            if (isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Aviso");
            builder.setMessage(warningMessage);
            DialogHelper.showDialog(null, 3, builder, R.string.ok);
            try {
                AppUtils.announce(this, warningMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the cart total as currency on the cart button and notifies the adapter so that every
     * visible row is bound again. It runs after the cart loads, after each added product and on
     * every resume.
     */
    public final void updateCartButton() {
        ProductsBinding content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.cartButton.setText(CurrencyFormat.format(Double.valueOf(CartManager.Companion.getInstance().getTotal())));
        content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        RecyclerView.Adapter adapter = content.productsRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a popup listing every OrderingMode title in enum order, then inflates the
     * product_detail menu resource into the same popup; MenuItemClickListener receives the chosen
     * item.
     */
    public final void filtraItens(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        PopupMenu popup = new PopupMenu(this, v);
        for (OrderingMode order : OrderingMode.values()) {
            popup.getMenu().add(order.getTitle());
        }
        popup.getMenuInflater().inflate(R.menu.product_detail, popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popup.show();
    }

    /**
     * Back asks for confirmation instead of leaving at once. The dialog is not shown while the
     * activity is finishing, so back then does nothing. Confirming runs BackExitCallback; the
     * negative button passes no callback.
     */
    @Override
    public void onBackPressed() {
        final class BackExitCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // On confirm the recommendation state is cleared. If other activities sit below
                // this one, the market is forgotten in memory and in preferences and the delivery
                // method is reset before the default back handling. At the task root, the address
                // screen starts in a fresh task instead.
                RecommendationManager.INSTANCE.clear();
                if (!ProductsActivity.this.isTaskRoot()) {
                    BrandRepository.market = null;
                    // Gson writes the text null for a null value. That string is not empty, so the
                    // next restore parses it and Gson returns a null Market, which gives the same
                    // result as having no stored market.
                    CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", new Gson().toJson(null));
                    CurrentOrder.Companion.getInstance().setDeliveryMethod(null);
                    ProductsActivity.this.getOnBackPressedDispatcher().onBackPressed();
                } else {
                    Intent addressIntent = new Intent(ProductsActivity.this, AddressActivity.class);
                    addressIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ProductsActivity.this.startActivity(addressIntent);
                }
                return Unit.INSTANCE;
            }

            public BackExitCallback() {
                super(0);
            }
        }
        BackExitCallback onConfirmCallback = new BackExitCallback();
        Intrinsics.checkNotNullParameter(onConfirmCallback, "positiveCallback");
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("Tem certeza que deseja sair?");
            builder.setMessage("");
            builder.setPositiveButton("Sim", new DialogClickListener(onConfirmCallback, 1));
            builder.setNegativeButton("Não", new DialogClickListener(null, 2));
            builder.create().show();
            try {
                AppUtils.announce(this, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds every binding by hand from the inflated layout, then starts the first work: app
     * notices, header tabs for the initial category, banners, the drawer header, toolbar and
     * drawer toggle, and the cart restore that sets cartLoaded. Categories and mixes are not
     * requested here; onResume, which follows, handles them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showTutorial = CaltanorApplication.getDatabase().getBoolean("SHOW_TUTORIAL");
        Market market = null;
        View rootView = getLayoutInflater().inflate(R.layout.products_activity, null, false);
        DrawerLayout root = (DrawerLayout) rootView;
        // Each required child is looked up by id, and a missing one aborts with a
        // NullPointerException naming the resource, so the layout must provide every view used
        // below.
        NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, R.id.sideNavigationView);
        if (navigationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sideNavigationView)));
        }
        View topBarView = ViewBindings.findChildViewById(rootView, R.id.topBar);
        if (topBarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.topBar)));
        }
        // Product content and the progress view are looked up inside the top bar view, not
        // directly under the drawer root.
        View contentView = ViewBindings.findChildViewById(topBarView, R.id.content);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(topBarView.getResources().getResourceName(R.id.content)));
        }
        SpinnerView spinnerView = (SpinnerView) ViewBindings.findChildViewById(contentView, R.id.activityIndicator);
        if (spinnerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.activityIndicator)));
        }
        ViewPager2 bannersPager = (ViewPager2) ViewBindings.findChildViewById(contentView, R.id.bannersViewPager);
        if (bannersPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.bannersViewPager)));
        }
        Button cartButton = (Button) ViewBindings.findChildViewById(contentView, R.id.cartButton);
        if (cartButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.cartButton)));
        }
        TabLayout categoriesTabLayout = (TabLayout) ViewBindings.findChildViewById(contentView, R.id.categoriesTabLayout);
        if (categoriesTabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.categoriesTabLayout)));
        }
        TextView emptyTextView = (TextView) ViewBindings.findChildViewById(contentView, R.id.emptyTextView);
        if (emptyTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.emptyTextView)));
        }
        TabLayout filtersTabLayout = (TabLayout) ViewBindings.findChildViewById(contentView, R.id.filtersTabLayout);
        if (filtersTabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.filtersTabLayout)));
        }
        RecyclerView productsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(contentView, R.id.productsRecyclerView);
        if (productsRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.productsRecyclerView)));
        }
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(contentView, R.id.tabLayout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.tabLayout)));
        }
        ConstraintLayout topContainer = (ConstraintLayout) ViewBindings.findChildViewById(contentView, R.id.topContainer);
        if (topContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(R.id.topContainer)));
        }
        ProductsBinding productsBinding = new ProductsBinding((ConstraintLayout) contentView, spinnerView, bannersPager, cartButton, categoriesTabLayout,
                emptyTextView, filtersTabLayout, productsRecyclerView, tabLayout, topContainer);
        View progress = ViewBindings.findChildViewById(topBarView, R.id.progress);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(topBarView.getResources().getResourceName(R.id.progress)));
        }
        ProgressBinding progressBinding = new ProgressBinding((ConstraintLayout) progress);
        ImageButton toggleView = (ImageButton) ViewBindings.findChildViewById(topBarView, R.id.toogleAlternaVisualizacao);
        if (toggleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(topBarView.getResources().getResourceName(R.id.toogleAlternaVisualizacao)));
        }
        Toolbar actionBarToolbar = (Toolbar) ViewBindings.findChildViewById(topBarView, R.id.toolbar);
        if (actionBarToolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(topBarView.getResources().getResourceName(R.id.toolbar)));
        }
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(topBarView, R.id.toolbarLayout);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(topBarView.getResources().getResourceName(R.id.toolbarLayout)));
        }
        TopBarBinding topBarBinding = new TopBarBinding((CoordinatorLayout) topBarView, productsBinding, progressBinding, toggleView, actionBarToolbar, appBar);
        // root is passed twice because the DrawerLayout is both the binding's root and its
        // drawerLayout field.
        this.binding = new ProductsActivityBinding(root, root, navigationView, topBarBinding);
        TopBarBinding bindingTopBar = this.binding.topBar;
        Intrinsics.checkNotNullExpressionValue(bindingTopBar, "binding.topBar");
        this.topBar = bindingTopBar;
        ProductsBinding topBarContent = bindingTopBar.content;
        Intrinsics.checkNotNullExpressionValue(topBarContent, "topBar.content");
        this.content = topBarContent;
        ProductsActivityBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(binding.root);
        // The tutorial screen opens on top of this one whenever the stored SHOW_TUTORIAL flag is
        // false.
        if (!this.showTutorial) {
            startActivity(new Intent(this, TutorialAppActivity.class));
        }
        ApiClient tracker = ApiClient.INSTANCE;
        // Same market restore as in the constructor. Notices get an empty market id when there is
        // none, while the banners request below uses the text 0.
        Market noticesMarket = BrandRepository.market;
        if (noticesMarket == null) {
            try {
                PreferencesStore preferences = CaltanorApplication.getDatabase();
                if (preferences.getString("CURRENT_MARKET_V7").length() == 0) {
                    noticesMarket = null;
                } else {
                    String marketJson = preferences.getString("CURRENT_MARKET_V7");
                    Intrinsics.checkNotNullParameter(marketJson, "jp");
                    Market storedMarket = new Gson().fromJson(marketJson, Market.class);
                    BrandRepository.market = storedMarket;
                    noticesMarket = storedMarket;
                }
            } catch (Exception e) {
                BrandRepository.market = null;
                noticesMarket = null;
            }
        }
        // Stays empty unless the cart branch below finds a market with an id.
        String cartMarketId = "";
        String noticesMarketId;
        if (noticesMarket == null || (noticesMarketId = noticesMarket.getId()) == null) {
            noticesMarketId = "";
        }
        tracker.fetchAppNotices(noticesMarketId, null, new AppNoticeDisplayHandler(this));
        // Called directly because loadMixes skips this step when
        // RecommendationManager.requestCount already equals the category id, which it can from an
        // earlier visit.
        updateTabsForCategory(this.currentCategory.getId());
        Market bannersMarket = BrandRepository.market;
        if (bannersMarket == null) {
            try {
                PreferencesStore preferences = CaltanorApplication.getDatabase();
                if (preferences.getString("CURRENT_MARKET_V7").length() == 0) {
                    bannersMarket = null;
                } else {
                    String marketJson = preferences.getString("CURRENT_MARKET_V7");
                    Intrinsics.checkNotNullParameter(marketJson, "jp");
                    Market storedMarket = new Gson().fromJson(marketJson, Market.class);
                    BrandRepository.market = storedMarket;
                    bannersMarket = storedMarket;
                }
            } catch (Exception e) {
                BrandRepository.market = null;
                bannersMarket = null;
            }
        }
        Object marketIdValue;
        if (bannersMarket == null || (marketIdValue = bannersMarket.getId()) == null) {
            marketIdValue = 0;
        }
        String marketId = marketIdValue.toString();
        ProductsLoadedHandler bannersCallback = new ProductsLoadedHandler(this);
        Intrinsics.checkNotNullParameter(marketId, "marketId");
        Intrinsics.checkNotNullParameter(bannersCallback, "callBack");
        // Banners for the market are requested with the stored token; ProductsLoadedHandler,
        // through BannersLoadedWrapper, receives the reply.
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/markets/" + marketId + "/banners/", Method.GET, null, null).response(
                new BannersLoadedWrapper(bannersCallback));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // This header binding is used only for the click listener; updateDrawerHeader binds the
        // header again on its own.
        NavHeaderBinding navHeader = NavHeaderBinding.bind(binding.sideNavigationView.getHeaderView(0));
        updateDrawerHeader();
        navHeader.container.setOnClickListener(new ActionClickListener(this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.sideNavigationView.setNavigationItemSelectedListener(new TaskDispatcher(this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Toolbar toolbar = binding.topBar.toolbar;
        // setSupportActionBar has to come before getSupportActionBar, which returns null until a
        // toolbar is installed. It also precedes the drawer toggle that uses the same toolbar.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.currentCategory.getDisplayName());
        }
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        DrawerLayout drawerLayout = binding.drawerLayout;
        TopBarBinding topBar = this.topBar;
        if (topBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBar");
            throw null;
        }
        Toolbar topBarToolbar = topBar.toolbar;
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, topBarToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        DrawerLayout drawer = binding.drawerLayout;
        Objects.requireNonNull(drawer);
        drawer.addDrawerListener(drawerToggle);
        // Sync the drawer toggle icon with the current drawer state
        drawerToggle.syncState();
        ProductsBinding content = this.content;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        content.cartButton.setOnDragListener(new BottomSheetDragListener(this));
        CartManager.Companion cartManagerCompanion = CartManager.Companion;
        // saveEditingOrder(null) runs before the cart instance is read, so the check below sees
        // the cart after that reset.
        cartManagerCompanion.saveEditingOrder(null);
        CartManager cart = cartManagerCompanion.getInstance();
        final class CartLoadedCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ProductsActivity activity = ProductsActivity.this;
                activity.cartLoaded = true;
                activity.updateCartButton();
                return Unit.INSTANCE;
            }

            public CartLoadedCallback() {
                super(0);
            }
        }
        Function0 cartLoadedCallback = new CartLoadedCallback();
        Intrinsics.checkNotNullParameter(cartLoadedCallback, "callBack");
        // A non-empty cart waits for recommended products for its product ids before cartLoaded
        // becomes true; an empty cart is marked loaded at once. Example: items keyed 10 and 42
        // send the array 10, 42 with the market id, or an empty id when there is no market.
        if (!cart.getItems().isEmpty()) {
            if (BrandRepository.market == null) {
                try {
                    PreferencesStore preferences = CaltanorApplication.getDatabase();
                    // Unlike the other restores, an empty stored string here leaves market at its
                    // initial null without touching BrandRepository.
                    if (preferences.getString("CURRENT_MARKET_V7").length() != 0) {
                        String marketJson = preferences.getString("CURRENT_MARKET_V7");
                        Intrinsics.checkNotNullParameter(marketJson, "jp");
                        market = new Gson().fromJson(marketJson, Market.class);
                        BrandRepository.market = market;
                    }
                } catch (Exception e) {
                    BrandRepository.market = null;
                    market = BrandRepository.market;
                }
            } else {
                market = BrandRepository.market;
            }
            if (market != null) {
                String storedMarketId = market.getId();
                if (storedMarketId != null) {
                    cartMarketId = storedMarketId;
                }
            }
            int[] productIds = CollectionsKt.toIntArray(cart.getItems().keySet());
            ApiClient.INSTANCE.fetchRecommendedProducts(cartMarketId, productIds, new CartRecommendationsCallback(cart, cartLoadedCallback));
        } else {
            cartLoadedCallback.invoke();
        }
        // The recommended-cart flag and the analytics parameters are reset on every creation of
        // this screen.
        CaltanorApplication.getDatabase().putBoolean("SHOWED_RECOMMENDED_CART_PRODUCTS", Boolean.FALSE);
        AnalyticsParams.reset();
    }

    /**
     * Reloads on every return to the screen. With categories already held in
     * RecommendationManager, the drawer is rebuilt and mixes reloaded, reusing the section cache.
     * Otherwise a non-cancelable loading dialog is stored in DialogHolder and categories are
     * requested for the market, with 0 as the id when there is none. The cart button is refreshed
     * in both cases.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!RecommendationManager.categories.isEmpty()) {
            buildSideMenu();
            loadMixes();
        } else {
            Intrinsics.checkNotNullParameter(this, "context");
            InfoDialog loadingDialog = new InfoDialog(this, null, 3);
            DialogHolder.dialog = loadingDialog;
            loadingDialog.setCancelable(false);
            if (!isFinishing()) {
                InfoDialog heldDialog = DialogHolder.dialog;
                if (heldDialog != null) {
                    heldDialog.show();
                }
            }
            Market market = BrandRepository.market;
            if (market == null) {
                try {
                    PreferencesStore preferences = CaltanorApplication.getDatabase();
                    if (preferences.getString("CURRENT_MARKET_V7").length() == 0) {
                        market = null;
                    } else {
                        String marketJson = preferences.getString("CURRENT_MARKET_V7");
                        Intrinsics.checkNotNullParameter(marketJson, "jp");
                        Market storedMarket = new Gson().fromJson(marketJson, Market.class);
                        BrandRepository.market = storedMarket;
                        market = storedMarket;
                    }
                } catch (Exception e) {
                    BrandRepository.market = null;
                    market = null;
                }
            }
            Object marketIdValue;
            if (market == null || (marketIdValue = market.getId()) == null) {
                marketIdValue = 0;
            }
            String marketId = marketIdValue.toString();
            ProductsListHandler callBack = new ProductsListHandler(this);
            Intrinsics.checkNotNullParameter(marketId, "marketId");
            Intrinsics.checkNotNullParameter(callBack, "callBack");
            // GET /markets/{marketId}/categories/. ProductsListHandler handles the reply.
            HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/markets/" + marketId + "/categories/", Method.GET, null, null).response(
                    new CategoriesLoadedWrapper(callBack));
        }
        updateCartButton();
    }

    /**
     * A resolved phone number goes straight to the identify dialog, the same dialog a logged-in
     * user reaches from the chat entry.
     */
    @Override
    public void onPhoneNumberResolved(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        showIdentifyDialog(phoneNumber);
    }

    /**
     * HIGHLIGHT only for a highlight product opened from the offers view, id 0; every other
     * combination gives CATEGORIES. Example: a highlight product shown in category 12 still counts
     * as CATEGORIES.
     */
    public final OrderItemOrigin getOrderItemOrigin(Product product) {
        if (this.currentCategory.getId() != 0) return OrderItemOrigin.CATEGORIES;
        if (!product.isHighlight()) return OrderItemOrigin.CATEGORIES;
        return OrderItemOrigin.HIGHLIGHT;
    }

    public final void openSearchScreen(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        startActivity(new Intent(this, ProductsSearchActivity.class));
    }

    /**
     * Flips between GRID and LIST and rebuilds the list through updateAdapter. After leaving GRID
     * the button shows buttongrid, and after leaving LIST it shows buttonlist.
     */
    public final void toggleLayout(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ProductLayoutType productLayoutType = this.layoutMode;
        if (productLayoutType == ProductLayoutType.GRID) {
            TopBarBinding topBar = this.topBar;
            if (topBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                throw null;
            }
            topBar.toggleButton.setImageResource(R.drawable.buttongrid);
            productLayoutType = ProductLayoutType.LIST;
        } else {
            TopBarBinding topBar = this.topBar;
            if (topBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topBar");
                throw null;
            }
            topBar.toggleButton.setImageResource(R.drawable.buttonlist);
            productLayoutType = ProductLayoutType.GRID;
        }
        this.layoutMode = productLayoutType;
        updateAdapter();
    }

    /**
     * Before the cart has loaded, this only shows the wait toast. Otherwise it opens
     * ProductDetailActivity with the mix, the tapped index, the category and that product's order
     * origin. position must be a valid index into mix.getProducts(), because it is used for
     * lookups before the activity starts.
     */
    public static final void openProductDetail(final ProductsActivity activity, final Mix mix, final int position) {
        if (activity.cartLoaded) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("mix", mix);
            intent.putExtra("position", position);
            intent.putExtra("category", activity.currentCategory);
            intent.putExtra("origin", activity.getOrderItemOrigin(mix.getProducts().get(position)));
            // On "Para você", the first impulse recommendation whose product id matches is used.
            // Its tracking URL and URL are each requested when present.
            if (activity.currentCategory.getId() == -2) {
                ImpulseRecommendation recommendation = null;
                for (ImpulseRecommendation candidate : RecommendationManager.impulseRecommendations) {
                    // Recommendation product ids are strings; Integer.parseInt throws
                    // NumberFormatException for any non-numeric id reached before a match.
                    if (Integer.parseInt(candidate.getProductId()) == mix.getProducts().get(position).getProductId()) {
                        recommendation = candidate;
                        break;
                    }
                }
                if (recommendation != null) {
                    String trackingUrl = recommendation.getTrackingUrl();
                    if (trackingUrl != null) {
                        FuelKt.httpGet(trackingUrl, null).response(DefaultCallback.INSTANCE);
                    }
                }
                if (recommendation != null) {
                    String url = recommendation.getUrl();
                    if (url != null) {
                        FuelKt.httpGet(url, null).response(DefaultCallback.INSTANCE);
                    }
                }
            }
            // The offers view searches impulseBuffer the same way. The two id checks exclude each
            // other, so at most one list is searched per tap.
            if (activity.currentCategory.getId() == 0) {
                ImpulseRecommendation sponsored = null;
                for (ImpulseRecommendation candidate : RecommendationManager.impulseBuffer) {
                    if (Integer.parseInt(candidate.getProductId()) == mix.getProducts().get(position).getProductId()) {
                        sponsored = candidate;
                        break;
                    }
                }
                if (sponsored != null) {
                    String sponsoredTrackingUrl = sponsored.getTrackingUrl();
                    if (sponsoredTrackingUrl != null) {
                        FuelKt.httpGet(sponsoredTrackingUrl, null).response(DefaultCallback.INSTANCE);
                    }
                }
                if (sponsored != null) {
                    String sponsoredUrl = sponsored.getUrl();
                    if (sponsoredUrl != null) {
                        FuelKt.httpGet(sponsoredUrl, null).response(DefaultCallback.INSTANCE);
                    }
                }
            }
            // The tracking requests are fired without waiting for them; DefaultCallback receives
            // their replies, and the detail screen starts straight away.
            activity.startActivity(intent);
            return;
        }
        Toast previousToast = ToastHolder.toast;
        if (previousToast != null) {
            previousToast.cancel();
        }
        ToastHolder.toast = null;
        Toast toast = Toast.makeText(activity, "Aguarde um momento enquanto recuperamos seu carrinho!", Toast.LENGTH_LONG);
        ToastHolder.toast = toast;
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Adds one unit of the product with the origin from getOrderItemOrigin; CartUpdateCallback
     * refreshes the cart total when CartManager invokes it. Before the cart has loaded, the wait
     * toast is shown instead and nothing is added.
     */
    public final void addProduct(Product product) {
        if (this.cartLoaded) {
            final class CartUpdateCallback extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    ProductsActivity.this.updateCartButton();
                    return Unit.INSTANCE;
                }

                public CartUpdateCallback() {
                    super(0);
                }
            }
            CartManager.Companion.getInstance().addProduct(product, this, getOrderItemOrigin(product), 1, null,
                    new CartUpdateCallback());
            return;
        }
        Intrinsics.checkNotNullParameter(this, "context");
        Toast previousToast = ToastHolder.toast;
        if (previousToast != null) {
            previousToast.cancel();
        }
        ToastHolder.toast = null;
        Toast toast = Toast.makeText(this, "Aguarde um momento enquanto recuperamos seu carrinho!", Toast.LENGTH_LONG);
        ToastHolder.toast = toast;
        if (toast != null) {
            toast.show();
        }
    }

    public final void openCart(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        startActivity(new Intent(this, CartActivity.class));
    }
}
