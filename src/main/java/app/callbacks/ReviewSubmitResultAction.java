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

/**
 * Result callback for sendReview: the first argument is the custom review, the second an error
 * text that is null on success.
 */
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
    public Object invoke(Object obj, Object obj2) {
        CustomReview customReview = (CustomReview) obj;
        String str = (String) obj2;
        // Dismiss the loading dialog opened by ReviewSubmitAction before handling either outcome.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        if (str == null) {
            // On success the review dialog opens with the order id and both ratings captured at
            // submit time.
            new ReviewDialog(this.activity, customReview, this.orderId, Integer.valueOf(this.rating), Integer.valueOf(this.extraRating), null).show();
        } else {
            MarketMenuActivity marketMenuActivity = this.activity;
            // The error text embeds the server message in parentheses, e.g. a message "timeout"
            // ends as "(timeout)".
            String str2 = "Ocorreram erros ao avaliar seu pedido (" + str + ')';
            Intrinsics.checkNotNullParameter(marketMenuActivity, "context");
            // Replace any toast still showing so only the latest message is visible.
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            Toast makeText = Toast.makeText(marketMenuActivity, str2, 1);
            ToastHolder.toast = makeText;
            if (makeText != null) {
                makeText.show();
            }
        }
        return Unit.INSTANCE;
    }
}
