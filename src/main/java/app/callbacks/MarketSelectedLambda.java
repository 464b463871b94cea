package app.callbacks;

import android.app.Dialog;

import app.dialog.DialogHolder;
import app.brand.BrandRepository;
import app.cart.CartManager;
import app.delivery.DeliveryTypeDialog;
import app.locator.ServiceLocator;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.enums.DeliveryType;
import com.caltanor.core.model.Market;

import java.util.Objects;

/**
 * Handles the result of choosing a market. The dialog is dismissed first, so it closes on both
 * success and error.
 */
public final class MarketSelectedLambda extends td.j_2 implements sd.p {
    public final boolean restrictDelivery;
    public final AddressActivity activity;

    @Override
    public Object d(Object marketObject, Object errorObject) {
        Market market = (Market)marketObject;
        String error = (String)errorObject;
        Dialog dialog = DialogHolder.dialog;
        if(dialog != null) {
            boolean showing = true;
            if(!dialog.isShowing()) {
                showing = false;
            }
            if(showing) {
                Dialog currentDialog = DialogHolder.dialog;
                if(currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        }
        // On error, nothing is saved and no screen changes.
        if(error == null) {
            BrandRepository.market = market;
            // The chosen market is kept in memory and persisted under this key. Anything that
            // reads the stored market must use the same key.
            ServiceLocator.getDatabase().put("CURRENT_MARKET_V7", new qa.k_2().h(market));
            // With restricted delivery, the products open directly and no delivery type is chosen.
            if(this.restrictDelivery) {
                AddressActivity.openProducts(this.activity);
            }
            else if(market != null) {
                AddressActivity addressActivity = this.activity;
                // All three paths use DRIVETHRU. Only the document-restricted path asks the user
                // first, through a dialog.
                if(market.getRestrictDeliveryMethodsByDocument()) {
                    DeliveryType type = DeliveryType.DRIVETHRU;
                    Objects.requireNonNull(addressActivity);
                    new DeliveryTypeDialog(addressActivity, new PersonTypeConfirmHandler(addressActivity, type)).show();
                }
                else if(market.getRestrictDeliveryMethodsByPersonType()) {
                    DeliveryType type = DeliveryType.DRIVETHRU;
                    addressActivity.drivethruSelected(type);
                }
                else {
                    CartManager.Companion.getInstance().dirty = false;
                    AddressActivity.selectDeliveryType(addressActivity, DeliveryType.DRIVETHRU, null, null, 6);
                }
            }
        }
        return id.n_2.a;
    }

    public MarketSelectedLambda(boolean restrictDelivery, AddressActivity addressActivity) {
        super(2);
        this.restrictDelivery = restrictDelivery;
        this.activity = addressActivity;
    }
}
