package app.callbacks;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.singletons.CurrentOrder;

import base.OptionalResult;
import dialogs.DialogHolder;
import functions.Function0;
import http.HttpClient;
import http.HttpRequestsKt;
import kotlinsupport.KotlinIntrinsics;
import lambdas.Lambda;
import services.AnalyticsTracker;
import services.AppInfoResponseHandler;
import app.cart.OrderHolder;
import app.delivery.InfoDialog;

/**
 * Sets up the order: copies the client id into CurrentOrder, then fetches app info behind a
 * loading dialog.
 */
public final class ClientSetupAction extends Lambda implements Function0<OptionalResult> {

    public final InformationActivity activity;

    public ClientSetupAction(InformationActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public OptionalResult invoke() {
        CurrentOrder order = CurrentOrder.Companion.getInstance();
        OrderHolder.Companion orderHolder = OrderHolder.INSTANCE;
        // Copied before the held order is cleared, so the id survives in CurrentOrder.
        order.setClientId(orderHolder.current().clientId);
        orderHolder.current().clear();
        InformationActivity activity = this.activity;
        // Sign-up tracking is only built here. It goes to AppInfoCallback instead of running now.
        SignUpTrackingAction signupTrackingCallback = new SignUpTrackingAction(activity);
        UserProfile profile = UserProfile.Companion.getCurrent();
        InfoDialog dialog = new InfoDialog(activity, null, 3);
        // Stored in DialogHolder so the app-info callback can close it. It is not shown if the
        // activity is finishing.
        DialogHolder.loadingDialog = dialog;
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            InfoDialog shownDialog = DialogHolder.loadingDialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
        AppInfoCallback callBack = new AppInfoCallback(activity, profile, signupTrackingCallback);
        HttpClient.execute(
                HttpRequestsKt.request$default(KotlinIntrinsics.stringPlus(AnalyticsTracker.baseUrl, "/app_infos"), null, null, null, 7),
                new AppInfoResponseHandler(callBack));
        return OptionalResult.INSTANCE;
    }
}
