/*
 * One focus listener class with two roles chosen by type. Type 0 reports a gained focus to the
 * activity and then clears focus from the binding's focusedInput view. Any other type checks the
 * CPF field when it loses focus and sets an inline error if the entry is not a valid CPF.
 */
package app.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.caltanor.core.activities.crm.LoginCRMActivity;

import caltanor.fgl.com.donadecasa.databinding.LoginCrmBinding;
import http.HttpRequestsKt;
import caltanor.fgl.com.donadecasa.R;

import app.brand.DocumentValidator;

public final class LoginFocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final LoginCRMActivity activity;

    public LoginFocusChangeListener(LoginCRMActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.type;
        // type is fixed at construction, so each instance keeps a single role for its whole
        // lifetime.
        if (type == 0) {
            LoginCRMActivity loginCRMActivity = this.activity;
            if (hasFocus) {
                loginCRMActivity.onInputFocused();
                LoginCrmBinding binding = loginCRMActivity.binding;
                binding.focusedInput.clearFocus();
            }
        } else {
            Activity activity = this.activity;
            if (!hasFocus) {
                // The cast expects every view registered with a non-zero type to be an EditText;
                // only the cpfEditText id then gets validated.
                EditText editText = (EditText) view;
                String text = editText.getText().toString();
                if (view.getId() == R.id.cpfEditText) {
                    String digits = HttpRequestsKt.stripPhoneFormatting(text);
                    // An empty field is flagged first; otherwise the digits left by
                    // stripPhoneFormatting must pass isValidCpf. setError is called only for
                    // invalid input.
                    if (text.length() == 0 || !DocumentValidator.isValidCpf(digits)) {
                        editText.setError(activity.getString(R.string.cpfInvalido));
                    }
                }
            }
        }
    }
}
