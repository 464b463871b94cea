/*
 * One focus listener serves four screens: kind, set by the constructor overload, picks a branch
 * that casts target back to that screen's activity. Two branches treat a field as a button when it
 * gains focus: the information screen asks for an auth provider, and order-editing checkout opens
 * product search. The other two act when a CEP field loses focus while holding exactly nine
 * characters. They strip the hyphen, request the address from the ViaCEP JSON service with Fuel,
 * pass the response to a screen-specific handler through ResponseCallback, and show a
 * non-cancellable InfoDialog stored in DialogHolder.dialog.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.activities.OnlinePaymentActivity;
import com.caltanor.core.activities.OrderEditingCheckoutActivity;
import com.caltanor.core.activities.ProductsSearchActivity;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;

import caltanor.fgl.com.donadecasa.databinding.ActivityOnlinePaymentBinding;
import caltanor.fgl.com.donadecasa.databinding.ActivityZoomboxRegistrationBinding;
import caltanor.fgl.com.donadecasa.databinding.InformationActivityBinding;
import app.delivery.InfoDialog;
import dialogs.DialogHolder;
import app.login.RegistrationCepHandler;
import app.services.ResponseCallback;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    /**
     * Selects the switch branch; any value other than 0, 1 or 2 lands in the default branch, which
     * casts target to ZoomboxUserRegistrationActivity.
     */
    public final int kind;
    /**
     * Held as Object and cast back in whichever branch kind selects.
     */
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                InformationActivity informationActivity = (InformationActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(informationActivity, "informationActivity");
                // The field works as a trigger. Gaining focus calls requestAuthProvider, then focus
                // is dropped from the phone field.
                if (hasFocus) {
                    informationActivity.requestAuthProvider();
                    InformationActivityBinding informationBinding = informationActivity.binding;
                    if (informationBinding != null) {
                        informationBinding.phoneNumberEditText.clearFocus();
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            case 1:
                OnlinePaymentActivity onlinePaymentActivity = (OnlinePaymentActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onlinePaymentActivity, "onlinePaymentActivity");
                // The payment CEP lookup runs on focus loss, so it fires after the user leaves the
                // field rather than on every keystroke.
                if (!hasFocus) {
                    ActivityOnlinePaymentBinding paymentBinding = onlinePaymentActivity.binding;
                    if (paymentBinding != null) {
                        // An empty field does nothing, and so does a non-empty one whose length is
                        // not exactly 9; for example, 12345678 typed without the hyphen is never
                        // requested.
                        if (paymentBinding.cepEditText.getText().toString().length() > 0) {
                            paymentBinding = onlinePaymentActivity.binding;
                            if (paymentBinding != null) {
                                // A complete CEP is "00000-000"
                                if (paymentBinding.cepEditText.getText().toString().length() == 9) {
                                    paymentBinding = onlinePaymentActivity.binding;
                                    if (paymentBinding != null) {
                                        // Removing the hyphen turns 12345-678 into 12345678, the
                                        // form placed in the request path.
                                        String cep = kotlin.text.StringsKt.replace(paymentBinding.cepEditText.getText().toString(), "-", "", false);
                                        AddressFieldsFiller addressFieldsFiller = new AddressFieldsFiller(onlinePaymentActivity);
                                        // The asynchronous GET starts before the dialog is
                                        // created, and its JSON response reaches
                                        // AddressFieldsFiller, built around this activity, through
                                        // ResponseCallback.
                                        com.github.kittinunf.fuel.json.FuelJsonKt.responseJson(com.github.kittinunf.fuel.FuelKt.httpGet("https://viacep.com.br/ws/" + cep + "/json/", null), new ResponseCallback(addressFieldsFiller));
                                        // A non-cancellable dialog goes into DialogHolder.dialog,
                                        // the slot that load handlers dismiss. It is shown only
                                        // while the activity is not finishing, because showing a
                                        // dialog on a finishing activity can fail.
                                        InfoDialog paymentDialog = new InfoDialog(onlinePaymentActivity, null, 3);
                                        DialogHolder.dialog = paymentDialog;
                                        paymentDialog.setCancelable(false);
                                        if (!onlinePaymentActivity.isFinishing()) {
                                            InfoDialog infoDialog = DialogHolder.dialog;
                                            if (infoDialog != null) {
                                                infoDialog.show();
                                            }
                                        }
                                    } else {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            case 2:
                OrderEditingCheckoutActivity orderEditingCheckoutActivity = (OrderEditingCheckoutActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderEditingCheckoutActivity, "orderEditingCheckoutActivity");
                if (hasFocus) {
                    // Clearing focus first lets a later tap give the field focus again, so the
                    // search screen can open more than once; a field that kept focus would report
                    // no new gain.
                    view.clearFocus();
                    orderEditingCheckoutActivity.startActivity(new Intent(orderEditingCheckoutActivity, ProductsSearchActivity.class));
                    return;
                }
                return;
            default:
                ZoomboxUserRegistrationActivity zoomboxUserRegistrationActivity = (ZoomboxUserRegistrationActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(zoomboxUserRegistrationActivity, "zoomboxUserRegistrationActivity");
                // Mirrors the payment branch for the registration form: on focus loss a
                // nine-character CEP loses its hyphen and is looked up, and RegistrationCepHandler
                // receives the response.
                if (!hasFocus) {
                    ActivityZoomboxRegistrationBinding registrationBinding = zoomboxUserRegistrationActivity.binding;
                    if (registrationBinding != null) {
                        if (String.valueOf(registrationBinding.cepEditText.getText()).length() > 0) {
                            registrationBinding = zoomboxUserRegistrationActivity.binding;
                            if (registrationBinding != null) {
                                if (String.valueOf(registrationBinding.cepEditText.getText()).length() == 9) {
                                    registrationBinding = zoomboxUserRegistrationActivity.binding;
                                    if (registrationBinding != null) {
                                        String registrationCep = kotlin.text.StringsKt.replace(String.valueOf(registrationBinding.cepEditText.getText()), "-", "", false);
                                        RegistrationCepHandler registrationCepHandler = new RegistrationCepHandler(zoomboxUserRegistrationActivity);
                                        com.github.kittinunf.fuel.json.FuelJsonKt.responseJson(com.github.kittinunf.fuel.FuelKt.httpGet("https://viacep.com.br/ws/" + registrationCep + "/json/", null), new ResponseCallback(registrationCepHandler));
                                        // The shared dialog slot is filled the same way here, and
                                        // the dialog is shown only while the registration activity
                                        // is not finishing.
                                        InfoDialog registrationDialog = new InfoDialog(zoomboxUserRegistrationActivity, null, 3);
                                        DialogHolder.dialog = registrationDialog;
                                        registrationDialog.setCancelable(false);
                                        if (!zoomboxUserRegistrationActivity.isFinishing()) {
                                            InfoDialog shownDialog = DialogHolder.dialog;
                                            if (shownDialog != null) {
                                                shownDialog.show();
                                            }
                                        }
                                    } else {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
        }
    }

    /**
     * Each overload fixes kind to match its parameter type, so the activity passed in alone
     * chooses the branch.
     */
    public FocusChangeDispatcher(InformationActivity informationActivity) {
        this.kind = 0;
        this.target = informationActivity;
    }

    public FocusChangeDispatcher(OnlinePaymentActivity onlinePaymentActivity) {
        this.kind = 1;
        this.target = onlinePaymentActivity;
    }

    public FocusChangeDispatcher(OrderEditingCheckoutActivity orderEditingCheckoutActivity) {
        this.kind = 2;
        this.target = orderEditingCheckoutActivity;
    }

    public FocusChangeDispatcher(ZoomboxUserRegistrationActivity zoomboxUserRegistrationActivity) {
        this.kind = 3;
        this.target = zoomboxUserRegistrationActivity;
    }
}
