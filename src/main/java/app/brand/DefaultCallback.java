package app.brand;

/**
 * A completion callback that ignores the request, response and result. The shared INSTANCE can be
 * used wherever no handling is needed.
 */
public final class DefaultCallback extends td.j_2 implements sd.q_2<o4.x_2, o4.b0_2, v4.a, id.n_2> {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    public DefaultCallback() {
        super(3);
    }

    @Override
    public id.n_2 b(o4.x_2 request, o4.b0_2 response, v4.a result) {
        return id.n_2.a;
    }
}
