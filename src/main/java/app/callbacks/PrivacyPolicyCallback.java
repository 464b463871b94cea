package app.callbacks;

import android.app.Dialog;
import android.content.Context;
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
    public Object invoke(Object o, Object o2) {
        List<MarketAppInfo> page = (List<MarketAppInfo>) o;
        String errorMessage = (String) o2;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog previousDialog = DialogHolder.dialog;
            if (previousDialog != null) {
                previousDialog.dismiss();
            }
        }
    policy:
        if (errorMessage == null) {
            if (page == null) {
                this.onDone.invoke();
                break policy;
            }
            MarketAppInfo info = (MarketAppInfo) null;
            for (Object item : (List) page) {
                if (Intrinsics.areEqual(((MarketAppInfo) item).getCodename(), "privacy_policy")) {
                    info = (MarketAppInfo) item;
                    break;
                }
            }
            if ((info) == null) {
                this.onDone.invoke();
                break policy;
            }
            UserProfile profile = this.profile;
            InformationActivity activity = this.activity;
            Function0 onDone = this.onDone;
            boolean shouldShowUpdatedTerms = !Intrinsics.areEqual(profile.getTermsOfUseVersion(), info.getVersion());
            if (!shouldShowUpdatedTerms) {
                onDone.invoke();
            }
            else {
                new InfoDialog(activity,
                    info.getText() != null ? info.getText() : "",
                    new TermsAcceptedAction(profile, info, onDone)).show();
            }
        }
        else {
            InformationActivity activity = this.activity;
            String text = "Ocorreram erros (" + errorMessage + ")";
            Intrinsics.checkNotNullParameter(activity, "context");
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText((Context) activity, (CharSequence) text, 1);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
