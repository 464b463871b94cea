/*
 * Receives the parsed reply of the postal-code lookup. It first closes whatever dialog is in the
 * shared DialogHolder slot. It then writes the street, neighborhood, city and state fields of the
 * activity's binding from the logradouro, bairro, localidade and uf keys.
 */
package app.login;

import android.app.Dialog;

import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;

import org.json.JSONObject;

import caltanor.fgl.com.donadecasa.databinding.ActivityZoomboxRegistrationBinding;
import dialogs.DialogHolder;
import json.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the address fields of the sign-up form from the ViaCEP reply. A null reply clears them.
 */
public final class RegistrationCepHandler extends Lambda implements Function1 {
    public final ZoomboxUserRegistrationActivity activity;

    public RegistrationCepHandler(ZoomboxUserRegistrationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object reply) {
        // The cast accepts null, the no-reply case; a reply of any other type throws
        // ClassCastException.
        JSONObject json = (JSONObject) reply;
        Dialog dialog = DialogHolder.dialog;
        // isShowing skips a dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ActivityZoomboxRegistrationBinding binding = activity.binding;
        // TextView.setText with null shows an empty field, so any null value passed here clears
        // that field.
        binding.streetEditText.setText(json == null ? null : JsonUtils.stringOrNull(json, "logradouro"));
        binding.neighborhoodEditText.setText(json == null ? null : JsonUtils.stringOrNull(json, "bairro"));
        binding.cityEditText.setText(json == null ? null : JsonUtils.stringOrNull(json, "localidade"));
        binding.stateEditText.setText(json == null ? null : JsonUtils.stringOrNull(json, "uf"));
        return Unit.INSTANCE;
    }
}
