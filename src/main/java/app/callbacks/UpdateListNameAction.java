/*
 * Renames the current product list. It trims the entered name, reads the saved phone number
 * without formatting and shows a blocking loading dialog. It then sends a PATCH with the phone
 * number and the new name to the list's URL, using the stored token. NameUpdateCallback receives
 * the response through ResponseHandler and carries the trimmed name.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.model.ProductList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function1;
import http.HttpRequestsKt;
import com.github.kittinunf.fuel.core.Method;
import kotlin.jvm.internal.Lambda;
import services.ApiClient;
import services.ResponseHandler;
import kotlin.text.StringsKt;
import app.delivery.InfoDialog;

public final class UpdateListNameAction extends Lambda<Unit> implements Function1<String, Unit> {

    public final ProductListDetailActivity activity;

    public UpdateListNameAction(ProductListDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(String enteredName) {
        ProductListDetailActivity activity = this.activity;
        String newName;
        // A null entry becomes an empty name, and surrounding spaces are removed, so "  Feira  "
        // is sent as "Feira".
        if (enteredName != null) {
            newName = StringsKt.trim(enteredName).toString();
        } else {
            newName = "";
        }
        // The phone number in the request body comes from the TELEFONE1 entry in the activity
        // preferences.
        String phoneNumber = HttpRequestsKt.stripPhoneFormatting(activity.preferences.getString("TELEFONE1"));
        InfoDialog dialog = new InfoDialog(activity, null, 3);
        DialogHolder.dialog = dialog;
        dialog.setCancelable(false);
        // The dialog is shown only while the activity is not finishing, but the PATCH below is
        // sent either way.
        if (!activity.isFinishing()) {
            InfoDialog shownDialog = DialogHolder.dialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
        ProductList list = activity.receivedList;
        int listId = list.getId();
        NameUpdateCallback callBack = new NameUpdateCallback(activity, newName);
        // For list 42 the URL is baseUrl followed by "/caltanor_market_lists/42".
        String url = ApiClient.baseUrl + "/caltanor_market_lists/" + listId;
        String body = JsonMapHelper.mapToJsonString(
                MapsKt.mapOf(new Pair<>("phone_number", phoneNumber), new Pair<>("name", newName)),
                "JSONObject(parameters).toString()");
        HttpRequestsKt.storedTokenRequest(url, Method.PATCH, body, null).response(
                new ResponseHandler(callBack));
        return Unit.INSTANCE;
    }
}
