package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.ProductsSearchActivity;

/**
 * Paging of the search results: scrolling down to the last cell asks for the next page of the
 * typed text, one request at a time.
 */
public final class ProductScrollListener extends RecyclerView.OnScrollListener {
    public final ProductsSearchActivity activity;
    public final RecyclerView.LayoutManager layoutManager;

    public ProductScrollListener(ProductsSearchActivity activity, RecyclerView.LayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (dy > 0 && !activity.isLoading && last >= layoutManager.getItemCount() - 1) {
            activity.isLoading = true;
            activity.currentPage++;
            activity.search(activity.binding.searchEditText.getText().toString(), activity.currentPage);
        }
    }
}
