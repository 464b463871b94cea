package app.callbacks;

import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.model.ProductList;

import base.KeyValuePair;
import base.OptionalResult;
import collections.MapUtils;
import dialogs.DialogHolder;
import functions.Callback;
import http.HttpClient;
import http.HttpRequestsKt;
import httpcore.HttpMethod;
import lambdas.Lambda;
import services.AnalyticsTracker;
import services.ListUpdateResponseHandler;
import strings.StringConcat;
import text.StringUtils2;
import app.delivery.InfoDialog;

/**
 * Renames the activity's list with a PATCH, sending the stored phone number with the new name.
 */
public final class UpdateListNameAction extends Lambda implements Callback<String, OptionalResult> {

    public final ProductListDetailActivity activity;

    public UpdateListNameAction(ProductListDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public OptionalResult invoke(String enteredName) {
        ProductListDetailActivity activity = this.activity;
        String newName;
        // The name is trimmed, and a null entry becomes "". An empty name is still sent, since
        // nothing here rejects it.
        if (enteredName != null) {
            newName = StringUtils2.trim(enteredName).toString();
        } else {
            newName = "";
        }
        // The stored "TELEFONE1" value has its formatting stripped before it goes into the body.
        String phoneNumber = HttpRequestsKt.stripPhoneFormatting(activity.preferences.getString("TELEFONE1"));
        InfoDialog dialog = new InfoDialog(activity, null, 3);
        DialogHolder.loadingDialog = dialog;
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            InfoDialog shownDialog = DialogHolder.loadingDialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
        ProductList list = activity.receivedList;
        int listId = list.getId();
        // The callback gets the trimmed name, the same value that is sent.
        NameUpdateCallback callBack = new NameUpdateCallback(activity, newName);
        // For list 42 the URL is baseUrl followed by "/caltanor_market_lists/42".
        String url = StringConcat.concat(new StringBuilder(), AnalyticsTracker.baseUrl, "/caltanor_market_lists/", listId);
        String body = JsonEncoder.encode(
                MapUtils.mapOf(new KeyValuePair<>("phone_number", phoneNumber), new KeyValuePair<>("name", newName)),
                "JSONObject(parameters).toString()");
        HttpClient.execute(HttpRequestsKt.request$default(url, HttpMethod.PATCH, body, null, 4),
                new ListUpdateResponseHandler(callBack));
        return OptionalResult.INSTANCE;
    }
}
