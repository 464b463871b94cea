/*
 * Runs as a one-argument Kotlin callback with a JSONObject reply. It closes the shared loading
 * dialog, then writes four fields of the profile binding in one pass.
 */
package app.callbacks;

import android.app.Dialog;

import com.caltanor.core.activities.EditProfileActivity;

import org.json.JSONObject;

import caltanor.fgl.com.donadecasa.databinding.EditProfileActivityBinding;
import dialogs.DialogHolder;
import json.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the profile's address fields from the ViaCEP reply of EditProfileFocusListener; a null
 * reply clears them.
 */
public final class CepLookupHandler extends Lambda implements Function1 {
    public final EditProfileActivity activity;

    public CepLookupHandler(EditProfileActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object reply) {
        // A null reply leaves json null, so each field below is set to null and cleared.
        JSONObject json = (JSONObject) reply;
        Dialog dialog = DialogHolder.dialog;
        // Dismissed only while showing, so a closed dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        EditProfileActivityBinding binding = this.activity.binding;
        // The keys are ViaCEP's street, neighbourhood, city and state keys, read with stringOrNull
        // so a missing key sets null.
        binding.addressField.setText(json == null ? null : JsonUtils.stringOrNull(json, "logradouro"));
        binding.neighborhoodField.setText(json == null ? null : JsonUtils.stringOrNull(json, "bairro"));
        binding.cityField.setText(json == null ? null : JsonUtils.stringOrNull(json, "localidade"));
        binding.stateOrPaymentTypesView.setText(json == null ? null : JsonUtils.stringOrNull(json, "uf"));
        return Unit.INSTANCE;
    }
}
