/*
 * Handles the custom review response for an order. The shared loading dialog is closed first. On
 * success a ReviewDialog opens with the review, the order id and both ratings. On error a long
 * toast reports the message, replacing any toast held in ToastHolder.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import app.delivery.ReviewDialog;
import dialogs.DialogHolder;
import services.ToastHolder;
import com.caltanor.core.activities.MarketMenuActivity;
import com.caltanor.core.model.customreviews.CustomReview;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewSubmitResultAction extends Lambda implements Function2 {
    public final MarketMenuActivity activity;
    public final String orderId;
    public final int rating;
    public final int extraRating;

    public ReviewSubmitResultAction(MarketMenuActivity marketMenuActivity, String orderId, int rating, int extraRating) {
        super(2);
        this.activity = marketMenuActivity;
        this.orderId = orderId;
        this.rating = rating;
        this.extraRating = extraRating;
    }

    @Override
    public Object invoke(Object reviewArg, Object errorArg) {
        CustomReview customReview = (CustomReview) reviewArg;
        String error = (String) errorArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (error == null) {
            // On success the review object is handed over without its own null check, together
            // with the order id and ratings captured when the flow started.
            new ReviewDialog(this.activity, customReview, this.orderId, Integer.valueOf(this.rating), Integer.valueOf(this.extraRating), null).show();
        } else {
            MarketMenuActivity marketMenuActivity = this.activity;
            // e.g. error timeout gives the text Ocorreram erros ao avaliar seu pedido (timeout).
            String message = "Ocorreram erros ao avaliar seu pedido (" + error + ')';
            Intrinsics.checkNotNullParameter(marketMenuActivity, "context");
            // Cancelling the old toast before showing the new one keeps error messages from
            // stacking when a review is retried.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(marketMenuActivity, message, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
