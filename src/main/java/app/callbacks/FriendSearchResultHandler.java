package app.callbacks;

import android.app.Dialog;

import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.model.UserProfile;

import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The friend looked up by the phone typed in the share dialog: a customer found gets an invite
 * (SendInviteAction); otherwise the list is shared as plain text (ShareListLambda).
 */
public final class FriendSearchResultHandler extends Lambda<Unit> implements Function2<UserProfile, String, Unit> {
    public final ProductListDetailActivity activity;
    public final String phone;

    public FriendSearchResultHandler(ProductListDetailActivity activity, String phone) {
        super(2);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public Unit invoke(UserProfile friend, String error) {
        Dialog loadingDialog = DialogHolder.dialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (friend != null) {
            new SendInviteAction(activity, phone).invoke();
        } else {
            new ShareListLambda(activity).invoke();
        }
        return Unit.INSTANCE;
    }
}
