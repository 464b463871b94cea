package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.caltanor.core.activities.EditProfileActivity;
import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.singletons.ClientAddresss;
import com.caltanor.core.singletons.CurrentOrder;

import app.databinding.AddressDialogBinding;
import app.delivery.AddressDialog;
import app.delivery.InfoDialog;
import app.delivery.OrderSubmitCallback;
import app.dialogs.DialogHolder;
import app.services.ApiService;
import app.util.MaskUtils;

import caltanor.fgl.com.donadecasa.R;

/**
 * Dialog button listener shared by four dialogs. kind picks the dialog, and the four fields mean
 * different things for each kind, as set by the constructors.
 */
public final class ProfileSaveClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditText firstField;
    public final Object secondField;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String message;
        String messageCheck;
        switch (this.kind) {
            case 0: {
                EditText passwordEditText = this.firstField;
                EditText confirmationEditText = (EditText) this.secondField;
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.owner;
                sd.l_2 completion = (sd.l_2) this.payload;
                a0.d.g(passwordEditText, "$passwordEditText");
                a0.d.g(confirmationEditText, "$passwordConfimationEditText");
                a0.d.g(editProfileActivity, "this$0");
                a0.d.g(completion, "$completion");
                String password = passwordEditText.getText().toString();
                String confirmation = confirmationEditText.getText().toString();
                // Emptiness is checked before equality, so two empty fields give the
                // fill-all-fields message, not a match.
                if (password.length() != 0 && confirmation.length() != 0) {
                    if (a0.d.c(password, confirmation)) {
                        // On a match, the password goes to completion and no error is shown.
                        completion.f(password);
                        return;
                    }
                    message = editProfileActivity.getString(R.string.passwords_dont_match_message);
                    messageCheck = "getString(R.string.passwords_dont_match_message)";
                } else {
                    message = editProfileActivity.getString(R.string.fill_all_fields_message);
                    messageCheck = "getString(R.string.fill_all_fields_message)";
                }
                a0.d.f(message, messageCheck);
                editProfileActivity.showError(message);
                break;
            }
            case 1: {
                EditText nameEditText = this.firstField;
                UserProfile userProfile = (UserProfile) this.secondField;
                String phoneNumber = (String) this.owner;
                ProductsActivity productsActivity = (ProductsActivity) this.payload;
                a0.d.g(nameEditText, "$nameEditText");
                a0.d.g(userProfile, "$userProfile");
                a0.d.g(phoneNumber, "$phoneNumber");
                a0.d.g(productsActivity, "this$0");
                // Name and phone are stored locally before the server update starts.
                userProfile.setName(nameEditText.getText().toString());
                userProfile.setTelephone(phoneNumber);
                userProfile.createOrUpdateStorage();
                // A non-cancellable dialog is stored in DialogHolder.current and shown only while
                // the activity is not finishing.
                InfoDialog current = new InfoDialog(productsActivity, null, 3);
                DialogHolder.current = current;
                current.setCancelable(false);
                if (!productsActivity.isFinishing()) {
                    InfoDialog infoDialog = DialogHolder.current;
                    if (infoDialog != null) {
                        infoDialog.show();
                    }
                }
                // ChatStartHandler receives the result of the user update.
                ApiService.Companion.updateUser(new ChatStartHandler(productsActivity));
                break;
            }
            case 2: {
                EditText passwordEditText2 = this.firstField;
                EditText confirmationEditText2 = (EditText) this.secondField;
                LoginCRMActivity loginCRMActivity = (LoginCRMActivity) this.owner;
                sd.l_2 completion2 = (sd.l_2) this.payload;
                a0.d.g(passwordEditText2, "$passwordEditText");
                a0.d.g(confirmationEditText2, "$passwordConfimationEditText");
                a0.d.g(loginCRMActivity, "this$0");
                a0.d.g(completion2, "$completion");
                String password2 = passwordEditText2.getText().toString();
                String confirmation2 = confirmationEditText2.getText().toString();
                // kind 2 applies the same rules as kind 0, for the CRM login screen.
                if (password2.length() != 0 && confirmation2.length() != 0) {
                    if (a0.d.c(password2, confirmation2)) {
                        completion2.f(password2);
                        return;
                    }
                    message = loginCRMActivity.getString(R.string.passwords_dont_match_message);
                    messageCheck = "getString(R.string.passwords_dont_match_message)";
                } else {
                    message = loginCRMActivity.getString(R.string.fill_all_fields_message);
                    messageCheck = "getString(R.string.fill_all_fields_message)";
                }
                a0.d.f(message, messageCheck);
                loginCRMActivity.showError(message);
                break;
            }
            default: {
                EditText streetEditText = this.firstField;
                EditText numberEditText = (EditText) this.secondField;
                AddressDialog addressDialog = (AddressDialog) this.owner;
                Market market = (Market) this.payload;
                a0.d.g(streetEditText, "$streetEditText");
                a0.d.g(numberEditText, "$numberEditText");
                a0.d.g(addressDialog, "this$0");
                a0.d.g(market, "$market");
                // Street and number are written to the address singleton and then read back.
                // Either value comes back as "" when the getter returns null.
                ClientAddresss.Companion.getSingleton().setStreet(streetEditText.getText().toString());
                ClientAddresss.Companion.getSingleton().setNumber(numberEditText.getText().toString());
                String street = ClientAddresss.Companion.getSingleton().getStreet();
                if (street == null) {
                    street = "";
                }
                String number = ClientAddresss.Companion.getSingleton().getNumber();
                if (number == null) {
                    number = "";
                }
                // A market without an id is sent as "0".
                String id = market.getId();
                if (id == null) {
                    id = "0";
                }
                AddressDialogBinding addressDialogBinding = addressDialog.binding;
                if (addressDialogBinding == null) {
                    a0.d.o("binding");
                    throw null;
                }
                // The document is sent with its mask removed.
                String document = MaskUtils.removeMask(((EditText) addressDialogBinding.documentEditText).getText().toString());
                int neighborhoodId = ClientAddresss.Companion.getSingleton().getNeighborhoodId();
                DeliveryMethod deliveryMethod = CurrentOrder.Companion.getSingleton().getDeliveryMethod();
                // When no delivery method is chosen, it is sent as id 0.
                int deliveryMethodId = deliveryMethod == null ? 0 : deliveryMethod.getId();
                Context context = addressDialog.activityContext;
                a0.d.g(context, "context");
                InfoDialog current2 = new InfoDialog(context, null, 3);
                DialogHolder.current = current2;
                current2.setCancelable(false);
                // activityContext must be an Activity, or this cast throws ClassCastException.
                if (!((Activity) context).isFinishing()) {
                    InfoDialog infoDialog2 = DialogHolder.current;
                    if (infoDialog2 != null) {
                        infoDialog2.show();
                    }
                }
                // OrderSubmitCallback receives the submit result, with the market and the dialog.
                ApiService.Companion.submitAddress(street, number, neighborhoodId, document, id, deliveryMethodId, new OrderSubmitCallback(market, addressDialog));
                break;
            }
        }
    }

    /**
     * The constructors set kind: 0 edit profile password, 1 profile name and phone, 2 CRM login
     * password, 3 address submission.
     */
    public ProfileSaveClickListener(EditText nameEditText, UserProfile userProfile, String phoneNumber, ProductsActivity productsActivity) {
        this.kind = 1;
        this.firstField = nameEditText;
        this.secondField = userProfile;
        this.owner = phoneNumber;
        this.payload = productsActivity;
    }

    public ProfileSaveClickListener(EditText passwordEditText, EditText confirmationEditText, EditProfileActivity editProfileActivity, sd.l_2 completion) {
        this.kind = 0;
        this.firstField = passwordEditText;
        this.secondField = confirmationEditText;
        this.owner = editProfileActivity;
        this.payload = completion;
    }

    public ProfileSaveClickListener(EditText passwordEditText, EditText confirmationEditText, LoginCRMActivity loginCRMActivity, sd.l_2 completion) {
        this.kind = 2;
        this.firstField = passwordEditText;
        this.secondField = confirmationEditText;
        this.owner = loginCRMActivity;
        this.payload = completion;
    }

    public ProfileSaveClickListener(EditText streetEditText, EditText numberEditText, AddressDialog addressDialog, Market market) {
        this.kind = 3;
        this.firstField = streetEditText;
        this.secondField = numberEditText;
        this.owner = addressDialog;
        this.payload = market;
    }
}
