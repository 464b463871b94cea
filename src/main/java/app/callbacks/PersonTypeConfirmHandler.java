/*
 * Runs when the user confirms a document and person type during address entry. The cart's flag is
 * set only for JURIDICAL, and the document is saved to the stored profile and to the current
 * order. Only then does the activity fetch delivery options for the chosen delivery type, so those
 * stores already hold the new document.
 */
package app.callbacks;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.enums.DeliveryType;
import com.caltanor.core.enums.PersonType;
import com.caltanor.core.model.UserProfile;

import app.cart.CartManager;
import app.cart.OrderHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PersonTypeConfirmHandler extends Lambda implements Function2 {

    public final AddressActivity activity;

    public final DeliveryType deliveryType;

    public PersonTypeConfirmHandler(AddressActivity addressActivity, DeliveryType deliveryType) {
        super(2);
        this.activity = addressActivity;
        this.deliveryType = deliveryType;
    }

    @Override
    public Object invoke(Object documentArg, Object personTypeArg) {
        String document = (String) documentArg;
        PersonType personType = (PersonType) personTypeArg;
        // Any person type other than JURIDICAL sets the flag to false, so each confirmation
        // overwrites the previous value.
        CartManager.Companion.getInstance().setDirty(personType == PersonType.JURIDICAL);
        UserProfile profile = UserProfile.Companion.load();
        profile.setDocument(document);
        // The profile is loaded, changed and written back, so the document outlives this screen.
        profile.createOrUpdateStorage();
        OrderHolder.Companion.getInstance().document = document;
        this.activity.fetchDeliveryOptions(this.deliveryType, document, personType);
        return Unit.INSTANCE;
    }
}
