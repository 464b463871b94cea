/*
 * One dialog click listener is shared by four buttons: kind, set by the constructor overload,
 * picks a branch, and the four generic fields are cast to that branch's types. Kinds 0 and 2 check
 * a password against its confirmation and pass it to a completion callback, or report an error
 * through the screen's showError. Kind 1 saves a name and phone into a UserProfile, shows a
 * blocking InfoDialog and syncs the profile through ApiClient. The default branch writes street
 * and number into the ClientAddresss singleton and sends an address update whose result goes to
 * AddressDialogTaxCallback.
 */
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

import caltanor.fgl.com.donadecasa.databinding.AddressDialogBinding;
import app.delivery.AddressDialog;
import app.delivery.InfoDialog;
import app.delivery.AddressDialogTaxCallback;
import dialogs.DialogHolder;
import services.ApiClient;
import http.HttpRequestsKt;

import caltanor.fgl.com.donadecasa.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSaveClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 is the edit-profile password, 1 the profile name, 2 the CRM password, and 3 or any other
     * value the address; the meaning of the four fields below depends on it.
     */
    public final int kind;
    public final EditText firstField;
    /**
     * Typed as Object because each kind stores different types here; firstField is an EditText in
     * every kind.
     */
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
                Function1 completion = (Function1) this.payload;
                Intrinsics.checkNotNullParameter(passwordEditText, "passwordEditText");
                Intrinsics.checkNotNullParameter(confirmationEditText, "confirmationEditText");
                Intrinsics.checkNotNullParameter(editProfileActivity, "editProfileActivity");
                Intrinsics.checkNotNullParameter(completion, "completion");
                String password = passwordEditText.getText().toString();
                String confirmation = confirmationEditText.getText().toString();
                // Both texts must be non-empty: if either is empty, fill_all_fields_message is
                // reported before any match check, so two empty fields never count as matching.
                if (password.length() != 0 && confirmation.length() != 0) {
                    // Exact, case-sensitive equality, so abc and ABC give
                    // passwords_dont_match_message; on a match the completion receives the
                    // password and the method returns without reporting an error.
                    if (Intrinsics.areEqual(password, confirmation)) {
                        completion.invoke(password);
                        return;
                    }
                    message = editProfileActivity.getString(R.string.passwords_dont_match_message);
                    messageCheck = "getString(R.string.passwords_dont_match_message)";
                } else {
                    message = editProfileActivity.getString(R.string.fill_all_fields_message);
                    messageCheck = "getString(R.string.fill_all_fields_message)";
                }
                // message and messageCheck are assigned together, so the null check names the call
                // that produced the message.
                Intrinsics.checkNotNullExpressionValue(message, messageCheck);
                editProfileActivity.showError(message);
                break;
            }
            case 1: {
                EditText nameEditText = this.firstField;
                UserProfile userProfile = (UserProfile) this.secondField;
                String phoneNumber = (String) this.owner;
                ProductsActivity productsActivity = (ProductsActivity) this.payload;
                Intrinsics.checkNotNullParameter(nameEditText, "nameEditText");
                Intrinsics.checkNotNullParameter(userProfile, "userProfile");
                Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
                Intrinsics.checkNotNullParameter(productsActivity, "productsActivity");
                // The name is taken as typed, with no emptiness check; the phone comes from the
                // constructor, not from a field.
                userProfile.setName(nameEditText.getText().toString());
                userProfile.setTelephone(phoneNumber);
                // The storage call runs before the dialog is shown and before the sync starts, so
                // it happens whatever the sync later returns.
                userProfile.createOrUpdateStorage();
                // A non-cancellable dialog is stored in DialogHolder.dialog and shown only while
                // the activity is not finishing.
                InfoDialog current = new InfoDialog(productsActivity, null, 3);
                DialogHolder.dialog = current;
                current.setCancelable(false);
                if (!productsActivity.isFinishing()) {
                    InfoDialog infoDialog = DialogHolder.dialog;
                    if (infoDialog != null) {
                        infoDialog.show();
                    }
                }
                // The sync result goes to ChatStartHandler, built around the same activity that
                // shows the dialog.
                ApiClient.INSTANCE.syncProfile(new ChatStartHandler(productsActivity));
                break;
            }
            case 2: {
                EditText passwordEditText = this.firstField;
                EditText confirmationEditText = (EditText) this.secondField;
                LoginCRMActivity loginCRMActivity = (LoginCRMActivity) this.owner;
                Function1 completion = (Function1) this.payload;
                Intrinsics.checkNotNullParameter(passwordEditText, "passwordEditText");
                Intrinsics.checkNotNullParameter(confirmationEditText, "confirmationEditText");
                Intrinsics.checkNotNullParameter(loginCRMActivity, "loginCRMActivity");
                Intrinsics.checkNotNullParameter(completion, "completion");
                String password = passwordEditText.getText().toString();
                String confirmation = confirmationEditText.getText().toString();
                if (password.length() != 0 && confirmation.length() != 0) {
                    if (Intrinsics.areEqual(password, confirmation)) {
                        completion.invoke(password);
                        return;
                    }
                    message = loginCRMActivity.getString(R.string.passwords_dont_match_message);
                    messageCheck = "getString(R.string.passwords_dont_match_message)";
                } else {
                    message = loginCRMActivity.getString(R.string.fill_all_fields_message);
                    messageCheck = "getString(R.string.fill_all_fields_message)";
                }
                Intrinsics.checkNotNullExpressionValue(message, messageCheck);
                loginCRMActivity.showError(message);
                break;
            }
            default: {
                EditText streetEditText = this.firstField;
                EditText numberEditText = (EditText) this.secondField;
                AddressDialog addressDialog = (AddressDialog) this.owner;
                Market market = (Market) this.payload;
                Intrinsics.checkNotNullParameter(streetEditText, "streetEditText");
                Intrinsics.checkNotNullParameter(numberEditText, "numberEditText");
                Intrinsics.checkNotNullParameter(addressDialog, "addressDialog");
                Intrinsics.checkNotNullParameter(market, "market");
                // Street and number are written into the shared ClientAddresss singleton first and
                // then read back, so the request sends what the singleton holds, with null
                // replaced by an empty string.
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
                // A market without an id sends "0" as the market id.
                String id = market.getId();
                if (id == null) {
                    id = "0";
                }
                AddressDialogBinding addressDialogBinding = addressDialog.binding;
                if (addressDialogBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The document text passes through stripPhoneFormatting before it is sent; the
                // dialog's binding must already be initialised, or this access throws.
                String document = HttpRequestsKt.stripPhoneFormatting(addressDialogBinding.documentEditText.getText().toString());
                int neighborhoodId = ClientAddresss.Companion.getSingleton().getNeighborhoodId();
                DeliveryMethod deliveryMethod = CurrentOrder.Companion.getInstance().getDeliveryMethod();
                // With no delivery method on the current order, 0 is sent as its id.
                int deliveryMethodId = deliveryMethod == null ? 0 : deliveryMethod.getId();
                // activityContext is cast to Activity for the isFinishing check below, so it must
                // be an Activity.
                Context context = addressDialog.activityContext;
                Intrinsics.checkNotNullParameter(context, "context");
                InfoDialog current = new InfoDialog(context, null, 3);
                DialogHolder.dialog = current;
                current.setCancelable(false);
                if (!((Activity) context).isFinishing()) {
                    InfoDialog infoDialog = DialogHolder.dialog;
                    if (infoDialog != null) {
                        infoDialog.show();
                    }
                }
                // AddressDialogTaxCallback receives the submit result, with the market and the dialog.
                ApiClient.INSTANCE.updateAddress(street, number, neighborhoodId, document, id, deliveryMethodId, new AddressDialogTaxCallback(market, addressDialog));
                break;
            }
        }
    }

    /**
     * The argument types alone choose kind; the two password overloads differ only in their
     * activity type.
     */
    public ProfileSaveClickListener(EditText nameEditText, UserProfile userProfile, String phoneNumber, ProductsActivity productsActivity) {
        this.kind = 1;
        this.firstField = nameEditText;
        this.secondField = userProfile;
        this.owner = phoneNumber;
        this.payload = productsActivity;
    }

    public ProfileSaveClickListener(EditText passwordEditText, EditText confirmationEditText, EditProfileActivity editProfileActivity, Function1 completion) {
        this.kind = 0;
        this.firstField = passwordEditText;
        this.secondField = confirmationEditText;
        this.owner = editProfileActivity;
        this.payload = completion;
    }

    public ProfileSaveClickListener(EditText passwordEditText, EditText confirmationEditText, LoginCRMActivity loginCRMActivity, Function1 completion) {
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
