package app.callbacks;

/**
 * Shared configurer that sets the CVV prompt, passes 3 and 4 to the validator, and sets its error
 * text.
 */
public final class CvvFieldConfigurer extends td.j_2 implements sd.l_2 {

    public static final CvvFieldConfigurer instance = new CvvFieldConfigurer();

    public CvvFieldConfigurer() {
        super(1);
    }

    @Override
    public Object f(Object obj) {
        u1.a formBuilder = (u1.a) obj;
        a0.d.g(formBuilder, "$this$conditional");
        formBuilder.g().b_4 = "Digite o CVV";
        s1.b validator = formBuilder.h();
        validator.c(3);
        validator.d(4);
        validator.b_4 = "O CVV digitado é inválido";
        return id.n_2.a;
    }
}
