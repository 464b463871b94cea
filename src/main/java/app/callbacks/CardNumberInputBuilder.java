package app.callbacks;

/**
 * Sets up the card-number input: a hint, plus two conditional setups that depend on both flags.
 */
public final class CardNumberInputBuilder extends td.j_2 implements sd.l_2 {
    public final boolean flag1;
    public final boolean flag2;
    public CardNumberInputBuilder(boolean first, boolean second) {
        super(1);
        this.flag1 = first;
        this.flag2 = second;
    }
    @Override
    public Object f(Object p1) {
        u1.a field = (u1.a)p1;
        a0.d.g(field, "$this$input");
        
        field.g().b_4 = "Digite o número do cartão";
        
        // Each setup receives the same two flags.
        field.b(new NegatedAndLambda(flag1, flag2), CardNumberValidationConfigurator.INSTANCE);
        field.b(new NeitherFlagCheck(flag1, flag2), NeitherFlagConfigurator.INSTANCE);
        
        return id.n_2.a;
    }
}
