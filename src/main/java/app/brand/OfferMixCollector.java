/*
 * Receives the product lookup answer for one CRM offer and appends the product, or null on
 * failure, to a list shared by all collectors of the same loadCrmOffers call. The answer that
 * brings that list to the number of offers turns each non-null product into a single-product mix
 * and passes the shared mixes list to the callback.
 */
package app.brand;

import com.caltanor.core.model.crm.OfferCRM;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class OfferMixCollector extends Lambda<Unit> implements Function2<Product, String, Unit> {
    public final List<Product> products;
    public final int index;
    public final List<OfferCRM> offers;
    public final Function2<List<Mix>, String, Unit> callBack;
    public final List<Mix> mixes;

    public OfferMixCollector(List<Product> products, int index, List<OfferCRM> offers, Function2<? super List<Mix>, ? super String, Unit> callBack, List<Mix> mixes) {
        super(2);
        this.products = products;
        this.index = index;
        this.offers = offers;
        this.callBack = (Function2<List<Mix>, String, Unit>) (Function2) callBack;
        this.mixes = mixes;
    }

    @Override
    public Unit invoke(Product product, String error) {
        // A failed or null lookup adds a null placeholder, so there can be fewer mixes than offers.
        if (error == null && product != null) {
            products.add(product);
        } else {
            products.add(null);
        }

        // Once every offer has answered, wrap each collected product in its own mix
        if (products.size() == offers.size()) {
            int i = 0;
            for (Product item : products) {
                if (item == null) continue;
                // Ids count only non-null products, so answers A, null, B give mixes 0 and 1.
                mixes.add(new Mix(i, CollectionsKt.mutableListOf(new Product[]{item})));
                i++;
            }

            // The products list grows by one per answer, so the sizes are equal, and this call
            // happens, on one answer only.
            callBack.invoke(this.mixes, null);
        }
        return Unit.INSTANCE;
    }
}
