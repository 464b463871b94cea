package app.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.views.SpinnerView;

/**
 * Runs after a next-page load. It hides the spinner, scrolls two items past the trigger position,
 * and releases the loading flag.
 */
public final class OffersLoadMoreTask extends td.j_2 implements sd.a {
    public final ClubOffersFragment fragment;
    public final int position;

    public OffersLoadMoreTask(ClubOffersFragment fragment, int position) {
        super(0);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Object invoke() {
        ((SpinnerView) fragment.viewBinding.fourth).setVisibility(View.GONE);
        ((RecyclerView) fragment.viewBinding.fifth).invalidate();
        ((RecyclerView) fragment.viewBinding.fifth).g0(this.position + 2);
        // Cleared last. Until this task runs, OffersScrollListener requests no further pages.
        fragment.loadingMore = false;
        return id.n_2.a;
    }
}
