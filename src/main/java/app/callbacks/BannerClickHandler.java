/*
 * Handles a tap on a banner in the products screen. A non-empty link is opened first, whatever the
 * banner's kind. A PRODUCTS banner then opens a bottom sheet. A FLIPBOOK banner shows a blocking
 * progress dialog and resolves the current market. It then sends a token-authenticated GET for the
 * flipbook, and FlipbookResponseHandler passes the reply on to a FlipbookBannerCallback. Any other
 * kind, or no kind, does nothing beyond the link.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.enums.BannerKind;
import com.caltanor.core.model.Banner;
import com.caltanor.core.model.Market;

import app.locator.CaltanorApplication;
import http.HttpRequestsKt;
import com.github.kittinunf.fuel.core.Method;
import dialogs.DialogHolder;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import services.ApiClient;
import services.FlipbookResponseHandler;
import app.delivery.BannerBottomSheet;
import app.delivery.InfoDialog;

public final class BannerClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final ProductsActivity activity;

    public BannerClickHandler(ProductsActivity productsActivity) {
        super(1);
        this.activity = productsActivity;
    }

    @Override
    public Object invoke(Object bannerArg) {
        Banner banner = (Banner) bannerArg;
        ProductsActivity productsActivity = this.activity;
        // An empty link skips the browser intent, but the kind checks below still run, so a banner
        // can both open a link and load a flipbook or a sheet.
        if (banner.getLink().length() > 0) {
            productsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink())));
        }
        BannerKind kind = banner.getKind();
        int kindIndex;
        if (kind == null) {
            kindIndex = -1;
        } else {
            // Maps the kind to a small index: null gives -1, FLIPBOOK gives 1, PRODUCTS gives 2
            // and any other kind gives 0. Only 1 and 2 lead to further work.
            kindIndex = kind == BannerKind.FLIPBOOK ? 1 : kind == BannerKind.PRODUCTS ? 2 : 0;
        }
        if (kindIndex != 1) {
            if (kindIndex == 2) {
                BannerBottomSheet bottomSheet = new BannerBottomSheet(banner);
                bottomSheet.show(productsActivity.getSupportFragmentManager(), "BannerBottomSheet");
            }
        } else {
            int flipbookId = banner.getFlipbookId();
            // The progress dialog goes into the shared DialogHolder slot and cannot be cancelled
            // by the user. It is shown only while the activity is not finishing, so a closing
            // screen gets no window.
            DialogHolder.dialog = new InfoDialog(productsActivity, null, 3);
            DialogHolder.dialog.setCancelable(false);
            if (!productsActivity.isFinishing()) {
                InfoDialog infoDialog = DialogHolder.dialog;
                if (infoDialog != null) {
                    infoDialog.show();
                }
            }
            // Current market comes from the cache, else from the stored JSON
            Market market;
            loadMarket:
            {
                if (BrandRepository.market == null) {
                    try {
                        PreferencesStore preferences = CaltanorApplication.getDatabase();
                        // An empty stored string gives a null market without touching the cache,
                        // so later calls read the preferences again.
                        if (preferences.getString("CURRENT_MARKET_V7").length() == 0) {
                            market = null;
                            break loadMarket;
                        }
                        String json = preferences.getString("CURRENT_MARKET_V7");
                        market = new com.google.gson.Gson().fromJson(json, Market.class);
                        BrandRepository.market = market;
                        break loadMarket;
                    } catch (Exception e) {
                        BrandRepository.market = null;
                    }
                }
                market = BrandRepository.market;
            }
            String marketId;
            // A missing market or a market without an id gives an empty id, so the path becomes
            // ".../markets//flipbooks/<id>".
            if (market == null || (marketId = market.getId()) == null) {
                marketId = "";
            }
            FlipbookBannerCallback flipbookLoadedHandler = new FlipbookBannerCallback(productsActivity);
            StringBuilder builder = new StringBuilder();
            builder.append(ApiClient.baseUrl).append("/markets/").append(marketId).append("/flipbooks/");
            HttpRequestsKt.storedTokenRequest(builder.append(flipbookId).toString(), Method.GET, null, null).response(
                    new FlipbookResponseHandler(flipbookLoadedHandler));
        }
        return kotlin.Unit.INSTANCE;
    }
}
