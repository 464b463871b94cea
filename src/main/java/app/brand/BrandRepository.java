/*
 * Holds the app's current Brand and Market in static fields that cache JSON stored in the app's
 * shared preferences. setBrand writes both the field and the stored JSON under CURRENT_BRAND_V7.
 * getBrand and getMarket return the field and, only while it is null, parse the stored JSON with
 * Gson. hasModule, getCrmModule, hasCrmModule and getCrmActivityClass all go through getBrand, so
 * they still see a saved brand after the static field has been cleared. With no brand, the module
 * queries answer false or null instead of throwing.
 */
package app.brand;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltanor.core.activities.crm.CRMWebViewActivity;
import com.caltanor.core.activities.crm.ClubOffersActivity;
import com.caltanor.core.enums.CRMWebViewKind;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.brand.Module;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.crm.CRMWebViewConfig;

import app.locator.CaltanorApplication;

/**
 * Camada repositorio para lidar com a carga e disponibiliza da marca
 * a qual o aplicativo está configurado
 */
public final class BrandRepository {
    public static Brand brand;
    public static Market market;

    /**
     * Updates the cache first, then persists the Gson JSON so a later getBrand can restore it once
     * the static field is empty.
     */
    public static final void setBrand(Brand newBrand) {
        brand = newBrand;
        PreferencesStore db = CaltanorApplication.getDatabase();
        db.putString("CURRENT_BRAND_V7", new com.google.gson.Gson().toJson(newBrand));
    }

    public static final boolean hasModule(Module module) {
        Brand brand = getBrand();
        return brand == null ? false : brand.hasModule(module);
    }

    /**
     * Obtem o módulo CRM se existir
     */
    public static final CRMModule getCrmModule() {
        Brand brand = getBrand();
        return brand == null ? null : brand.getCrmModule();
    }

    public static final boolean hasCrmModule() {
        Brand brand = getBrand();
        return brand != null && brand.getCrmModule() != null;
    }

    public static final Class<?> getCrmActivityClass() {
        CRMModule crmModule = getCrmModule();
        CRMWebViewConfig webViewConfig;
        CRMWebViewKind kind;
        if (crmModule != null && (webViewConfig = crmModule.getWebViewConfig()) != null) {
            kind = webViewConfig.getKind();
        } else {
            kind = null;
        }
        // Example: a COMPLEMENT kind always gives ClubOffersActivity; any other kind, including
        // null, on a non-null web-view config gives CRMWebViewActivity; no CRM module or no
        // web-view config falls through to ClubOffersActivity.
        boolean isOfertasHeader = kind == CRMWebViewKind.COMPLEMENT;
        if (!isOfertasHeader) {
            CRMModule currentModule = getCrmModule();
            if ((currentModule == null ? null : currentModule.getWebViewConfig()) != null) {
                return CRMWebViewActivity.class;
            }
        }
        return ClubOffersActivity.class;
    }

    public static final Brand getBrand() {
        if (brand == null) {
            try {
                Context appContext = CaltanorApplication.getAppContext();
                // Opens the same file PreferencesStore uses, package name plus _preferences, so
                // this reads what setBrand wrote through the database.
                SharedPreferences preferences = appContext.getSharedPreferences(appContext.getPackageName()
                        + "_preferences", Context.MODE_PRIVATE);
                CharSequence jsonBrand = preferences.getString("CURRENT_BRAND_V7", "");
                if (jsonBrand == null) {
                    jsonBrand = "";
                }
                // An empty string means nothing was saved, so brand stays null and the next call
                // tries the read again.
                if (jsonBrand.length() != 0) {
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    String storedBrand = preferences.getString("CURRENT_BRAND_V7", "");
                    BrandRepository.brand = parser.fromJson(storedBrand != null ? storedBrand : "", Brand.class);
                }
            } catch (Exception e) {
                // Any failure while reading or parsing leaves the cache empty instead of
                // propagating, so callers simply see no brand.
                brand = null;
            }
        }
        return brand;
    }

    public static final Market getMarket() {
        if (market == null) {
            try {
                PreferencesStore db = CaltanorApplication.getDatabase();
                // PreferencesStore.getString returns an empty string rather than null, so this
                // length check alone tells whether a market was stored.
                if (db.getString("CURRENT_MARKET_V7").length() != 0) {
                    BrandRepository.market = new com.google.gson.Gson().fromJson(db.getString("CURRENT_MARKET_V7"), Market.class);
                }
            } catch (Exception e) {
                market = null;
            }
        }
        return market;
    }
}
