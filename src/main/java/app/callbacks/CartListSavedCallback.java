/*
 * Shows the outcome of saving the cart's list as a long toast on the cart screen. The single
 * argument is null on success, which shows the saved_list string resource, or an error text, which
 * is put in parentheses after a fixed sentence, so "timeout" ends the message with "(timeout)".
 * Both branches go through the shared ToastHolder.toast slot.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import services.ToastHolder;

import com.caltanor.core.activities.CartActivity;

import caltanor.fgl.com.donadecasa.R;

public final class CartListSavedCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final CartActivity activity;

    @Override
    public Object invoke(Object errorObject) {
        String error = (String)errorObject;
        if(error == null) {
            Context context = (Context)this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            // Cancelling the previous toast before replacing it lets a quick second save show its
            // own message at once instead of waiting behind the first.
            Toast previousToast = ToastHolder.toast;
            if(previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            ToastHolder.toast = Toast.makeText(context, context.getString(R.string.saved_list), Toast.LENGTH_LONG);
            Toast newToast = ToastHolder.toast;
            if(newToast != null) {
                newToast.show();
            }
        }
        else {
            Context context = (Context)this.activity;
            String message = "Ocorreram erros ao salvar sua lista (" + error + ')';
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            Toast previousToast = ToastHolder.toast;
            if(previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            ToastHolder.toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            Toast newToast = ToastHolder.toast;
            if(newToast != null) {
                newToast.show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public CartListSavedCallback(CartActivity cartActivity) {
        // super(1) declares that this Kotlin function takes one argument.
        super(1);
        this.activity = cartActivity;
    }
}
