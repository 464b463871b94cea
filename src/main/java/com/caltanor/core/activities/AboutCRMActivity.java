package com.caltanor.core.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.locator.AppConfigHolder;
import appcore.BaseApplication;

import bindings.BannerBottomSheetBinding;

import collections.CollectionUtils2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.MarketAppInfo;
import com.caltanor.core.model.crm.CRMModule;

import compat.CompatActivity;

import dialogstate.DialogHolder;

import functions.TwoArgFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import json.JsonMapper;

import kotlinsupport.KotlinIntrinsics;

import lambdas.LambdaBase;

import caltanor.fgl.com.donadecasa.R;

import results.OptionalResult;

import services.AnalyticsTracker;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;

import app.delivery.InfoDialog;

public final class AboutCRMActivity extends CompatActivity {
    public BannerBottomSheetBinding binding;

    /**
     * The public method with a single View parameter matches the shape the platform needs for a
     * layout onClick handler.
     */
    public final void back(View view) {
        backDispatcher.dispatchBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout's views; the first missing one is reported below.
        LayoutInflater layoutInflater = getLayoutInflater();
        View rootView = layoutInflater.inflate(R.layout.about_crm_activity, null, false);
        int missingId = R.id.descriptionTextView;
        TextView descriptionTextView = (TextView) ViewFinderAccess.find(rootView, R.id.descriptionTextView);
        if (descriptionTextView != null) {
            missingId = R.id.imgAbout;
            ImageView imgAbout = (ImageView) ViewFinderAccess.find(rootView, R.id.imgAbout);
            if (imgAbout != null) {
                missingId = R.id.infoTabLayout;
                TabLayout infoTabLayout = (TabLayout) ViewFinderAccess.find(rootView, R.id.infoTabLayout);
                if (infoTabLayout != null) {
                    missingId = R.id.titleTextView;
                    TextView titleTextView = (TextView) ViewFinderAccess.find(rootView, R.id.titleTextView);
                    if (titleTextView != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinderAccess.find(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            missingId = R.id.toolbarLayout;
                            AppBarLayout toolbarLayout = (AppBarLayout) ViewFinderAccess.find(rootView,
                                    R.id.toolbarLayout);
                            if (toolbarLayout != null) {
                                // The binding fields follow the constructor order. firstView is
                                // the description, thirdView the tab layout and fourthView the
                                // title.
                                setContentView((binding = new BannerBottomSheetBinding((ConstraintLayout) rootView,
                                        descriptionTextView, imgAbout, infoTabLayout, titleTextView, toolbar,
                                        toolbarLayout)).getRoot());

                                // The title shows the CRM club name. With no CRM module it is set
                                // to null.
                                CRMModule module = BrandRepository.getCrmModule();

                                ((TextView) binding.fourthView).setText(module != null ? module.getClubName() : null);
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

        ((TabLayout) binding.thirdView).j();

        // Cached market, else the one saved in the preferences.
        Market market = BrandRepository.currentMarket;
        if (market == null) {
            try {
                PreferencesStore store = BaseApplication.getDb();
                // An empty saved string leaves market null, and the config fallback below then
                // applies.
                if (store.getString("CURRENT_MARKET_V7").length() != 0) {
                    String marketJson = store.getString("CURRENT_MARKET_V7");
                    market = new JsonMapper().fromJson(marketJson, Market.class);
                    BrandRepository.currentMarket = market;
                }
            } catch (Exception e) {
                // A saved market that fails to parse clears the cache, so the next call reads the
                // preferences again.
                BrandRepository.currentMarket = null;
                market = null;
            }
        }

        String marketId = null;

        if (market != null) {
            marketId = market.getId();
        }

        if (marketId == null) {
            // With no market id, the configured marketId is used as text.
            marketId = String.valueOf(AppConfigHolder.Companion.getInstance().config.marketId);
        }

        // The progress dialog is kept in the static DialogHolder so the callback can dismiss it.
        // It is not shown while the activity is finishing.
        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);

        if (!isFinishing()) {
            InfoDialog dialog = DialogHolder.dialog;

            if (dialog != null) {
                dialog.show();
            }
        }

        // Receives the app-info list and an error string. It runs on every response, and the
        // dialog is dismissed first whatever the outcome.
        final class AppInfoCallback extends LambdaBase implements TwoArgFunction {
            AppInfoCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object contentArg, Object errorArg) {
                List content = (List) contentArg;
                String error = (String) errorArg;
                Dialog shownDialog = DialogHolder.dialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    Dialog currentDialog = DialogHolder.dialog;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                }

                // On an error or a null list, only the dialog is closed. The tabs and the
                // description stay as they were.
                if (error == null && content != null) {
                    List<MarketAppInfo> aboutCrmInfos = new ArrayList<>();
                    Iterator localIterator = content.iterator();

                    while (localIterator.hasNext()) {
                        Object element = localIterator.next();
                        // Only entries with codename "about_crm" are collected, and each match is
                        // handled once in the loop below.
                        if (KotlinIntrinsics.areEqual(((MarketAppInfo) element).getCodename(), "about_crm")) {
                            aboutCrmInfos.add((MarketAppInfo) element);
                        }
                    }

                    for (MarketAppInfo aboutInfo : aboutCrmInfos) {
                        TabLayout ls = (TabLayout) binding.thirdView;
                        TabLayout.f tab = ls.i();
                        tab.c(AboutCRMActivity.this.getTitle());
                        ls.b(tab, ls.p.isEmpty());
                    }

                    // The description comes from the first element of the full list, not the
                    // filtered one. An empty list leaves the text unchanged.
                    MarketAppInfo appInfo = (MarketAppInfo) CollectionUtils2.firstOrNull(content);
                    if (appInfo != null) {
                        ((TextView) binding.firstView).setText(appInfo.getText());
                    }

                    TabLayout tabs = (TabLayout) binding.thirdView;
                    CrmTabSelectedListener listener = new CrmTabSelectedListener(AboutCRMActivity.this, content);
                    // The contains check keeps an equal listener from being added again when the
                    // callback runs on later resumes.
                    if (!tabs.V.contains(listener)) {
                        tabs.V.add(listener);
                    }
                }

                return OptionalResult.INSTANCE;
            }
        }

        // The request is sent on every resume, so the dialog is shown and the tabs are handled
        // each time.
        AnalyticsTracker.Companion.loadAppInfo(marketId, new AppInfoCallback());
    }

    private static final class ViewFinderAccess {
        static Object find(View root, int id) {
            return viewutil.ViewFinder.findChildById(root, id);
        }
    }
}
