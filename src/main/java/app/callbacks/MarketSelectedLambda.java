/*
 * Handles the result of choosing a market on the address screen, given as (market, error). It
 * first closes any showing dialog held in DialogHolder. On success it records the market in
 * BrandRepository and, as Gson JSON, in the app database under CURRENT_MARKET_V7, then decides how
 * the flow continues. With restrictDelivery set it opens the products; otherwise the market's
 * flags choose between a delivery-type dialog, a person-type question or going straight to
 * drive-thru delivery. On error it only closes the dialog.
 */
package app.callbacks;

import android.app.Dialog;

import dialogs.DialogHolder;
import app.brand.BrandRepository;
import app.cart.CartManager;
import app.delivery.DeliveryTypeDialog;
import app.locator.CaltanorApplication;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.enums.DeliveryType;
import com.caltanor.core.model.Market;

import java.util.Objects;

public final class MarketSelectedLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final boolean restrictDelivery;
    public final AddressActivity activity;

    @Override
    public Object invoke(Object marketObject, Object errorObject) {
        Market market = (Market)marketObject;
        String error = (String)errorObject;
        Dialog dialog = DialogHolder.dialog;
        if(dialog != null && dialog.isShowing()) {
            Dialog currentDialog = DialogHolder.dialog;
            if(currentDialog != null) {
                currentDialog.dismiss();
            }
        }
        if(error == null) {
            BrandRepository.market = market;
            CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", new com.google.gson.Gson().toJson(market));
            // This check comes before the market null check, so a null market still leads to the
            // product list when restrictDelivery is set.
            if(this.restrictDelivery) {
                AddressActivity.openProducts(this.activity);
            }
            else if(market != null) {
                AddressActivity addressActivity = this.activity;
                // The document restriction is checked before the person-type restriction. Every
                // branch here passes DRIVETHRU as the delivery type.
                if(market.getRestrictDeliveryMethodsByDocument()) {
                    DeliveryType type = DeliveryType.DRIVETHRU;
                    Objects.requireNonNull(addressActivity);
                    new DeliveryTypeDialog(addressActivity, new PersonTypeConfirmHandler(addressActivity, type)).show();
                }
                else if(market.getRestrictDeliveryMethodsByPersonType()) {
                    DeliveryType type = DeliveryType.DRIVETHRU;
                    addressActivity.askPersonType(type);
                }
                else {
                    // Only the unrestricted path marks the cart as not dirty before delivery
                    // proceeds.
                    CartManager.Companion.getInstance().setDirty(false);
                    AddressActivity.proceedWithDelivery(addressActivity, DeliveryType.DRIVETHRU, null, null, 6);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public MarketSelectedLambda(boolean restrictDelivery, AddressActivity addressActivity) {
        super(2);
        this.restrictDelivery = restrictDelivery;
        this.activity = addressActivity;
    }
}
