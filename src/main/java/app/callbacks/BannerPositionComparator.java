package app.callbacks;

import com.caltanor.core.model.Banner;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class BannerPositionComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // Sorts ascending by position. compareValues puts a null position first.
        return ComparisonsKt.compareValues(((Banner) t).getPosition(), ((Banner) t2).getPosition());
    }
}
