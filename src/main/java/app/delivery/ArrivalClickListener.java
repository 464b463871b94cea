/*
 * Handles clicks on an ArrivalDialog's buttons, with the branch chosen by kind. Kind 0 only closes
 * the dialog. Any other kind shows a progress dialog that cannot be cancelled and POSTs the
 * order's customer-arrived notification. An ArrivalCallback wrapped in a ResponseHandler then
 * receives the response.
 */
package app.delivery;

import android.app.Activity;
import android.content.Context;
import android.view.View;


import com.github.kittinunf.fuel.core.Method;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import services.ApiClient;
import services.ResponseHandler;

public final class ArrivalClickListener implements View.OnClickListener {
    public final ArrivalDialog owner;
    public final int kind;

    @Override public final void onClick(View view) {
        switch(kind) {
            case 0:
                ArrivalDialog dialog = this.owner;
                dialog.dismiss();
                break;
            default:
                dialog = this.owner;
                Context context = dialog.context;


                // Kind 3 with a null message takes the default branch of InfoDialog.onCreate, so
                // the title shows the please_wait string. The dialog is kept in the static
                // DialogHolder.dialog slot, which other code can also read and replace.
                final InfoDialog progressDialog = new InfoDialog(context, null, 3);
                DialogHolder.dialog = progressDialog;
                progressDialog.setCancelable(false);
                // The dialog's context must be an Activity or this cast fails. Showing is skipped
                // while that Activity is finishing, because showing a dialog on a finishing window
                // can fail.
                boolean activityActive = !((Activity)context).isFinishing();
                InfoDialog heldDialog = DialogHolder.dialog;
                if(activityActive && heldDialog != null) heldDialog.show();

                int orderId = dialog.orderId;
                ArrivalCallback callback = new ArrivalCallback(dialog);
                String arrivalUrl = ApiClient.baseUrl + "/orders/" + orderId + "/notify_that_customer_arrived_at_market";
                // Sends no body, and the order id goes in the path. For example, order 42 yields
                // baseUrl + "/orders/42/notify_that_customer_arrived_at_market".
                HttpRequestsKt.storedTokenRequest(arrivalUrl, Method.POST, null, null).response(new ResponseHandler(callback));
                break;
        }
    }

    public ArrivalClickListener(ArrivalDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
