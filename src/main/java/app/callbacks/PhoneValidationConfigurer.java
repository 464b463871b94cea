package app.callbacks;

import functions.Action1;
import lambdas.ArityFunction;
import results.OptionalResult;
import runtime.Checks;
import validation.FieldConfig;
import validation.input.FormBuilder;

/**
 * Stateless, so one shared INSTANCE serves every form.
 */
public final class PhoneValidationConfigurer extends ArityFunction implements Action1 {
    public static final PhoneValidationConfigurer INSTANCE = new PhoneValidationConfigurer();

    public PhoneValidationConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        FormBuilder formBuilder = (FormBuilder) obj;
        Checks.checkParameter(formBuilder, "$this$conditional");
        FieldConfig field = formBuilder.field();
        // Phone values outside 15 to 16 characters fail validation and show errorMessage.
        field.minLength(15);
        field.maxLength(16);
        field.errorMessage = "O telefone inserido é inválido";
        return OptionalResult.UNIT;
    }
}
