/*
 * Handles the cart screen's recommendation result (list, impression URLs, error). On success it
 * sends a GET to each impression URL. It then finds the current market and turns each
 * recommendation's product id into an int. Next it requests the market's crm_recommended_items
 * with those ids, the session CPF and the stored customer id. The response goes through
 * MixesResponseHandler into an ImpulseMixesHandler, which holds the recommendations, onComplete
 * and the activity. On error it closes the shared dialog and calls onComplete at once.
 */
package app.callbacks;

import android.app.Dialog;

import com.caltanor.core.activities.CartActivity;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.impulse.ImpulseRecommendation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.brand.UserSession;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import services.ApiClient;
import api.MixesResponseHandler;

public final class CartRecommendationsCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final CartActivity activity;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onComplete;

    public CartRecommendationsCallback(CartActivity cartActivity, kotlin.jvm.functions.Function0<kotlin.Unit> onComplete) {
        super(3);
        this.activity = cartActivity;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(Object recommendationsArg, Object impressionUrlsArg, Object errorArg) {
        String marketId;
        Market market;
        List list = (List) recommendationsArg;
        List<String> impressionUrls = (List) impressionUrlsArg;
        String error = (String) errorArg;
        // A null error means success; any non-null error skips every network step and goes to the
        // dialog-dismiss branch.
        if (error == null) {
            if (impressionUrls != null) {
                // Each impression ping is fired independently, and its response goes to
                // DefaultCallback, so nothing here waits on or checks it.
                for (String impressionUrl : impressionUrls) {
                    com.github.kittinunf.fuel.FuelKt.httpGet(impressionUrl, null).response(app.brand.DefaultCallback.INSTANCE);
                }
            }
            CartActivity cartActivity = this.activity;
            // A null list falls back to an empty list, so the steps below always get a list.
            List recommendations = list == null ? null : kotlin.collections.CollectionsKt.toList(list);
            if (recommendations == null) {
                recommendations = kotlin.collections.CollectionsKt.emptyList();
            }
            kotlin.jvm.functions.Function0<kotlin.Unit> onComplete = this.onComplete;
            Objects.requireNonNull(cartActivity);
            // Uses the cached market, otherwise restores it from the stored JSON
            loadMarket: {
                if (BrandRepository.market == null) {
                    try {
                        PreferencesStore preferencesStore = app.locator.CaltanorApplication.getDatabase();
                        // An empty stored string means no market was saved: market stays null and
                        // the cache is left unset, so the next call reads preferences again.
                        if (preferencesStore.getString("CURRENT_MARKET_V7").length() == 0) {
                            market = null;
                            break loadMarket;
                        }
                        String json = preferencesStore.getString("CURRENT_MARKET_V7");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jp");
                        market = new com.google.gson.Gson().fromJson(json, Market.class);
                        BrandRepository.market = market;
                        break loadMarket;
                    } catch (Exception unused) {
                        // A read or JSON parse failure clears the cache, so the assignment below
                        // yields a null market.
                        BrandRepository.market = null;
                    }
                }
                market = BrandRepository.market;
            }
            // A missing market or id gives an empty marketId, which makes the path
            // "/markets//crm_recommended_items".
            if (market == null || (marketId = market.getId()) == null) {
                marketId = "";
            }
            ArrayList<Integer> idList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(recommendations, 10));
            Iterator iterator = recommendations.iterator();
            while (iterator.hasNext()) {
                // Each productId must parse as an int; a non-numeric or null id throws
                // NumberFormatException out of invoke before any request is sent. Example: ids
                // "12" and "7" give [12, 7].
                idList.add(Integer.valueOf(Integer.parseInt(((ImpulseRecommendation) iterator.next()).getProductId())));
            }
            int[] productIds = kotlin.collections.CollectionsKt.toIntArray(idList);
            ApiClient apiClient = ApiClient.INSTANCE;
            ImpulseMixesHandler impulseMixesHandler = new ImpulseMixesHandler(recommendations, onComplete, cartActivity);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(marketId, "marketId");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productIds, "ids");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(impulseMixesHandler, "callBack");
            String url = ApiClient.baseUrl + "/markets/" + marketId + "/crm_recommended_items";
            String cpf = UserSession.cpf;
            Integer customerId = UserProfile.Companion.load().getId();
            kotlin.Pair<String, Object>[] params = new kotlin.Pair[3];
            // Comma-joined with no prefix, postfix or truncation (limit -1): [12, 7] gives "12,7",
            // and an empty list gives "".
            String joinedIds = kotlin.collections.ArraysKt.joinToString(productIds, ",", "", "", -1, "...", null);
            params[0] = new kotlin.Pair<>("product_ids", joinedIds);
            params[1] = new kotlin.Pair<>("cpf", cpf);
            params[2] = new kotlin.Pair<>("customer_id", customerId);
            // GET using the stored token with the three pairs as parameters; MixesResponseHandler
            // passes the parsed mixes to impulseMixesHandler.
            HttpRequestsKt.storedTokenRequest(url, com.github.kittinunf.fuel.core.Method.GET, null, kotlin.collections.CollectionsKt.listOf(params)).response(new MixesResponseHandler(impulseMixesHandler));
        } else {
            // The error path still closes any showing progress dialog and calls onComplete, so the
            // caller is never left waiting.
            Dialog dialog = DialogHolder.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog = DialogHolder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            this.onComplete.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
