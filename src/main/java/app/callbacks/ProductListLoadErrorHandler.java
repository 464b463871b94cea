/*
 * Receives the error result of ProductListActivity's list load: null means success and calls
 * onListLoaded, and any other value becomes a long toast.
 */
package app.callbacks;

import android.widget.Toast;

import com.caltanor.core.activities.ProductListActivity;

import services.ToastHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductListLoadErrorHandler extends Lambda implements Function1 {
    public final ProductListActivity activity;

    @Override
    public Object invoke(Object value) {
        String error = (String) value;
        if (error == null) {
            this.activity.onListLoaded();
        } else {
            ProductListActivity productListActivity = this.activity;
            // The raw error is wrapped into the user message; for example, an error of timeout
            // shows "Ocorreram erros ao recuperar sua lista (timeout)".
            String message = "Ocorreram erros ao recuperar sua lista (" + error + ")";
            Intrinsics.checkNotNullParameter(productListActivity, "context");
            // Cancelling the toast held in ToastHolder before storing the new one keeps only one
            // message on screen.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(productListActivity, message, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }

    public ProductListLoadErrorHandler(ProductListActivity productListActivity) {
        super(1);
        this.activity = productListActivity;
    }
}
