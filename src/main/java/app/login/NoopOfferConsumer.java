/*
 * Accepts an OfferCRM and only checks that it is not null before returning Unit. A null argument
 * throws, a value of another type fails the cast, and any offer is otherwise ignored.
 */
package app.login;

import com.caltanor.core.model.crm.OfferCRM;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopOfferConsumer extends Lambda implements Function1 {
    public static final NoopOfferConsumer INSTANCE = new NoopOfferConsumer();

    public NoopOfferConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((OfferCRM)it, "it");
        return Unit.INSTANCE;
    }
}
