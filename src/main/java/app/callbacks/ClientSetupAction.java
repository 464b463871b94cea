/*
 * Runs once client data is ready on the information screen. It moves the client id from
 * OrderHolder into CurrentOrder, clears the holder, shows a blocking loading dialog and requests
 * the app-info endpoint with the stored token. The response handler gets a callback carrying the
 * activity, the loaded profile and a sign-up tracking action, so the next steps run after the
 * request returns.
 */
package app.callbacks;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.singletons.CurrentOrder;

import kotlin.Unit;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function0;
import com.github.kittinunf.fuel.core.Method;
import http.HttpRequestsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import services.ApiClient;
import services.AppInfoResponseHandler;
import app.cart.OrderHolder;
import app.delivery.InfoDialog;

public final class ClientSetupAction extends Lambda<Unit> implements Function0<Unit> {

    public final InformationActivity activity;

    public ClientSetupAction(InformationActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        CurrentOrder order = CurrentOrder.Companion.getInstance();
        OrderHolder orderHolder = OrderHolder.Companion.getInstance();
        // The id is read before clear() runs, so the order gets the value the holder had at this
        // point.
        order.setClientId(orderHolder.clientId);
        orderHolder.clear();
        InformationActivity activity = this.activity;
        SignUpTrackingAction signupTrackingCallback = new SignUpTrackingAction(activity);
        UserProfile profile = UserProfile.Companion.load();
        InfoDialog dialog = new InfoDialog(activity, null, 3);
        // The dialog is kept in the shared DialogHolder, where the response callbacks find and
        // dismiss it. It is not cancelable, so the user cannot close it while the request runs.
        DialogHolder.dialog = dialog;
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            InfoDialog shownDialog = DialogHolder.dialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
        PrivacyPolicyCallback callBack = new PrivacyPolicyCallback(activity, profile, signupTrackingCallback);
        HttpRequestsKt.storedTokenRequest(
                Intrinsics.stringPlus(ApiClient.baseUrl, "/app_infos"), Method.GET, null, null).response(
                new AppInfoResponseHandler(callBack));
        return Unit.INSTANCE;
    }
}
