/*
 * Handles the parsed home recommendation response. With no error it fires a GET for each image URL
 * and replaces RecommendationManager.impulseRecommendations with the received list. When product
 * ids exist, it then requests the matching products for the market and passes the result to the
 * caller's callback. With an error, or with no ids, the callback gets an empty list.
 */
package app.brand;

import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.caltanor.core.model.mixes.Mix;

import java.util.ArrayList;
import java.util.List;

import api.MixesResponseHandler;
import com.github.kittinunf.fuel.FuelKt;
import com.github.kittinunf.fuel.core.Method;
import http.HttpRequestsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import services.ApiClient;

public final class RecommendationsResponseHandler extends Lambda<Unit> implements Function3<List<? extends ImpulseRecommendation>, List<? extends String>, String, Unit> {
    public final Function2<List<Mix>, String, Unit> callBack;
    public final String marketId;

    public RecommendationsResponseHandler(Function2<? super List<Mix>, ? super String, Unit> callBack, String marketId) {
        super(3);
        this.callBack = (Function2<List<Mix>, String, Unit>) (Function2) callBack;
        this.marketId = marketId;
    }

    @Override
    public Unit invoke(List<? extends ImpulseRecommendation> impulseRecs, List<? extends String> imagesList, String error) {
        if (error == null) {
            int[] productIds = null;
            if (imagesList != null) {
                for (String imageUrl : imagesList) {
                    // Responses go to DefaultCallback and are not waited on; the product request
                    // below is sent without waiting for them.
                    FuelKt.httpGet(imageUrl, null).response(DefaultCallback.INSTANCE);
                }
            }

            if (impulseRecs != null) {
                ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(impulseRecs, 10));
                for (ImpulseRecommendation impulseRecommendation : impulseRecs) {
                    // Each product id string must parse as an int, or NumberFormatException leaves
                    // this method before the shared list is touched.
                    ids.add(Integer.valueOf(Integer.parseInt(impulseRecommendation.getProductId())));
                }
                productIds = CollectionsKt.toIntArray(ids);
            }
            int[] elements = productIds == null ? new int[0] : productIds;

            // Cleared and refilled in place, so anyone holding the list sees the new contents; a
            // null list leaves it empty.
            RecommendationManager.impulseRecommendations.clear();
            List recommendations = impulseRecs == null ? CollectionsKt.emptyList() : impulseRecs;
            RecommendationManager.impulseRecommendations.addAll(recommendations);
            if (!(elements.length == 0)) {
                // Ask the backend for the recommended products matching these ids
                String url = ApiClient.baseUrl + "/markets/" + marketId + "/crm_recommendations_for_you";
                String cpf = UserSession.cpf;
                Integer customerId = UserProfile.Companion.load().getId();
                Pair[] pairs = new Pair[3];
                // Joined with commas and no limit, so ids 12 and 34 give 12,34.
                String joinedIds = ArraysKt.joinToString(elements, ",", "", "", -1, "...", null);
                pairs[0] = new Pair<>("product_ids", joinedIds);
                pairs[1] = new Pair<>("cpf", cpf);
                pairs[2] = new Pair<>("customer_id", customerId);
                // The callback is handed to MixesResponseHandler unwrapped, with no
                // MixesCacheCallback, so this path does not go through the section cache callback.
                HttpRequestsKt.storedTokenRequest(url, Method.GET, null, (List) CollectionsKt.listOf(pairs)).response(new MixesResponseHandler(callBack));
            } else {
                // Error is null on this branch, so the caller gets an empty list and null.
                callBack.invoke(CollectionsKt.emptyList(), error);
            }
        } else {
            callBack.invoke(CollectionsKt.emptyList(), error);
        }
        return Unit.INSTANCE;
    }
}
