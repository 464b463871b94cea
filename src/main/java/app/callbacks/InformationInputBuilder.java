package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import unnamed.StringBuilderOutline;

/**
 * Sets up the document input; its hint and error message are both built from the activity's
 * document label.
 */
public final class InformationInputBuilder extends td.j_2 implements sd.l_2 {
    public final InformationActivity activity;
    public InformationInputBuilder(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Object f(Object p1) {
        u1.a field = (u1.a)p1;
        a0.d.g(field, "$this$input");
        
        field.g().b_4 = a0.d.m("Digite seu ", InformationActivity.getDocumentLabel(activity));
        
        // Example: with a label "CPF" the message is "Esse CPF não é válido".
        field.e(StringBuilderOutline.newStringBuilder("Esse ").append(InformationActivity.getDocumentLabel(activity)).append(" não é válido").toString(), InformationValidator.INSTANCE);

        return id.n_2.a;
    }
}
