package app.callbacks;

public final class FormBuilderConfigurator extends td.j_2 implements sd.l_2 {

    public static final FormBuilderConfigurator INSTANCE = new FormBuilderConfigurator();

    public FormBuilderConfigurator() {
        super(1);
    }

    /**
     * Hands the shared NegatedFlagCheck and EmailFieldRule instances to the builder; no new rules
     * are made per call.
     */
    @Override
    public Object f(Object obj) {
        t1.c_2 formBuilder = (u1.a) obj;
        formBuilder.b(NegatedFlagCheck.INSTANCE, EmailFieldRule.INSTANCE);
        return id.n_2.a;
    }
}
