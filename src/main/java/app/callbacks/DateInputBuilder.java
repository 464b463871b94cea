package app.callbacks;

/**
 * Sets up a date input whose error message shows when DateInputValidator rejects the text.
 */
public final class DateInputBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final DateInputBuilder INSTANCE = new DateInputBuilder();
    public DateInputBuilder() {
        super(1);
    }
    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField field = (com.afollestad.vvalidator.field.input.InputField)fieldArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "field");
        
        field.assertion("Digite uma data válida", DateInputValidator.INSTANCE);
        
        return kotlin.Unit.INSTANCE;
    }
}
