/*
 * Receives app info or an error message from a request. It first dismisses any dialog currently
 * showing in DialogHolder. An error shows a toast and does not run onDone. Otherwise it finds the
 * privacy_policy entry and compares its version with the profile's accepted version. It either
 * runs onDone at once or shows an InfoDialog whose TermsAcceptedAction records the version and
 * then runs onDone.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.model.MarketAppInfo;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.activities.InformationActivity;

import java.util.List;

import app.delivery.InfoDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import dialogs.DialogHolder;
import services.ToastHolder;
import kotlin.Unit;

/**
 * Shows the privacy policy when its version differs from the one the user accepted,
 * otherwise runs the given action directly.
 */
public final class PrivacyPolicyCallback extends Lambda implements Function2 {
    public final InformationActivity activity;
    public final UserProfile profile;
    public final Function0<Unit> onDone;

    public PrivacyPolicyCallback(InformationActivity activity, UserProfile profile, Function0<Unit> onDone) {
        super(2);
        this.activity = activity;
        this.profile = profile;
        this.onDone = onDone;
    }

    @Override
    public Object invoke(Object infosArg, Object errorArg) {
        List<MarketAppInfo> infos = (List<MarketAppInfo>) infosArg;
        String errorMessage = (String) errorArg;
        Dialog dialog = DialogHolder.dialog;
        // The dialog is closed only if it is still showing; it is closed before any branch, so no
        // branch starts with it still open.
        if (dialog != null && dialog.isShowing()) {
            Dialog previousDialog = DialogHolder.dialog;
            if (previousDialog != null) {
                previousDialog.dismiss();
            }
        }
    // The labeled block lets the null-list and no-policy cases run onDone and skip the version
    // comparison.
    policy:
        if (errorMessage == null) {
            if (infos == null) {
                this.onDone.invoke();
                break policy;
            }
            MarketAppInfo info = null;
            // The first item whose codename is privacy_policy wins, and later duplicates are
            // ignored.
            for (Object item : infos) {
                if (Intrinsics.areEqual(((MarketAppInfo) item).getCodename(), "privacy_policy")) {
                    info = (MarketAppInfo) item;
                    break;
                }
            }
            if (info == null) {
                this.onDone.invoke();
                break policy;
            }
            UserProfile profile = this.profile;
            InformationActivity activity = this.activity;
            Function0 onDone = this.onDone;
            // areEqual treats two nulls as equal, so a null version on both sides shows no dialog.
            // An accepted version "2" against a server version "3" shows the dialog.
            boolean shouldShowUpdatedTerms = !Intrinsics.areEqual(profile.getTermsOfUseVersion(), info.getVersion());
            if (!shouldShowUpdatedTerms) {
                onDone.invoke();
            }
            else {
                // A null policy text is shown as an empty string. onDone runs here only through
                // TermsAcceptedAction, not directly.
                new InfoDialog(activity,
                    info.getText() != null ? info.getText() : "",
                    new TermsAcceptedAction(profile, info, onDone)).show();
            }
        }
        else {
            InformationActivity activity = this.activity;
            // For example, an error "timeout" shows "Ocorreram erros (timeout)", and onDone is not
            // called on this path.
            String text = "Ocorreram erros (" + errorMessage + ")";
            Intrinsics.checkNotNullParameter(activity, "context");
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
