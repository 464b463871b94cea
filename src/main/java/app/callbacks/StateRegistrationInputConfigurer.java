package app.callbacks;

public final class StateRegistrationInputConfigurer extends td.j_2 implements sd.l_2 {
    public static final StateRegistrationInputConfigurer INSTANCE = new StateRegistrationInputConfigurer();

    public StateRegistrationInputConfigurer() {
        super(1);
    }

    /**
     * Sets the prompt text for the state registration field inside a conditional block. No other
     * rule is added here.
     */
    @Override
    public final Object f(Object rgek) {
        u1.a rgek2 = (u1.a) rgek;
        a0.d.g(rgek2, "$this$conditional");
        rgek2.g().b_4 = "Digite sua inscrição estadual";
        return id.n_2.a;
    }
}
