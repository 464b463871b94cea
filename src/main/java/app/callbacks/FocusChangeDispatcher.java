package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.activities.OnlinePaymentActivity;
import com.caltanor.core.activities.OrderEditingCheckoutActivity;
import com.caltanor.core.activities.ProductsSearchActivity;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;

import app.databinding.ActivityOnlinePaymentBinding;
import app.databinding.ActivityZoomboxRegistrationBinding;
import app.databinding.InformationBinding;
import app.delivery.InfoDialog;
import app.dialogs.DialogHolder;
import app.login.RegistrationCepHandler;
import app.services.ResponseCallback;

/**
 * One focus listener shared by four screens. The constructor overload sets kind, which picks the
 * behaviour and the type target is cast to.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                InformationActivity informationActivity = (InformationActivity) this.target;
                a0.d.g(informationActivity, "this$0");
                // The field works as a trigger. Gaining focus calls onFieldFocused, then focus is
                // dropped from inputField.
                if (hasFocus) {
                    informationActivity.onFieldFocused();
                    InformationBinding informationBinding = informationActivity.binding;
                    if (informationBinding != null) {
                        informationBinding.inputField.clearFocus();
                    } else {
                        a0.d.o("binding");
                        throw null;
                    }
                }
                return;
            case 1:
                OnlinePaymentActivity onlinePaymentActivity = (OnlinePaymentActivity) this.target;
                a0.d.g(onlinePaymentActivity, "this$0");
                // The CEP lookup runs when the field loses focus, and only when the field holds
                // exactly 9 characters. Empty or partial input does nothing.
                if (!hasFocus) {
                    ActivityOnlinePaymentBinding activityOnlinePaymentBinding = onlinePaymentActivity.binding;
                    if (activityOnlinePaymentBinding != null) {
                        if (activityOnlinePaymentBinding.cepEditText.getText().toString().length() > 0) {
                            ActivityOnlinePaymentBinding activityOnlinePaymentBinding2 = onlinePaymentActivity.binding;
                            if (activityOnlinePaymentBinding2 != null) {
                                // A complete CEP is "00000-000"
                                if (activityOnlinePaymentBinding2.cepEditText.getText().toString().length() == 9) {
                                    ActivityOnlinePaymentBinding activityOnlinePaymentBinding3 = onlinePaymentActivity.binding;
                                    if (activityOnlinePaymentBinding3 != null) {
                                        String cep = be.i_2.Q(activityOnlinePaymentBinding3.cepEditText.getText().toString(), "-", "", false, 4);
                                        AddressFieldsFiller addressFieldsFiller = new AddressFieldsFiller(onlinePaymentActivity);
                                        // The ViaCEP response is passed to AddressFieldsFiller
                                        // through ResponseCallback.
                                        s4.c_2.a(i.b.g("https://viacep.com.br/ws/" + cep + "/json/", null, 1), new ResponseCallback(addressFieldsFiller));
                                        // A non-cancellable dialog goes into DialogHolder.current,
                                        // the slot that load handlers dismiss. It is shown only
                                        // while the activity is not finishing, because showing a
                                        // dialog on a finishing activity can fail.
                                        InfoDialog current = new InfoDialog(onlinePaymentActivity, null, 3);
                                        DialogHolder.current = current;
                                        current.setCancelable(false);
                                        if (!onlinePaymentActivity.isFinishing()) {
                                            InfoDialog infoDialog = DialogHolder.current;
                                            if (infoDialog != null) {
                                                infoDialog.show();
                                            }
                                        }
                                    } else {
                                        a0.d.o("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                a0.d.o("binding");
                                throw null;
                            }
                        }
                    } else {
                        a0.d.o("binding");
                        throw null;
                    }
                }
                return;
            case 2:
                OrderEditingCheckoutActivity orderEditingCheckoutActivity = (OrderEditingCheckoutActivity) this.target;
                a0.d.g(orderEditingCheckoutActivity, "this$0");
                if (hasFocus) {
                    // The field works as a button. Focus is dropped and the product search opens.
                    // Losing focus does nothing.
                    view.clearFocus();
                    orderEditingCheckoutActivity.startActivity(new Intent(orderEditingCheckoutActivity, ProductsSearchActivity.class));
                    return;
                }
                return;
            default:
                // kind 3 lands here. This is the same CEP flow as kind 1, with
                // RegistrationCepHandler receiving the response.
                ZoomboxUserRegistrationActivity zoomboxUserRegistrationActivity = (ZoomboxUserRegistrationActivity) this.target;
                a0.d.g(zoomboxUserRegistrationActivity, "this$0");
                if (!hasFocus) {
                    ActivityZoomboxRegistrationBinding activityZoomboxRegistrationBinding = zoomboxUserRegistrationActivity.binding;
                    if (activityZoomboxRegistrationBinding != null) {
                        if (String.valueOf(activityZoomboxRegistrationBinding.cepEditText.getText()).length() > 0) {
                            ActivityZoomboxRegistrationBinding activityZoomboxRegistrationBinding2 = zoomboxUserRegistrationActivity.binding;
                            if (activityZoomboxRegistrationBinding2 != null) {
                                // As in kind 1, only a 9-character CEP triggers the lookup.
                                if (String.valueOf(activityZoomboxRegistrationBinding2.cepEditText.getText()).length() == 9) {
                                    ActivityZoomboxRegistrationBinding activityZoomboxRegistrationBinding3 = zoomboxUserRegistrationActivity.binding;
                                    if (activityZoomboxRegistrationBinding3 != null) {
                                        String cep2 = be.i_2.Q(String.valueOf(activityZoomboxRegistrationBinding3.cepEditText.getText()), "-", "", false, 4);
                                        RegistrationCepHandler registrationCepHandler = new RegistrationCepHandler(zoomboxUserRegistrationActivity);
                                        s4.c_2.a(i.b.g("https://viacep.com.br/ws/" + cep2 + "/json/", null, 1), new ResponseCallback(registrationCepHandler));
                                        InfoDialog current2 = new InfoDialog(zoomboxUserRegistrationActivity, null, 3);
                                        DialogHolder.current = current2;
                                        current2.setCancelable(false);
                                        if (!zoomboxUserRegistrationActivity.isFinishing()) {
                                            InfoDialog infoDialog2 = DialogHolder.current;
                                            if (infoDialog2 != null) {
                                                infoDialog2.show();
                                            }
                                        }
                                    } else {
                                        a0.d.o("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                a0.d.o("binding");
                                throw null;
                            }
                        }
                    } else {
                        a0.d.o("binding");
                        throw null;
                    }
                }
                return;
        }
    }

    /**
     * Each constructor sets kind: 0 information, 1 online payment, 2 order editing, 3
     * registration.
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
