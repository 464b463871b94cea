package app.delivery;

import android.widget.Toast;

import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Outcome of the survey answers (error text or null): thanks, then the survey closes as its close
 * button would; an error leaves it open.
 */
public final class SurveySubmitCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final SurveyDialog dialog;

    public SurveySubmitCallback(SurveyDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(String error) {
        if (error == null) {
            Toast.makeText(dialog.context, R.string.survey_thanks, Toast.LENGTH_LONG).show();
            if (dialog.onClose != null) dialog.onClose.invoke();
            dialog.dismiss();
        } else {
            Toast.makeText(dialog.context, dialog.context.getString(R.string.survey_error, error), Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }
}
