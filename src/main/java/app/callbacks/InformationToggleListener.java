/*
 * Handles two checkboxes on the information screen, chosen by type. Checking the Meliuz box opens
 * a phone dialog prefilled from the current order's phone. OK passes the typed area and number to
 * MeliuzPhoneCallback through PhoneDialogConfirmListener, and cancel goes to
 * PhoneDialogCancelListener. The listener forces the keyboard open and announces the message for
 * accessibility. Unchecking that box does nothing. The other checkbox only toggles the visibility
 * of the state registration field.
 */
package app.callbacks;

import android.content.Context;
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

public final class InformationToggleListener implements CompoundButton.OnCheckedChangeListener {

    /** 0: Meliuz checkbox, otherwise the checkbox that hides the optional container. */
    public final int type;

    public final InformationActivity activity;

    public InformationToggleListener(InformationActivity informationActivity, int type) {
        this.type = type;
        this.activity = informationActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.type;
        if (type == 0) {
            InformationActivity informationActivity = this.activity;
            if (isChecked) {
                String title = informationActivity.getString(R.string.labelCheckMeliuz);
                String message = informationActivity.getString(R.string.messageMeliuz);
                // The phone of the current order is read at tap time, so the dialog shows the
                // latest stored value.
                String storedPhone = OrderHolder.Companion.getInstance().phone;
                MeliuzPhoneCallback callback = MeliuzPhoneCallback.INSTANCE;
                InputMethodManager inputMethodManager = (InputMethodManager) informationActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(informationActivity,
                        R.style.AppCompatAlertDialogStyle);
                // The layout is inflated without a parent because the dialog builder hosts it
                // through setView.
                View dialogView = informationActivity.getLayoutInflater().inflate(R.layout.telefone_dialog, null);
                builder.setView(dialogView);
                EditText areaEditText = (EditText) dialogView.findViewById(R.id.editArea);
                EditText numberEditText = (EditText) dialogView.findViewById(R.id.editNumber);
                // The mask formats the number as five digits, a hyphen and four digits, for
                // example "98765-4321".
                com.redmadrobot.inputmask.MaskedTextChangedListener maskTextWatcher = new com.redmadrobot.inputmask.MaskedTextChangedListener("[00000]-[0000]", numberEditText);
                // The key listener accepts digits and the hyphen, so the mask's separator can be
                // typed and kept.
                numberEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                numberEditText.addTextChangedListener(maskTextWatcher);
                // The stored phone loses "+55", then splits into two characters for area and the
                // rest for the number. For example, "+5511987654321" gives "11" and "987654321".
                // A value shorter than two characters fills what it can instead of throwing; no
                // stored phone leaves both fields empty.
                String phoneRemoveCountryCode = storedPhone == null ? "" : storedPhone.replace("+55", "");
                areaEditText.setText(phoneRemoveCountryCode.substring(0, Math.min(2, phoneRemoveCountryCode.length())));
                numberEditText.setText(phoneRemoveCountryCode.substring(Math.min(2, phoneRemoveCountryCode.length())));
                builder.setTitle(title);
                builder.setMessage(message);
                // The confirm listener gets both fields, the Meliuz callback and the input manager
                // so it can read the phone and manage the keyboard.
                builder.setPositiveButton(R.string.ok, new PhoneDialogConfirmListener(areaEditText, numberEditText, callback, inputMethodManager, 0));
                builder.setNegativeButton(R.string.cancelar, new PhoneDialogCancelListener(inputMethodManager, areaEditText, 0));
                builder.create().show();
                // The keyboard is forced open after the dialog is shown, so the user can type at
                // once.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // A failed announcement is only logged, so the dialog stays open and the checkbox
                // keeps its state.
                try {
                    AppUtils.announce(informationActivity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            InformationActivity informationActivity = this.activity;
            InformationActivityBinding binding = informationActivity.binding;
            // Checked uses INVISIBLE, which hides the container but keeps its layout space.
            // Unchecked shows it again.
            binding.stateRegistrationTextLayout.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
