package app.callbacks;

public final class FormBuilderConfigurator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final FormBuilderConfigurator INSTANCE = new FormBuilderConfigurator();

    public FormBuilderConfigurator() {
        super(1);
    }

    /**
     * Hands the shared NegatedFlagCheck and EmailFieldRule instances to the builder; no new rules
     * are made per call.
     */
    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.FormField formBuilder = (com.afollestad.vvalidator.field.input.InputField) fieldArg;
        formBuilder.conditional(NegatedFlagCheck.instance, EmailFieldRule.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
