/*
 * Starts the review flow for an order. It shows a non-cancelable info dialog stored in the shared
 * DialogHolder, then requests the market's custom review. The order id and both ratings go on to
 * ReviewSubmitResultAction, which closes that dialog and opens the review form.
 */
package app.callbacks;

import android.app.Activity;

import app.delivery.InfoDialog;
import dialogs.DialogHolder;
import services.ApiClient;
import com.caltanor.core.activities.MarketMenuActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewSubmitAction extends Lambda implements Function0 {
    public final MarketMenuActivity activity;
    public final String orderId;
    public final int rating;
    public final int extraRating;

    public ReviewSubmitAction(MarketMenuActivity marketMenuActivity, String orderId, int rating, int extraRating) {
        super(0);
        this.activity = marketMenuActivity;
        this.orderId = orderId;
        this.rating = rating;
        this.extraRating = extraRating;
    }

    @Override
    public Object invoke() {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "context");
        // The dialog is stored before the finishing check, so the holder is replaced even when the
        // dialog is not shown. The result callback closes it only if it is showing.
        DialogHolder.dialog = new InfoDialog(activity, null, 3);
        DialogHolder.dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            InfoDialog infoDialog = DialogHolder.dialog;
            if (infoDialog != null) {
                infoDialog.show();
            }
        }
        ApiClient.INSTANCE.getCustomReview(app.brand.BrandRepository.getMarket().getId(), new ReviewSubmitResultAction(this.activity, this.orderId, this.rating, this.extraRating));
        return Unit.INSTANCE;
    }
}
