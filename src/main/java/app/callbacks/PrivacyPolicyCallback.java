package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.caltanor.core.model.MarketAppInfo;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.activities.InformationActivity;

import java.util.List;

import app.delivery.InfoDialog;
import app.functional.Function0;
import app.functional.Function2;
import app.intrinsics.KotlinIntrinsics;
import app.lambda.Lambda;
import app.loading.DialogHolder;
import app.shared.ToastHolder;
import app.types.OptionalResult;

/**
 * Shows the privacy policy when its version differs from the one the user accepted,
 * otherwise runs the given action directly.
 */
public final class PrivacyPolicyCallback extends Lambda implements Function2 {
    public final InformationActivity activity;
    public final UserProfile profile;
    public final Function0<OptionalResult> onDone;

    public PrivacyPolicyCallback(InformationActivity activity, UserProfile profile, Function0<OptionalResult> onDone) {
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
                break policy;
            }
            MarketAppInfo info = (MarketAppInfo) null;
            for (Object item : (List) page) {
                if (KotlinIntrinsics.areEqual(((MarketAppInfo) item).getCodename(), "privacy_policy")) {
                    info = (MarketAppInfo) item;
                    break;
                }
            }
            if ((info) == null) {
                break policy;
            }
            UserProfile profile = this.profile;
            InformationActivity activity = this.activity;
            Function0 onDone = this.onDone;
            boolean shouldShowUpdatedTerms = !KotlinIntrinsics.areEqual(profile.getTermsOfUseVersion(), info.getVersion());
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
            KotlinIntrinsics.checkNotNullParameter(activity, "context");
            Toast previousToast = ToastHolder.current;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.current = null;
            Toast toast = Toast.makeText((Context) activity, (CharSequence) text, 1);
            ToastHolder.current = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return OptionalResult.INSTANCE;
    }
}
