package app.callbacks;

import android.app.Dialog;

import com.caltanor.core.activities.OnlinePaymentActivity;

import org.json.JSONObject;

import caltanor.fgl.com.donadecasa.databinding.ActivityOnlinePaymentBinding;
import dialogs.DialogHolder;
import json.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the address fields from a postal-code reply. A null reply clears all four fields.
 */
public final class AddressFieldsFiller extends Lambda implements Function1 {
    public final OnlinePaymentActivity activity;

    public AddressFieldsFiller(OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke(Object o) {
        JSONObject json = (JSONObject) o;
        // Any open dialog is closed first, on every reply.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        // The binding is read again before each field. If it is unset, this throws before any
        // field is written.
        ActivityOnlinePaymentBinding activityOnlinePaymentBinding = this.activity.binding;
        if (activityOnlinePaymentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // setText(null) shows an empty field, so a null value clears what the user had typed.
        activityOnlinePaymentBinding.streetInput.setText(json == null ? null : JsonUtils.stringOrNull(json, "logradouro"));
        ActivityOnlinePaymentBinding activityOnlinePaymentBinding2 = this.activity.binding;
        if (activityOnlinePaymentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityOnlinePaymentBinding2.neighborhoodInput.setText(json == null ? null : JsonUtils.stringOrNull(json, "bairro"));
        ActivityOnlinePaymentBinding activityOnlinePaymentBinding3 = this.activity.binding;
        if (activityOnlinePaymentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityOnlinePaymentBinding3.cityInput.setText(json == null ? null : JsonUtils.stringOrNull(json, "localidade"));
        ActivityOnlinePaymentBinding activityOnlinePaymentBinding4 = this.activity.binding;
        if (activityOnlinePaymentBinding4 != null) {
            activityOnlinePaymentBinding4.stateInput.setText(json != null ? JsonUtils.stringOrNull(json, "uf") : null);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
