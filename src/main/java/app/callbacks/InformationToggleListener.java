package app.callbacks;

import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;


import app.locator.AppUtils;
import com.caltanor.core.activities.InformationActivity;
import app.brand.MeliuzPhoneCallback;
import caltanor.fgl.com.donadecasa.databinding.InformationActivityBinding;
import app.cart.OrderHolder;
import app.brand.PhoneDialogCancelListener;
import app.brand.PhoneDialogConfirmListener;

import caltanor.fgl.com.donadecasa.R;

/**
 * Shared by two checkboxes of InformationActivity; type picks the behaviour, and the same activity
 * handles both.
 */
public final class InformationToggleListener implements CompoundButton.OnCheckedChangeListener {

    /** 0: Meliuz checkbox, otherwise the checkbox that hides the optional container. */
    public final int type;

    public final InformationActivity activity;

    public InformationToggleListener(InformationActivity informationActivity, int i) {
        this.type = i;
        this.activity = informationActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.type;
        if (i == 0) {
            InformationActivity informationActivity = this.activity;
            // Only checking the Meliuz box opens the phone dialog; unchecking it does nothing.
            if (z) {
                String string = informationActivity.getString(R.string.labelCheckMeliuz);
                String string2 = informationActivity.getString(R.string.messageMeliuz);
                String c = OrderHolder.Companion.getInstance().phone;
                MeliuzPhoneCallback callback = MeliuzPhoneCallback.INSTANCE;
                InputMethodManager systemService = (InputMethodManager) informationActivity.getSystemService("input_method");
                androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(informationActivity,
                        R.style.AppCompatAlertDialogStyle);
                View inflate = informationActivity.getLayoutInflater().inflate(R.layout.telefone_dialog, null);
                aVar.setView(inflate);
                EditText editText = (EditText) inflate.findViewById(R.id.editArea);
                EditText editText2 = (EditText) inflate.findViewById(R.id.editNumber);
                com.redmadrobot.inputmask.MaskedTextChangedListener maskTextWatcher = new com.redmadrobot.inputmask.MaskedTextChangedListener("[00000]-[0000]", editText2);
                // Only digits and the dash can be typed, the same characters the "[00000]-[0000]"
                // pattern uses.
                editText2.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                editText2.addTextChangedListener(maskTextWatcher);
                // The stored phone loses "+55", then splits into two characters for area and the
                // rest for the number. For example, "+5511987654321" gives "11" and "987654321".
                // A value shorter than two characters fills what it can instead of throwing; no
                // stored phone leaves both fields empty.
                String phoneRemoveCountryCode = c == null ? "" : c.replace("+55", "");
                editText.setText(phoneRemoveCountryCode.substring(0, Math.min(2, phoneRemoveCountryCode.length())));
                editText2.setText(phoneRemoveCountryCode.substring(Math.min(2, phoneRemoveCountryCode.length())));
                aVar.setTitle(string);
                aVar.setMessage(string2);
                aVar.setPositiveButton(R.string.ok, new PhoneDialogConfirmListener(editText, editText2, callback, systemService, 0));
                aVar.setNegativeButton(R.string.cancelar, new PhoneDialogCancelListener(systemService, editText, 0));
                // The keyboard is toggled only after the dialog is shown, so it opens over the
                // dialog's fields.
                aVar.create().show();
                systemService.toggleSoftInput(2, 0);
                // A failed accessibility announcement is only logged; the dialog stays open.
                try {
                    AppUtils.announce(informationActivity, string2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            InformationActivity informationActivity2 = this.activity;
            InformationActivityBinding binding = informationActivity2.binding;
            // Checked uses INVISIBLE (4), which hides the container but keeps its layout space.
            // Unchecked shows it again (VISIBLE, 0).
            binding.stateRegistrationTextLayout.setVisibility(z ? 4 : 0);
        }
    }
}
