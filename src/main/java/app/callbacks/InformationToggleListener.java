package app.callbacks;

import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import c7.AppUtils;
import com.caltanor.core.activities.InformationActivity;
import g5.MeliuzPhoneCallback;
import ic.InformationBinding;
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
                androidx.appcompat.app.b.a aVar = new androidx.appcompat.app.b.a(informationActivity,
                        R.style.AppCompatAlertDialogStyle);
                View inflate = informationActivity.getLayoutInflater().inflate(R.layout.telefone_dialog, null);
                aVar.a_4.r = inflate;
                EditText editText = (EditText) inflate.findViewById(R.id.editArea);
                EditText editText2 = (EditText) inflate.findViewById(R.id.editNumber);
                bd.a maskTextWatcher = new bd.a("[00000]-[0000]", editText2);
                // Only digits and the dash can be typed, the same characters the "[00000]-[0000]"
                // pattern uses.
                editText2.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                editText2.addTextChangedListener(maskTextWatcher);
                // The stored phone loses "+55", then splits into two characters for area and the
                // rest for the number. For example, "+5511987654321" gives "11" and "987654321".
                // At least two characters must remain after stripping, or substring throws.
                String phoneRemoveCountryCode = c.replace("+55", "");
                editText.setText(phoneRemoveCountryCode.substring(0, 2));
                editText2.setText(phoneRemoveCountryCode.substring(2));
                AlertController.b bVar = aVar.a_4;
                bVar.d = string;
                bVar.f = string2;
                aVar.g(R.string.ok, new PhoneDialogConfirmListener(editText, editText2, callback, systemService, 0));
                aVar.d(R.string.cancelar, new PhoneDialogCancelListener(systemService, editText, 0));
                // The keyboard is toggled only after the dialog is shown, so it opens over the
                // dialog's fields.
                aVar.a().show();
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
            InformationBinding binding = informationActivity2.binding;
            // Checked uses INVISIBLE (4), which hides the container but keeps its layout space.
            // Unchecked shows it again (VISIBLE, 0).
            binding.optionalContainer.setVisibility(z ? 4 : 0);
        }
    }
}
