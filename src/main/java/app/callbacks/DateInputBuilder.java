package app.callbacks;

/**
 * Sets up a date input whose error message shows when EditTextContentReader rejects the text.
 */
public final class DateInputBuilder extends td.j_2 implements sd.l_2 {
    public static final DateInputBuilder INSTANCE = new DateInputBuilder();
    public DateInputBuilder() {
        super(1);
    }
    @Override
    public Object f(Object p1) {
        u1.a field = (u1.a)p1;
        a0.d.g(field, "$this$input");
        
        field.e("Digite uma data válida", EditTextContentReader.INSTANCE);
        
        return id.n_2.a;
    }
}
