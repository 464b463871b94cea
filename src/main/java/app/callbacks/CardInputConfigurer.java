package app.callbacks;

/**
 * Applies card validation built from the two CVV flags, together with the shared CVV field
 * configurer.
 */
public final class CardInputConfigurer extends td.j_2 implements sd.l_2 {
    public final boolean cvvEnabled;
    public final boolean cvvRequired;

    public CardInputConfigurer(boolean z, boolean z2) {
        super(1);
        this.cvvEnabled = z;
        this.cvvRequired = z2;
    }

    @Override
    public Object f(Object obj) {
        t1.c_2 inputField = (u1.a) obj;
        a0.d.g(inputField, "$this$input");
        inputField.b(new CardValidationConfigurer(this.cvvEnabled, this.cvvRequired), CvvFieldConfigurer.instance);
        return id.n_2.a;
    }
}
