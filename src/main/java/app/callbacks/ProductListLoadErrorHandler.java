package app.callbacks;

import android.widget.Toast;

import com.caltanor.core.activities.ProductListActivity;

import app.services.ToastHolder;

/**
 * A null error means the list loaded, so onListLoaded runs.
 */
public final class ProductListLoadErrorHandler extends td.j_2 implements sd.l_2 {
    public final ProductListActivity activity;

    @Override
    public Object f(Object value) {
        String error = (String) value;
        if (error == null) {
            this.activity.onListLoaded();
        } else {
            ProductListActivity productListActivity = this.activity;
            // Any other value is wrapped in parentheses inside the message and shown in a long
            // toast that replaces the current one.
            String message = "Ocorreram erros ao recuperar sua lista (" + error + ")";
            a0.d.g(productListActivity, "context");
            Toast toast = ToastHolder.current;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.current = null;
            Toast makeText = Toast.makeText(productListActivity, message, 1);
            ToastHolder.current = makeText;
            if (makeText != null) {
                makeText.show();
            }
        }
        return id.n_2.a;
    }

    public ProductListLoadErrorHandler(ProductListActivity productListActivity) {
        super(1);
        this.activity = productListActivity;
    }
}
