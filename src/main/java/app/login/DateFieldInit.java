package app.login;

public final class DateFieldInit extends td.j_2 implements sd.l_2 {
    public static final DateFieldInit INSTANCE = new DateFieldInit();

    public DateFieldInit() {
        super(1);
    }

    @Override
    public Object f(Object p1) {
        u1.a input = (u1.a) p1;
        a0.d.g(input, "$this$input");
        // Attaches DateFieldValidator with the "enter a valid date" message. No prompt text is
        // set.
        input.e("Digite uma data válida", DateFieldValidator.INSTANCE);
        return id.n_2.a;
    }
}
