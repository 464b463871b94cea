package app.callbacks;

public final class SurnameInputConfigurer extends td.j_2 implements sd.l_2 {
    public static final SurnameInputConfigurer INSTANCE = new SurnameInputConfigurer();

    public SurnameInputConfigurer() {
        super(1);
    }

    /**
     * Sets the prompt text on the surname input. No validation rule is added here.
     */
    @Override
    public final Object f(Object surek) {
        u1.a surek2 = (u1.a) surek;
        a0.d.g(surek2, "$this$input");
        surek2.g().b_4 = "Digite seu sobrenome";
        return id.n_2.a;
    }
}
