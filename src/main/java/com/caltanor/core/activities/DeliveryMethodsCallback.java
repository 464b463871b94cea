/*
 * Handles the delivery-method reply for AddressActivity. It dismisses the loading dialog in
 * DialogHolder, then, if the brand skips the modal and there is exactly one method, sets it on
 * CurrentOrder and goes to the address dialog or the products screen. Otherwise it shows
 * DeliveryMethodsDialog for the current market. An error or an empty list shows a toast instead.
 */
package com.caltanor.core.activities;

import android.app.Dialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.singletons.CurrentOrder;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.locator.CaltanorApplication;
import app.callbacks.AddressDeliveryMethodAction;
import dialogs.DialogHolder;
import app.brand.PreferencesStore;
import app.brand.BrandRepository;

import services.ToastHolder;

import app.delivery.DeliveryMethodsDialog;

public final class DeliveryMethodsCallback extends Lambda<Unit> implements Function2<List<? extends DeliveryMethod>, String, Unit> {
    public final Brand brand;
    public final AddressActivity activity;

    public DeliveryMethodsCallback(Brand brand, AddressActivity addressActivity) {
        super(2);
        this.brand = brand;
        this.activity = addressActivity;
    }

    @Override
    public Unit invoke(List<? extends DeliveryMethod> methods, String error) {
        // The loading dialog is dismissed before any branch, so it never stays on screen behind
        // the next step.
        boolean isShowing = DialogHolder.dialog != null && DialogHolder.dialog.isShowing();
        final AddressActivity addressActivity = this.activity;
        if (isShowing) {
            Dialog dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // A null list, an empty list or any error text all take the toast branch below.
        if (error == null && methods != null && !methods.isEmpty()) {
            // Both conditions are needed: a single method with the flag off, or two methods with
            // it on, still shows the dialog.
            if ((methods.size() == 1 && this.brand.getShouldSkipDeliveryMethodsModal())) {
                DeliveryMethod method = (DeliveryMethod) CollectionsKt.first(methods);
                CurrentOrder.Companion.getInstance().setDeliveryMethod(method);
                // A method that needs a full address asks for street and number first; otherwise
                // products open directly.
                if (method.getNeedsFullAdress()) {
                    AddressActivity.showAddressDialog(addressActivity);
                } else {
                    AddressActivity.openProducts(addressActivity);
                }
            } else {
                // Fall back to the market saved in preferences when none is loaded
                if (BrandRepository.market == null) {
                    try {
                        PreferencesStore preferences = CaltanorApplication.getDatabase();
                        // After AddressActivity.onCreate the stored text is "null", which is
                        // non-empty; Gson parses it back to null, so the market stays null.
                        if (preferences.getString("CURRENT_MARKET_V7").length() != 0) {
                            String json = preferences.getString("CURRENT_MARKET_V7");
                            BrandRepository.market = new Gson().fromJson(json, Market.class);
                        }
                    } catch (Exception e) {
                        BrandRepository.market = null;
                    }
                }
                Market market = BrandRepository.market;
                String id = market != null ? market.getId() : null;
                if (id == null) {
                    // With no market, the dialog receives an empty id.
                    id = "";
                }
                // The choice made in the dialog goes to AddressDeliveryMethodAction for this
                // activity.
                DeliveryMethodsDialog deliveryMethodDialog = new DeliveryMethodsDialog(methods, id, new AddressDeliveryMethodAction(addressActivity));
                deliveryMethodDialog.show(addressActivity.getSupportFragmentManager(), deliveryMethodDialog.getTag());
            }
        } else {
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(addressActivity, "Ocorreram erros ao consultar o valor da entrega.", Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
