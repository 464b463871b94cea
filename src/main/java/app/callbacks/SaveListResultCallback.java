/*
 * Reports the result of saving a list from ProductDetailActivity with a long toast. A null error
 * shows the saved_list string resource. Otherwise the error text is embedded in a message. Both
 * paths cancel and replace the shared ToastHolder.toast, so only the latest toast is kept.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.caltanor.core.activities.ProductDetailActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;
import kotlin.Unit;

import caltanor.fgl.com.donadecasa.R;

public final class SaveListResultCallback extends Lambda implements Function1 {
    public final ProductDetailActivity activity;

    public SaveListResultCallback(ProductDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object errorArg) {
        String errorMessage = (String) errorArg;
        // A null argument means the save succeeded, and any non-null string is treated as the
        // failure reason.
        if (errorMessage == null) {
            Context context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // The previous toast is cancelled first, so repeated saves replace the message instead
            // of queueing toasts.
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(context, context.getString(R.string.saved_list), Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        else {
            ProductDetailActivity activity = this.activity;
            // For example, the error "timeout" becomes "Ocorreram erros ao salvar sua lista
            // (timeout)".
            String text = "Ocorreram erros ao salvar sua lista (" + errorMessage + ")";
            Intrinsics.checkNotNullParameter(activity, "context");
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
