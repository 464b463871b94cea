package app.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import app.cart.CartManager;

import com.caltanor.core.model.mixes.Product;

/**
 * Confirm button of the product preference dialog: stores the typed note for the product in the
 * cart.
 */
public final class PreferencesConfirmListener implements DialogInterface.OnClickListener {
    public final EditText text;
    public final Product product;

    public PreferencesConfirmListener(EditText text, Product product) {
        this.text = text;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CartManager.Companion.getInstance().setPreference(text.getText().toString(), product);
    }
}
