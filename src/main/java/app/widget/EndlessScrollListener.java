package app.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll brings the last visible item within
 * visibleThreshold items of the end of the list.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final int visibleThreshold;
    public final GridLayoutManager layoutManager;

    public EndlessScrollListener(int visibleThreshold, GridLayoutManager layoutManager) {
        this.visibleThreshold = visibleThreshold;
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int position);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (dy > 0 && lastVisible + visibleThreshold >= layoutManager.getItemCount()) {
            onLoadMore(lastVisible);
        }
    }
}
