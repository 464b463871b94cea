package app.callbacks;

import android.app.Activity;

import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.model.ProductList;

import base.KeyValuePair;
import base.OptionalResult;
import collections.MapUtils;
import dialogs.DialogHolder;
import functions.Function0;
import http.HttpClient;
import http.HttpRequestsKt;
import httpcore.HttpMethod;
import kotlinsupport.KotlinIntrinsics;
import lambdas.Lambda;
import services.AnalyticsTracker;
import services.InviteResponseHandler;
import app.delivery.InfoDialog;

/**
 * Shows a blocking loading dialog and posts an invite for the activity's current list to the given
 * phone number.
 */
public final class SendInviteAction extends Lambda implements Function0<OptionalResult> {

    public final ProductListDetailActivity activity;
    public final String invitedPhoneNumber;

    public SendInviteAction(ProductListDetailActivity activity, String invitedPhoneNumber) {
        super(0);
        this.activity = activity;
        this.invitedPhoneNumber = invitedPhoneNumber;
    }

    @Override
    public OptionalResult invoke() {
        Activity context = activity;
        InfoDialog dialog = new InfoDialog(context, null, 3);
        // Stored in DialogHolder before it is shown, so the response callback can dismiss it from
        // there.
        DialogHolder.loadingDialog = dialog;
        dialog.setCancelable(false);
        if (!context.isFinishing()) {
            InfoDialog shownDialog = DialogHolder.loadingDialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
        // receivedList must be set before invoke runs; its id goes into the body as a number.
        ProductList list = activity.receivedList;
        int listId = list.getId();
        InviteSentCallback callBack = new InviteSentCallback(activity);
        String url = KotlinIntrinsics.stringPlus(AnalyticsTracker.baseUrl, "/caltanor_market_lists/invite");
        KeyValuePair[] parameters = new KeyValuePair[2];
        Integer boxedListId = listId;
        parameters[0] = new KeyValuePair<>("id", boxedListId);
        parameters[1] = new KeyValuePair<>("phone_number", invitedPhoneNumber);
        // For list 42 and phone "123", the body holds id 42 as a number and phone_number "123".
        String body = JsonEncoder.encode(MapUtils.mapOf(parameters), "JSONObject(parameters).toString()");
        HttpClient.execute(HttpRequestsKt.request$default(url, HttpMethod.POST, body, null, 4),
                new InviteResponseHandler(callBack));
        return OptionalResult.INSTANCE;
    }
}
