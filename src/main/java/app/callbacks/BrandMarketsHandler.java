/*
 * Receives the markets list for the brand info screen. On an error or a null list it shows a long
 * toast and replaces any toast kept in ToastHolder. Otherwise it replaces the activity's markets
 * with the new list and builds a spinner adapter from their names. It then sets
 * BrandMarketSelectionListener on the spinner.
 */
package app.callbacks;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltanor.core.activities.BrandInfoActivity;
import com.caltanor.core.model.SimplifiedMarket;

import java.util.ArrayList;
import java.util.List;

import caltanor.fgl.com.donadecasa.databinding.BrandInfoActivityBinding;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;
import services.ToastHolder;

public final class BrandMarketsHandler extends Lambda implements Function2 {
    public final BrandInfoActivity activity;

    public BrandMarketsHandler(BrandInfoActivity brandInfoActivity) {
        super(2);
        this.activity = brandInfoActivity;
    }

    @Override
    public Object invoke(Object marketsArg, Object errorArg) {
        List markets = (List) marketsArg;
        String error = (String) errorArg;
        // A null list counts as a failure even when there is no error. The message then ends right
        // after the prefix, because a null error is replaced by "".
        if (error != null || markets == null) {
            BrandInfoActivity context = this.activity;
            String message = Intrinsics.stringPlus("Erro ao carregar os mercados. ", error == null ? "" : error);
            Intrinsics.checkNotNullParameter(context, "context");
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            // The previous toast is cancelled so only the latest error shows.
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        } else {
            // Cleared before addAll, so the list is replaced rather than appended and a repeated
            // load does not duplicate entries. An empty list leaves the spinner empty.
            this.activity.markets.clear();
            this.activity.markets.addAll(markets);
            BrandInfoActivity activity = this.activity;
            Iterable marketIterable = activity.markets;
            // The initial capacity is the collection's size, or 10 if the iterable is not a
            // Collection.
            ArrayList marketNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(marketIterable, 10));
            // Names are added in the order of the markets list, so spinner position i names market
            // i; for example, position 2 shows the third market.
            for (SimplifiedMarket simplifiedMarket : (Iterable<SimplifiedMarket>) marketIterable) {
                marketNames.add(simplifiedMarket.getName());
            }
            ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.spaced_spinner_item, marketNames);
            BrandInfoActivityBinding brandInfoBinding = activity.binding;
            if (brandInfoBinding != null) {
                // The adapter is set before the listener. A missing binding throws Kotlin's
                // uninitialized-property exception, after the markets list has already been
                // replaced.
                brandInfoBinding.marketsSpinner.setAdapter(adapter);
                brandInfoBinding = activity.binding;
                if (brandInfoBinding != null) {
                    brandInfoBinding.marketsSpinner.setOnItemSelectedListener(new BrandMarketSelectionListener(activity));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
