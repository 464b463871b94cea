package app.callbacks;

import android.view.View;
import android.widget.EditText;

import com.caltanor.core.activities.EditProfileActivity;

import caltanor.fgl.com.donadecasa.databinding.EditProfileActivityBinding;
import dialogs.DialogHolder;
import app.services.ResponseCallback;
import app.delivery.InfoDialog;

/**
 * Focus listener for EditProfileActivity; type picks the CEP field or the picker field.
 */
public final class EditProfileFocusListener implements View.OnFocusChangeListener {

    /** 0: CEP field, otherwise the field that opens a picker when focused. */
    public final int type;

    public final EditProfileActivity activity;

    public EditProfileFocusListener(EditProfileActivity editProfileActivity, int i1) {
        this.type = i1;
        this.activity = editProfileActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int kind = this.type;
        if (kind == 0) {
            EditProfileActivity editProfileActivity = this.activity;
            // The lookup runs only on focus loss and only for a 9-character CEP. For example,
            // "01310-100" loses its dash and sends "01310100" to viacep.
            if (!z) {
                EditProfileActivityBinding cartActivityBinding = editProfileActivity.binding;
                if (((EditText) cartActivityBinding.zipCodeField).getText().toString().length() > 0) {
                    EditProfileActivityBinding cartActivityBinding2 = editProfileActivity.binding;
                    if (((EditText) cartActivityBinding2.zipCodeField).getText().toString().length() == 9) {
                        EditProfileActivityBinding cartActivityBinding3 = editProfileActivity.binding;
                        String cep = ((EditText) cartActivityBinding3.zipCodeField).getText().toString().replace("-", "");
                        CepLookupHandler cepLookupHandler = new CepLookupHandler(editProfileActivity);
                        // The request is queued first, then a non-cancelable loading dialog is
                        // shown unless the activity is finishing. CepLookupHandler gets the
                        // result.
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
            EditProfileActivity editProfileActivity2 = this.activity;
            // Focusing opens the picker. Focus is then cleared so a later tap gains focus again
            // and reopens it.
            if (z) {
                editProfileActivity2.openPicker();
                EditProfileActivityBinding cartActivityBinding4 = editProfileActivity2.binding;
                ((EditText) cartActivityBinding4.pickerInput).clearFocus();
            }
        }
    }
}
