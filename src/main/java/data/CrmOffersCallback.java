package data;

import com.caltanor.core.model.crm.OfferCRM;

import java.util.List;

import app.brand.MixesCacheCallback;
import app.brand.RecommendationManager;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The user's CRM offers arrived ("Para você"): each becomes a one-product mix through
 * RecommendationManager.loadCrmOffers. An error gives an empty list with the error.
 */
public final class CrmOffersCallback extends Lambda<Unit> implements Function2<List<OfferCRM>, String, Unit> {
    public final MixesCacheCallback callBack;

    public CrmOffersCallback(MixesCacheCallback callBack) {
        super(2);
        this.callBack = callBack;
    }

    @Override
    public Unit invoke(List<OfferCRM> offers, String error) {
        if (error == null) {
            RecommendationManager.INSTANCE.loadCrmOffers(offers == null ? CollectionsKt.emptyList() : offers, callBack);
        } else {
            callBack.invoke(CollectionsKt.emptyList(), error);
        }
        return Unit.INSTANCE;
    }
}
