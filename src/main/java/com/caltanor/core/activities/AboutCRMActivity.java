/*
 * Shows the CRM "about" screen. onCreate binds the layout and sets the title to the CRM module's
 * club name. Each onResume reloads the market's app info from the API behind a non-cancelable
 * InfoDialog, which is shared through the static DialogHolder.dialog field. The response's
 * about_crm entries become tabs, the first one's text fills the description, and a
 * CrmTabSelectedListener receives the same filtered list to handle tab selection.
 */
package com.caltanor.core.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.locator.AppConfigHolder;
import app.locator.CaltanorApplication;

import caltanor.fgl.com.donadecasa.databinding.AboutCrmActivityBinding;

import kotlin.collections.CollectionsKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.MarketAppInfo;
import com.caltanor.core.model.crm.CRMModule;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.DialogHolder;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import caltanor.fgl.com.donadecasa.R;

import kotlin.Unit;

import services.ApiClient;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;

import app.delivery.InfoDialog;

public final class AboutCRMActivity extends AppCompatActivity {
    public AboutCrmActivityBinding binding;

    /**
     * Takes a View so it can serve as a click handler. It goes through the back dispatcher, so any
     * registered back callbacks run before the default finish.
     */
    public final void back(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout's views; the first missing one is reported below.
        LayoutInflater layoutInflater = getLayoutInflater();
        View rootView = layoutInflater.inflate(R.layout.about_crm_activity, null, false);
        // Each lookup first stores its own ID in missingId, so a null result leaves the ID of that
        // view for the exception at the end.
        int missingId = R.id.descriptionTextView;
        TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.descriptionTextView);
        if (descriptionTextView != null) {
            missingId = R.id.imgAbout;
            ImageView imgAbout = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgAbout);
            if (imgAbout != null) {
                missingId = R.id.infoTabLayout;
                TabLayout infoTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.infoTabLayout);
                if (infoTabLayout != null) {
                    missingId = R.id.titleTextView;
                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
                    if (titleTextView != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            missingId = R.id.toolbarLayout;
                            AppBarLayout toolbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView,
                                    R.id.toolbarLayout);
                            if (toolbarLayout != null) {
                                // The binding fields follow the constructor order. descriptionTextView is
                                // the description, infoTabLayout the tab layout and titleTextView the
                                // title.
                                setContentView((binding = new AboutCrmActivityBinding((ConstraintLayout) rootView,
                                        descriptionTextView, imgAbout, infoTabLayout, titleTextView, toolbar,
                                        toolbarLayout)).getRoot());

                                // If there is no CRM module, setText receives null and the title
                                // shows as empty.
                                CRMModule module = BrandRepository.getCrmModule();

                                binding.titleTextView.setText(module != null ? module.getClubName() : null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tabs are rebuilt from a fresh response on every resume. Without this clear, each resume
        // would append another full set.
        binding.infoTabLayout.removeAllTabs();

        // Cached market, else the one saved in the preferences.
        Market market = BrandRepository.market;
        if (market == null) {
            try {
                PreferencesStore store = CaltanorApplication.getDatabase();
                // An empty saved string means no market has been stored, so the cache stays null
                // and the config's market id is used.
                if (store.getString("CURRENT_MARKET_V7").length() != 0) {
                    String marketJson = store.getString("CURRENT_MARKET_V7");
                    market = new Gson().fromJson(marketJson, Market.class);
                    // Caching the parsed market lets later reads skip the preferences lookup and
                    // JSON parsing.
                    BrandRepository.market = market;
                }
            } catch (Exception e) {
                // A failed read or parse clears the cache, so the screen falls back to the
                // config's market id.
                BrandRepository.market = null;
                market = null;
            }
        }

        String marketId = null;

        if (market != null) {
            marketId = market.getId();
        }

        if (marketId == null) {
            // The configured market id is turned into text with String.valueOf, so a number such
            // as 42 is sent as "42".
            marketId = String.valueOf(AppConfigHolder.Companion.getInstance().config.marketId);
        }

        // A new dialog replaces whatever the shared holder held before, and the callback later
        // dismisses this one through the same field.
        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);

        // The dialog is not shown while the activity is finishing, so no window is opened for an
        // activity that is going away.
        if (!isFinishing()) {
            InfoDialog dialog = DialogHolder.dialog;

            if (dialog != null) {
                dialog.show();
            }
        }

        // Kotlin Function2 with arity 2. Its arguments are cast to a List of MarketAppInfo and an
        // error String, and it always returns Unit.
        final class AppInfoCallback extends Lambda implements Function2 {
            AppInfoCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object contentArg, Object errorArg) {
                List infos = (List) contentArg;
                String error = (String) errorArg;
                Dialog shownDialog = DialogHolder.dialog;
                // The dialog is dismissed only if the holder still has one that is showing. Any
                // later outcome, success or error, runs after this.
                if (shownDialog != null && shownDialog.isShowing()) {
                    Dialog currentDialog = DialogHolder.dialog;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                }

                // On an error or a null list, only the dialog is dismissed: the tabs stay cleared
                // and the description keeps its previous text.
                if (error == null && infos != null) {
                    List<MarketAppInfo> aboutCrmInfos = new ArrayList<>();
                    Iterator iterator = infos.iterator();

                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        // areEqual handles null, so an entry with a null codename is skipped
                        // rather than throwing.
                        if (Intrinsics.areEqual(((MarketAppInfo) element).getCodename(), "about_crm")) {
                            aboutCrmInfos.add((MarketAppInfo) element);
                        }
                    }

                    for (MarketAppInfo aboutInfo : aboutCrmInfos) {
                        TabLayout infoTabs = binding.infoTabLayout;
                        TabLayout.Tab tab = infoTabs.newTab();
                        tab.setText(aboutInfo.getTitle());
                        // Only the first tab added is marked selected. With three about_crm
                        // entries, tabs 0 to 2 are created and tab 0 is selected.
                        infoTabs.addTab(tab, infoTabs.getTabCount() == 0);
                    }

                    // The first about_crm entry gives the description; none leaves it unchanged.
                    MarketAppInfo appInfo = (MarketAppInfo) CollectionsKt.firstOrNull(aboutCrmInfos);
                    if (appInfo != null) {
                        binding.descriptionTextView.setText(appInfo.getText());
                    }

                    TabLayout tabs = binding.infoTabLayout;
                    // The listener gets the same filtered list, in the order the tabs were added.
                    CrmTabSelectedListener listener = new CrmTabSelectedListener(AboutCRMActivity.this, aboutCrmInfos);
                    // Each response adds a new listener: TabLayout skips only the same instance
                    // when the callback runs on later resumes.
                    tabs.addOnTabSelectedListener(listener);
                }

                return Unit.INSTANCE;
            }
        }

        // The request is sent after the dialog is shown, with the market id chosen above as its
        // only input.
        ApiClient.INSTANCE.loadAppInfo(marketId, new AppInfoCallback());
    }
}
