/*
 * Runs once a pushed order has been rated. It puts a non-cancelable dialog in the shared
 * DialogHolder slot and requests the market's custom review from ApiClient. The reply closes that
 * dialog and picks an error toast, the survey or a thank-you toast. The reply reads
 * DialogHolder.dialog again instead of keeping a local, so whichever dialog holds the slot then is
 * the one dismissed.
 */
package app.locator;

import android.app.Activity;
import android.widget.Toast;

import com.caltanor.core.model.UserProfile;

import app.delivery.InfoDialog;
import app.delivery.SurveyDialog;
import caltanor.fgl.com.donadecasa.R;
import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import services.ApiClient;

/**
 * After a pending order was rated from its push: loads the market's custom review behind a
 * progress dialog and opens its questions, or thanks when there are none.
 */
public final class PendingRatingCallback extends Lambda<Unit> implements Function0<Unit> {
    public final Activity activity;
    public final String marketId;
    public final String orderId;

    public PendingRatingCallback(Activity activity, String marketId, String orderId) {
        super(0);
        this.activity = activity;
        this.marketId = marketId;
        this.orderId = orderId;
    }

    @Override
    public Unit invoke() {
        DialogHolder.dialog = new InfoDialog(activity, null, 3);
        DialogHolder.dialog.setCancelable(false);
        // A finishing activity cannot show a window, so the dialog is built but not shown; the
        // request still runs.
        if (!activity.isFinishing()) DialogHolder.dialog.show();
        ApiClient.INSTANCE.getCustomReview(marketId, (review, error) -> {
            InfoDialog progress = DialogHolder.dialog;
            // isShowing covers the dialog that was never shown.
            if (progress != null && progress.isShowing()) progress.dismiss();
            if (error != null) {
                Toast.makeText(activity, activity.getString(R.string.review_error, error), Toast.LENGTH_LONG).show();
            } else if (review != null && !review.getQuestions().isEmpty()) {
                // A profile without an id is sent as customer 0.
                Integer userId = UserProfile.Companion.load().getId();
                // parseInt throws NumberFormatException when orderId is not a decimal integer,
                // such as an empty id. With a null close callback, closing the survey runs nothing
                // extra.
                new SurveyDialog(activity, review, marketId, userId != null ? userId : 0, Integer.parseInt(orderId), null).show();
            } else {
                Toast.makeText(activity, R.string.survey_thanks, Toast.LENGTH_LONG).show();
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
