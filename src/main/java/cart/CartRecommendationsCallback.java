package cart;

import app.cart.CartManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * The recommendations for the restored cart's products answered (or failed): the cart counts as
 * loaded and onDone runs.
 */
public final class CartRecommendationsCallback extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    public final CartManager cart;
    public final Function0<Unit> onDone;

    public CartRecommendationsCallback(CartManager cart, Function0<Unit> onDone) {
        super(3);
        this.cart = cart;
        this.onDone = onDone;
    }

    @Override
    public Unit invoke(Object recommendations, Object imageUrls, Object error) {
        onDone.invoke();
        return Unit.INSTANCE;
    }
}
