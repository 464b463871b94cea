package app.callbacks;

/**
 * Sets up the phone input with a hint, two numeric settings and an invalid-number message.
 */
public final class PhoneInputBuilder extends td.j_2 implements sd.l_2 {
    public static final PhoneInputBuilder INSTANCE = new PhoneInputBuilder();
    public PhoneInputBuilder() {
        super(1);
    }
    @Override
    public Object f(Object p1) {
        u1.a field = (u1.a)p1;
        a0.d.g(field, "$this$input");
        
        field.g().b_4 = "Digite seu telefone";
        
        s1.b p3 = field.h();        
        // The settings are applied before the error message is set.
        p3.c(15);
        p3.d(16);
        p3.b_4="O telefone inserido é inválido";

        return id.n_2.a;
    }
}
