/*
 * Endless-scroll listener for the offers grid. It passes 20 to EndlessScrollListener and needs a
 * GridLayoutManager, because the cast throws otherwise. On a load-more signal, it moves the host
 * to the next page, shows the bottom indicator, and requests that page with an OffersRefreshTask.
 */
package app.login;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.EndlessScrollListener;

public final class OffersPagingListener extends EndlessScrollListener {
    public final ClubOffersFragment host;

    public OffersPagingListener(ClubOffersFragment host, RecyclerView.LayoutManager layoutManager) {
        super(20, (GridLayoutManager) layoutManager);
        this.host = host;
    }

    @Override
    public void onLoadMore(int position) {
        // loadingMore blocks repeat requests until OffersRefreshTask clears it, so fast scrolling
        // cannot skip pages.
        if(!host.loadingMore) {
            host.page += 1;
            host.viewBinding.loadingOffersIndicator.setVisibility(View.VISIBLE);
            host.loadingMore = true;
            host.loadOffersForAdapter(false, new OffersRefreshTask(this.host, position));
        }
    }
}
