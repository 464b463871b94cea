package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import app.ui.ToastHolder;

import com.caltanor.core.activities.CartActivity;

import caltanor.fgl.com.donadecasa.R;

/**
 * Reports the result of saving the cart as a list. A null error means success.
 */
public final class CartCheckoutCallback extends td.j_2 implements sd.l_2 {
    public final CartActivity activity;

    @Override
    public Object f(Object errorObject) {
        String error = (String)errorObject;
        if(error == null) {
            Context context = (Context)this.activity;
            a0.d.g(context, "context");
            // Only one toast lives in ToastHolder. The previous one is cancelled so messages don't
            // queue.
            Toast previousToast = ToastHolder.toast;
            if(previousToast != null) {
                previousToast.cancel();
            }
            // Cleared before makeText, so if creation fails the holder doesn't keep the cancelled
            // toast.
            ToastHolder.toast = null;
            // Duration 1 is Toast.LENGTH_LONG.
            ToastHolder.toast = Toast.makeText(context, context.getString(R.string.saved_list), 1);
            Toast newToast = ToastHolder.toast;
            if(newToast != null) {
                newToast.show();
            }
        }
        else {
            Context context = (Context)this.activity;
            // The raw error text is shown inside the message.
            String message = "Ocorreram erros ao salvar sua lista (" + error + ')';
            a0.d.g(context, "context");
            Toast previousToast = ToastHolder.toast;
            if(previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            ToastHolder.toast = Toast.makeText(context, message, 1);
            Toast newToast = ToastHolder.toast;
            if(newToast != null) {
                newToast.show();
            }
        }
        return id.n_2.a;
    }

    public CartCheckoutCallback(CartActivity cartActivity) {
        super(1);
        this.activity = cartActivity;
    }
}
