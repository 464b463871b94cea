/*
 * Reacts to focus changes on the edit-profile screen. For the CEP field, leaving a complete CEP
 * sends a lookup to the public ViaCEP service and shows a blocking progress dialog;
 * CepLookupHandler receives the JSON reply through ResponseCallback. For the other field, gaining
 * focus opens a picker and then clears the focus again.
 */
package app.callbacks;

import android.view.View;

import com.caltanor.core.activities.EditProfileActivity;

import caltanor.fgl.com.donadecasa.databinding.EditProfileActivityBinding;
import dialogs.DialogHolder;
import app.services.ResponseCallback;
import app.delivery.InfoDialog;

public final class EditProfileFocusListener implements View.OnFocusChangeListener {

    /** 0: CEP field, otherwise the field that opens a picker when focused. */
    public final int type;

    public final EditProfileActivity activity;

    public EditProfileFocusListener(EditProfileActivity editProfileActivity, int type) {
        this.type = type;
        this.activity = editProfileActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.type;
        if (kind == 0) {
            EditProfileActivity editProfileActivity = this.activity;
            if (!hasFocus) {
                EditProfileActivityBinding binding = editProfileActivity.binding;
                if (binding.zipCodeField.getText().toString().length() > 0) {
                    binding = editProfileActivity.binding;
                    // Only the full masked form of 9 characters triggers a lookup; shorter or
                    // longer text is ignored.
                    if (binding.zipCodeField.getText().toString().length() == 9) {
                        binding = editProfileActivity.binding;
                        // Removing the hyphen gives the 8 digits used in the URL, for example
                        // "01310-100" becomes "01310100".
                        String cep = binding.zipCodeField.getText().toString().replace("-", "");
                        CepLookupHandler cepLookupHandler = new CepLookupHandler(editProfileActivity);
                        // The request starts before the progress dialog is shown, and the dialog
                        // goes into the shared DialogHolder slot.
                        com.github.kittinunf.fuel.json.FuelJsonKt.responseJson(com.github.kittinunf.fuel.FuelKt.httpGet("https://viacep.com.br/ws/" + cep + "/json/", null),
                                new ResponseCallback(cepLookupHandler));
                        DialogHolder.dialog = new InfoDialog(editProfileActivity, null, 3);
                        DialogHolder.dialog.setCancelable(false);
                        if (!editProfileActivity.isFinishing()) {
                            InfoDialog infoDialog = DialogHolder.dialog;
                            if (infoDialog != null) {
                                infoDialog.show();
                            }
                        }
                    }
                }
            }
        } else {
            EditProfileActivity editProfileActivity = this.activity;
            if (hasFocus) {
                editProfileActivity.openPicker();
                EditProfileActivityBinding binding = editProfileActivity.binding;
                // Dropping focus right after opening the picker means a later tap on the field
                // gains focus again and reopens it.
                binding.pickerInput.clearFocus();
            }
        }
    }
}
