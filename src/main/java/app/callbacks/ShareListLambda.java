/*
 * Shares a product list as text from a ProductListDetailActivity. It resolves the current market
 * from the BrandRepository cache, or else from the JSON saved under CURRENT_MARKET_V7. It formats
 * list_share_text with the market name, the app name and the configured application id. It then
 * opens the system chooser for an ACTION_SEND text/plain intent carrying that text as both subject
 * and body.
 */
package app.callbacks;

import android.content.Intent;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.locator.AppConfigHolder;
import app.locator.CaltanorApplication;
import app.locator.CaltanorCoreConfig;
import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.model.Market;
import caltanor.fgl.com.donadecasa.R;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareListLambda extends Lambda implements Function0 {
    public final ProductListDetailActivity activity;

    public ShareListLambda(ProductListDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ProductListDetailActivity productListDetailActivity = activity;
        Market market = BrandRepository.market;
        if (market == null) {
            // A blank stored value leaves market null, and a parse failure clears the cache.
            // Either way sharing still goes ahead, with a null market name as the first format
            // argument.
            try {
                PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
                if (!(preferencesStore.getString("CURRENT_MARKET_V7").length() == 0)) {
                    String json = preferencesStore.getString("CURRENT_MARKET_V7");
                    Intrinsics.checkNotNullParameter(json, "jp");
                    market = new Gson().fromJson(json, Market.class);
                    BrandRepository.market = market;
                }
            } catch (Exception e) {
                BrandRepository.market = null;
            }
        }
        String marketName = market != null ? market.getName() : null;
        String appName = activity.getString(R.string.app_name);
        CaltanorCoreConfig caltanorCoreConfig = AppConfigHolder.Companion.getInstance().config;
        // This throws when the app config is unset, before any intent is built.
        Intrinsics.checkNotNull(caltanorCoreConfig);

        String textoDeCompartilhamento = productListDetailActivity.getString(R.string.list_share_text, new Object[]{marketName, appName, caltanorCoreConfig.applicationId});
        Intrinsics.checkNotNullExpressionValue(textoDeCompartilhamento, "getString(R.string.list_share_text,\n                    WhiteLabelHelper.Shared.currentMarket?.name,\n                    getString(R.string.app_name),\n                    WhiteLabelHelper.currentApplicationId)");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, textoDeCompartilhamento);
        intent.putExtra(Intent.EXTRA_TEXT, textoDeCompartilhamento);

        // createChooser shows the picker each time instead of reusing a default app.
        activity.startActivity(Intent.createChooser(intent, "Compartilhe usando..."));

        return Unit.INSTANCE;
    }
}
