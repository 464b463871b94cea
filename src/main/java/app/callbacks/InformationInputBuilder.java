/*
 * Sets up the document input on the information screen. The field must be non-empty and must pass
 * InformationValidator. Both error messages name the document kind given by
 * InformationActivity.getDocumentHint.
 */
package app.callbacks;

import com.caltanor.core.activities.InformationActivity;


public final class InformationInputBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final InformationActivity activity;
    public InformationInputBuilder(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField field = (com.afollestad.vvalidator.field.input.InputField)fieldArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "field");
        
        // The hint is read separately for each message, so both messages use the activity's hint
        // as it is at this moment.
        field.isNotEmpty().description(kotlin.jvm.internal.Intrinsics.stringPlus("Digite seu ", InformationActivity.getDocumentHint(activity)));
        
        field.assertion(new StringBuilder("Esse ").append(InformationActivity.getDocumentHint(activity)).append(" não é válido").toString(), InformationValidator.INSTANCE);

        return kotlin.Unit.INSTANCE;
    }
}
