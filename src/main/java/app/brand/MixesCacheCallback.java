/*
 * Caches a successful fetch in RecommendationManager.mixesBySection under its section id, then
 * gives the caller the manager's filtered, sorted view; on error the caller gets an empty list and
 * the error.
 */
package app.brand;

import com.caltanor.core.model.mixes.Mix;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MixesCacheCallback extends Lambda<Unit> implements Function2<List<? extends Mix>, String, Unit> {
    public final int sectionId;
    public final Function2<List<Mix>, String, Unit> callBack;

    public MixesCacheCallback(int sectionId, Function2<? super List<Mix>, ? super String, Unit> callBack) {
        super(2);
        this.sectionId = sectionId;
        this.callBack = (Function2<List<Mix>, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(List<? extends Mix> mixes, String error) {
        if (error == null) {
            RecommendationManager.mixesBySection.put(sectionId, (List<Mix>) mixes);
            // The view is chosen by currentSectionId, not by sectionId, so it holds the list just
            // stored only when both name the same key.
            callBack.invoke(RecommendationManager.INSTANCE.getMixes(), null);
        } else {
            callBack.invoke(CollectionsKt.emptyList(), error);
        }
        return Unit.INSTANCE;
    }
}
