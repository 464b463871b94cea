package app.brand;

import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.caltanor.core.model.mixes.Mix;

import java.util.ArrayList;
import java.util.List;

import api.AnalyticsTracker;
import api.RecommendationsForYouHandler;
import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.ListConstants;
import common.AppUtils;
import functions.Function2;
import functions.Function3;
import http.HttpRequestsKt;
import http.RequestExecutor;
import id.KeyValuePair;
import id.OptionalResult;
import images.UrlBuilder;
import lambdas.Lambda;
import text.StringConcat;

/**
 * Handles the home recommendations response. It prefetches the images, stores the impulse
 * recommendations, then requests the matching products for the market.
 */
public final class RecommendationsResponseHandler extends Lambda implements Function3<List<? extends ImpulseRecommendation>, List<? extends String>, String, OptionalResult> {
    public final Function2<List<Mix>, String, OptionalResult> callBack;
    public final String marketId;

    public RecommendationsResponseHandler(Function2<? super List<Mix>, ? super String, OptionalResult> callBack, String marketId) {
        super(3);
        this.callBack = (Function2<List<Mix>, String, OptionalResult>) (Function2) callBack;
        this.marketId = marketId;
    }

    @Override
    public OptionalResult invoke(List<? extends ImpulseRecommendation> impulseRecs, List<? extends String> imagesList, String error) {
        if (error == null) {
            int[] productIds = null;
            if (imagesList != null) {
                for (String imageUrl : imagesList) {
                    // Prefetches each image. The results go to DefaultCallback and are not
                    // awaited.
                    UrlBuilder.create(imageUrl, null, 1).enqueue(DefaultCallback.INSTANCE);
                }
            }

            if (impulseRecs != null) {
                ArrayList<Integer> ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(impulseRecs, 10));
                for (ImpulseRecommendation impulseRecommendation : impulseRecs) {
                    // A product id that is not numeric throws NumberFormatException out of invoke,
                    // and the callback is not called.
                    ids.add(Integer.valueOf(Integer.parseInt(impulseRecommendation.getProductId())));
                }
                productIds = CollectionUtils2.toIntArray(ids);
            }
            int[] elements = productIds == null ? new int[0] : productIds;

            // The shared list is emptied and refilled in place rather than replaced. A null result
            // leaves it empty.
            RecommendationManager.impulseRecommendations.clear();
            List recommendations = impulseRecs == null ? ListConstants.EMPTY : impulseRecs;
            RecommendationManager.impulseRecommendations.addAll(recommendations);
            if (!(elements.length == 0)) {
                // Ask the backend for the recommended products matching these ids
                String url = StringConcat.concat(new StringBuilder(), AnalyticsTracker.baseUrl, "/markets/", marketId, "/crm_recommendations_for_you");
                String cpf = UserSession.USER_CPF;
                Integer customerId = UserProfile.Companion.getAuthenticatedUserProfile().getId();
                KeyValuePair[] pairs = new KeyValuePair[3];
                // For example, ids 12, 7 and 30 are joined as "12,7,30".
                String joinedIds = ArrayUtils.joinToString(elements, ",", null, null, 0, null, null, 62);
                pairs[0] = new KeyValuePair<>("product_ids", joinedIds);
                pairs[1] = new KeyValuePair<>("cpf", cpf);
                pairs[2] = new KeyValuePair<>("customer_id", customerId);
                RequestExecutor.execute(HttpRequestsKt.storedTokenRequestWithDefaults(url, null, null, AppUtils.mapOf(pairs), 3), new RecommendationsForYouHandler(callBack));
            } else {
                // Here error is null, so no recommended ids yields an empty list with no error.
                callBack.invoke(ListConstants.EMPTY, error);
            }
        } else {
            callBack.invoke(ListConstants.EMPTY, error);
        }
        return OptionalResult.INSTANCE;
    }
}
