/*
 * Builds the brand configuration when the app starts and publishes it through the AppConfigHolder
 * singleton. It also saves the configuration as JSON under the CONFIG preference key, and starts
 * AppsFlyer when the configuration's dev key is not empty.
 */
package com.caltanor;

import app.locator.AppConfigHolder;
import appcore.ConversionListener;
import app.locator.CaltanorCoreConfig;

import com.appsflyer.AppsFlyerLib;

import com.google.gson.GsonBuilder;

import app.brand.PreferencesStore;

/**
 * Application class that registers the brand configuration, stores it and starts AppsFlyer when a dev key is set.
 */
public final class CaltanorApplication extends app.locator.CaltanorApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        CaltanorCoreConfig coreConfig = new CaltanorCoreConfig("com.example.groceryapp", "https://backend.example",
                null,
                null,
                null,
                "",
                139,
                "00000000",
                240,
                "619",
                false,
                754,
                "8.1.26",
                28
        );
        // Set this before the save and the dev-key check below, because both read it back from the
        // holder.
        AppConfigHolder.Companion.getInstance().config = coreConfig;

        PreferencesStore db = getDatabase();
        GsonBuilder gsonBuilder = new GsonBuilder();

        // serializeNulls writes the null constructor arguments into the saved JSON as explicit
        // null fields instead of dropping them.
        gsonBuilder.serializeNulls();
        gsonBuilder.enableComplexMapKeySerialization();
        db.putString("CONFIG", gsonBuilder.create().toJson(AppConfigHolder.Companion.getInstance().config));

        // If the dev key is empty, AppsFlyer is neither initialised nor started.
        if (AppConfigHolder.Companion.getInstance().config.appsFlyerDevKey.length() > 0) {
            String devKey = AppConfigHolder.Companion.getInstance().config.appsFlyerDevKey;

            ConversionListener conversionListener = new ConversionListener();
            // init must come before start, and the ConversionListener is registered to receive
            // conversion callbacks.
            AppsFlyerLib.getInstance().init(devKey, conversionListener, this);
            AppsFlyerLib.getInstance().start(this);
        }
    }
}
