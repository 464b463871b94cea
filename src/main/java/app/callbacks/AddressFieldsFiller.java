/*
 * Fills the online-payment address inputs from a JSON reply. It first closes any dialog held in
 * DialogHolder. It then writes street, neighborhood, city and state from the keys "logradouro",
 * "bairro", "localidade" and "uf". A null reply sets null text on all four inputs, and so does any
 * key for which stringOrNull returns null.
 */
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

public final class AddressFieldsFiller extends Lambda implements Function1 {
    public final OnlinePaymentActivity activity;

    public AddressFieldsFiller(OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke(Object reply) {
        JSONObject json = (JSONObject) reply;
        // DialogHolder.dialog is a shared static field, so it is read again and null-checked
        // before dismiss.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Each read of the activity's binding is checked. If the binding was never set, Kotlin's
        // uninitialized-property exception is thrown. Inputs filled before that point keep their
        // new text, and the ones after it are left unchanged.
        ActivityOnlinePaymentBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.streetInput.setText(json == null ? null : JsonUtils.stringOrNull(json, "logradouro"));
        binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.neighborhoodInput.setText(json == null ? null : JsonUtils.stringOrNull(json, "bairro"));
        binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.cityInput.setText(json == null ? null : JsonUtils.stringOrNull(json, "localidade"));
        binding = this.activity.binding;
        if (binding != null) {
            binding.stateInput.setText(json != null ? JsonUtils.stringOrNull(json, "uf") : null);
            // Returning Unit lets this class serve as a Kotlin Function1 callback.
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
