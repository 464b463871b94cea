package app.login;

import com.caltanor.core.model.crm.OfferCRM;

/**
 * Does nothing with the offer. The shared INSTANCE holds no state.
 */
public final class NoopOfferConsumer extends td.j_2 implements sd.l_2 {
    public static final NoopOfferConsumer INSTANCE = new NoopOfferConsumer();

    public NoopOfferConsumer() {
        super(1);
    }

    @Override
    public Object f(Object it) {
        a0.d.g((OfferCRM)it, "it");
        return id.n_2.a;
    }
}
