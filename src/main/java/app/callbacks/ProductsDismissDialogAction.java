/*
 * Callback given a birth-date dialog. It closes that dialog and then passes the fixed option code
 * 4445566 to the products screen's onMenuOptionSelected.
 */
package app.callbacks;

import android.app.Dialog;

import app.delivery.BirthDateDialog;

import com.caltanor.core.activities.ProductsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductsDismissDialogAction extends Lambda implements Function1 {
    public final ProductsActivity activity;
    public ProductsDismissDialogAction(ProductsActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object dialogArg) {
        // Because of this cast, an argument that is not a BirthDateDialog throws
        // ClassCastException before anything is dismissed.
        Dialog dialog = (BirthDateDialog)dialogArg;

        Intrinsics.checkNotNullParameter(dialog, "it");
        dialog.dismiss();
        
        this.activity.onMenuOptionSelected(4445566);
 
        return Unit.INSTANCE;
    }
}
