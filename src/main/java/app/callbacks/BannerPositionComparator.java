/*
 * Orders Banner objects by ascending position using Kotlin's compareValues, which sorts a null
 * position before any non-null one.
 */
package app.callbacks;

import com.caltanor.core.model.Banner;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class BannerPositionComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((Banner) first).getPosition(), ((Banner) second).getPosition());
    }
}
