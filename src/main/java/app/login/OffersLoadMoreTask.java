/*
 * Ends a load-more step on ClubOffersFragment. It hides the bottom loading indicator, redraws the
 * recycler, scrolls near the given position, and clears loadingMore so OffersScrollListener, which
 * creates it, can ask for another page.
 */
package app.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OffersLoadMoreTask extends Lambda implements Function0 {
    public final ClubOffersFragment fragment;
    public final int position;

    public OffersLoadMoreTask(ClubOffersFragment fragment, int position) {
        super(0);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Object invoke() {
        fragment.viewBinding.loadingOffersIndicator.setVisibility(View.GONE);
        fragment.viewBinding.offersRecyclerView.invalidate();
        // Scrolls two items past the position passed in; for example, position 18 scrolls to item
        // 20.
        fragment.viewBinding.offersRecyclerView.scrollToPosition(this.position + 2);
        fragment.loadingMore = false;
        return Unit.INSTANCE;
    }
}
