/*
 * Validates the document field as a one-argument function shared as INSTANCE. CartManager is read
 * on each call, so the same text can pass or fail depending on its state.
 */
package app.callbacks;

import android.widget.EditText;

import app.brand.DocumentValidator;
import app.cart.CartManager;
import http.HttpRequestsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Checks the document field: a CNPJ for a legal entity, a CPF otherwise.
 */
public final class InformationValidator extends Lambda implements Function1 {
    public static final InformationValidator INSTANCE = new InformationValidator();

    public InformationValidator() {
        super(1);
    }

    @Override
    public Object invoke(Object editTextArg) {
        // Mask characters are stripped before either check, so both receive the bare text.
        String document = HttpRequestsKt.stripPhoneFormatting(((EditText) editTextArg).getText().toString());
        // getDirty true selects the CNPJ check; false selects the CPF check.
        return CartManager.Companion.getInstance().getDirty()
                ? DocumentValidator.isValidCnpj(document) : DocumentValidator.isValidCpf(document);
    }
}
