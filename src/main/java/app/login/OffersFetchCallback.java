/*
 * Handles an offers result for ClubOffersFragment. It hides the loading indicator. On success, it
 * passes the offers and the products gathered from every mix to the fragment and refreshes the
 * adapter. On error, it shows a long toast with the error text. The third result argument is
 * ignored, and CustomerPropzCallback uses this class for the first page.
 */
package app.login;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;

public final class OffersFetchCallback extends Lambda implements Function4 {
    public final ClubOffersFragment host;

    public OffersFetchCallback(ClubOffersFragment host) {
        super(4);
        this.host = host;
    }

    @Override
    public Object invoke(Object offersResult, Object mixesResult, Object extraResult, Object errorResult) {
        List offers = (List) offersResult;
        List<Mix> mixes = (List<Mix>) mixesResult;
        String error = (String) errorResult;
        // Hidden before branching, so the spinner goes away on success and on error.
        this.host.viewBinding.activityIndicator.setVisibility(View.GONE);

        if(error == null) {
            // A null list is skipped, so the fragment keeps whatever it showed before.
            if(offers != null) ClubOffersFragment.showOffers(this.host, offers);
            if(mixes != null) {
                ArrayList<Product> products = new ArrayList<>();
                // Products from all mixes are joined in mix order; for example, mixes with 2 and 3
                // products give a list of 5.
                for(Mix mix: mixes) CollectionsKt.addAll(products, mix.getProducts());
                ClubOffersFragment.showProducts(this.host, products);
            }
            RecyclerView.Adapter adapter = this.host.viewBinding.offersRecyclerView.getAdapter();
            // Runs even when both lists were null, which redraws whatever the adapter already
            // holds.
            if(adapter != null) adapter.notifyDataSetChanged();
        } else {
            // requireActivity throws if the fragment has been detached by the time an error
            // arrives.
            Context context = this.host.requireActivity();
            // The server's error text is shown inside the message.
            String message = "Ocorreram erros ao carregar as ofertas (" + error + ")";
            // only one toast is kept on screen at a time
            Toast previous = ToastHolder.toast;
            if(previous != null) previous.cancel();
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            // Kept so the next error toast, from here or from OffersLoadCallback, can cancel this
            // one.
            ToastHolder.toast = toast;
            if(toast != null) toast.show();
        }

        return Unit.INSTANCE;
    }
}
