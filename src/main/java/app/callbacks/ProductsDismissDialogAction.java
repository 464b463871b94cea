package app.callbacks;

import android.app.Dialog;

import app.delivery.AlertDialog2;

import com.caltanor.core.activities.ProductsActivity;

/**
 * Dismisses the dialog it is given, then passes a fixed option id to the products screen.
 */
public final class ProductsDismissDialogAction extends td.j_2 implements sd.l_2 {
    public final ProductsActivity activity;
    public ProductsDismissDialogAction(ProductsActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Object f(Object p1) {
        AlertDialog2 it = (AlertDialog2)p1;

        Dialog alert = it;
        a0.d.g(alert, "it");
        alert.dismiss();
        ProductsActivity this_a = this.activity;
        int value = ProductsActivity.ZERO;
        
        // The activity's handler must recognise this exact id.
        this_a.onMenuOptionSelected(4445566);
 
        return id.n_2.a;
    }
}
