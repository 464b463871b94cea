package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.enums.BannerKind;
import com.caltanor.core.model.Banner;
import com.caltanor.core.model.Market;

import app.locator.CaltanorApplication;
import http.NetworkUtils;
import http.RequestQueue;
import qc.DialogHolder;
import app.brand.MarketCache;
import app.brand.PreferencesStore;
import sc.AnalyticsTracker;
import sc.FlipbookResponseHandler;
import app.delivery.BannerBottomSheet;
import app.delivery.InfoDialog;

/**
 * Banner click callback for ProductsActivity.
 */
public final class BannerClickHandler extends td.j_2 implements sd.l_2 {

    public final ProductsActivity activity;

    public BannerClickHandler(ProductsActivity productsActivity) {
        super(1);
        this.activity = productsActivity;
    }

    @Override
    public Object f(Object obj) {
        Banner banner = (Banner) obj;
        ProductsActivity productsActivity = this.activity;
        // A non-empty link opens an external view intent. The kind-specific handling below runs as
        // well, not instead.
        if (banner.getLink().length() > 0) {
            productsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(banner.getLink())));
        }
        BannerKind kind = banner.getKind();
        int kindIndex;
        // A banner with no kind maps to -1 and gets no handling beyond the link.
        if (kind == null) {
            kindIndex = -1;
        } else {
            kindIndex = ProductsActivity.WhenMappings.$SwitchMap$com$caltanor$core$enums$BannerKind[kind.ordinal()];
        }
        // Mapped index 1 loads a flipbook and index 2 opens a bottom sheet; any other index does
        // nothing.
        if (kindIndex != 1) {
            if (kindIndex == 2) {
                BannerBottomSheet bottomSheet = new BannerBottomSheet(banner);
                bottomSheet.I0(productsActivity.J(), bottomSheet.bottomSheetTag);
            }
        } else {
            int flipbookId = banner.getFlipbookId();
            DialogHolder.loadingDialog = new InfoDialog(productsActivity, null, 3);
            DialogHolder.loadingDialog.setCancelable(false);
            if (!productsActivity.isFinishing()) {
                InfoDialog infoDialog = DialogHolder.loadingDialog;
                if (infoDialog != null) {
                    infoDialog.show();
                }
            }
            // Current market comes from the cache, else from the stored JSON
            Market market;
            loadMarket:
            {
                // An empty stored value gives null and leaves the cache alone. A parse failure
                // clears the cache and falls through, also leaving market null.
                if (MarketCache.currentMarket == null) {
                    try {
                        PreferencesStore preferences = CaltanorApplication.getPreferences();
                        if (preferences.getString("CURRENT_MARKET_V7").length() == 0) {
                            market = null;
                            break loadMarket;
                        }
                        String json = preferences.getString("CURRENT_MARKET_V7");
                        market = new qa.k_2().c(json, Market.class);
                        MarketCache.currentMarket = market;
                        break loadMarket;
                    } catch (Exception e) {
                        MarketCache.currentMarket = null;
                    }
                }
                market = MarketCache.currentMarket;
            }
            String marketId;
            // A missing market or id becomes an empty string rather than null in the URL.
            if (market == null || (marketId = market.getId()) == null) {
                marketId = "";
            }
            FlipbookLoadedHandler flipbookLoadedHandler = new FlipbookLoadedHandler(productsActivity);
            StringBuilder builder = new StringBuilder();
            // The path is baseUrl/markets/<marketId>/flipbooks/<flipbookId>. For example, market
            // "12" and flipbook 7 give ".../markets/12/flipbooks/7".
            builder.append(AnalyticsTracker.baseUrl).append("/markets/").append(marketId).append("/flipbooks/");
            RequestQueue.enqueue(NetworkUtils.buildRequest(builder.append(flipbookId).toString(), null, null, null, 7),
                    new FlipbookResponseHandler(flipbookLoadedHandler));
        }
        return id.n_2.a;
    }
}
