/*
 * Sends an invitation to share the current product list with a phone number. It shows a blocking
 * loading dialog kept in DialogHolder, builds a JSON body from the list id and the invited number,
 * and POSTs it with the stored token. The response goes through a ResponseHandler to
 * InviteSentCallback, which dismisses the dialog and reports the result.
 */
package app.callbacks;

import android.app.Activity;

import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.model.ProductList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function0;
import http.HttpRequestsKt;
import com.github.kittinunf.fuel.core.Method;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import services.ApiClient;
import services.ResponseHandler;
import app.delivery.InfoDialog;

public final class SendInviteAction extends Lambda<Unit> implements Function0<Unit> {

    public final ProductListDetailActivity activity;
    public final String invitedPhoneNumber;

    public SendInviteAction(ProductListDetailActivity activity, String invitedPhoneNumber) {
        super(0);
        this.activity = activity;
        this.invitedPhoneNumber = invitedPhoneNumber;
    }

    @Override
    public Unit invoke() {
        Activity context = activity;
        InfoDialog dialog = new InfoDialog(context, null, 3);
        DialogHolder.dialog = dialog;
        dialog.setCancelable(false);
        // The dialog is shown only while the activity is not finishing, but the request below is
        // sent either way.
        if (!context.isFinishing()) {
            InfoDialog shownDialog = DialogHolder.dialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
        ProductList list = activity.receivedList;
        int listId = list.getId();
        InviteSentCallback callBack = new InviteSentCallback(activity);
        String url = Intrinsics.stringPlus(ApiClient.baseUrl, "/caltanor_market_lists/invite");
        Pair[] parameters = new Pair[2];
        // Each Pair becomes one map entry before the map is turned into a JSON string: id holds
        // the boxed list id and phone_number holds the invited number.
        Integer boxedListId = listId;
        parameters[0] = new Pair<>("id", boxedListId);
        parameters[1] = new Pair<>("phone_number", invitedPhoneNumber);
        String body = JsonMapHelper.mapToJsonString(MapsKt.mapOf(parameters), "JSONObject(parameters).toString()");
        HttpRequestsKt.storedTokenRequest(url, Method.POST, body, null).response(
                new ResponseHandler(callBack));
        return Unit.INSTANCE;
    }
}
