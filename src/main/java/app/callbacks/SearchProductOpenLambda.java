/*
 * Opens the product detail screen for a mix picked from search results, given as (mix, position).
 * It builds an explicit intent to ProductDetailActivity carrying the mix, its list position, a
 * category with id 1 and an empty name, and the SEARCHING origin. It then starts that intent from
 * the captured search activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.caltanor.core.activities.ProductDetailActivity;
import com.caltanor.core.activities.ProductsSearchActivity;
import com.caltanor.core.enums.OrderItemOrigin;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.mixes.Mix;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchProductOpenLambda extends Lambda implements Function2 {
    public final ProductsSearchActivity activity;

    public SearchProductOpenLambda(ProductsSearchActivity productsSearchActivity) {
        super(2);
        this.activity = productsSearchActivity;
    }

    @Override
    public Object invoke(Object mixObject, Object positionObject) {
        Mix mix = (Mix) mixObject;
        // The position arrives boxed as a Number, so any numeric type is accepted and narrowed to
        // int.
        int position = ((Number) positionObject).intValue();
        Intrinsics.checkNotNullParameter(mix, "mix");
        Activity context = this.activity;
        Objects.requireNonNull(context);
        // A new category is built on every call and passed in the extras under "category".
        Category category = new Category(1, "", null, null, null, false, null);
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("mix", mix);
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        intent.putExtra("origin", OrderItemOrigin.SEARCHING);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
