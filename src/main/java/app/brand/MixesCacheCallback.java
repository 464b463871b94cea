package app.brand;

import com.caltanor.core.model.mixes.Mix;

import java.util.List;

import collections.ListConstants;
import functions.Function2;
import id.OptionalResult;
import lambdas.Lambda;

/**
 * Caches a fetched mix list under its section, then reports the filtered view.
 */
public final class MixesCacheCallback extends Lambda implements Function2<List<? extends Mix>, String, OptionalResult> {
    public final int sectionId;
    public final Function2<List<Mix>, String, OptionalResult> callBack;

    public MixesCacheCallback(int sectionId, Function2<? super List<Mix>, ? super String, OptionalResult> callBack) {
        super(2);
        this.sectionId = sectionId;
        this.callBack = (Function2<List<Mix>, String, OptionalResult>) (Function2) callBack;
    }

    @Override
    public OptionalResult invoke(List<? extends Mix> mixes, String error) {
        if (error == null) {
            // The response list itself is stored, under the categoryId passed to
            // fetchMarketOffers.
            RecommendationManager.mixesBySection.put(sectionId, (List<Mix>) mixes);
            // getMixes reads currentSectionId, so the list passed on can come from a different
            // section than sectionId.
            callBack.invoke(RecommendationManager.INSTANCE.getMixes(), null);
        } else {
            callBack.invoke(ListConstants.EMPTY, error);
        }
        return OptionalResult.INSTANCE;
    }
}
