/*
 * Runs as a two-argument Kotlin callback receiving the list's users and an error. The shared
 * loading dialog is closed first in every case; then either the shared toast is replaced or a
 * read-only dialog of names is shown.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.model.UserProfile;

import java.util.List;

import caltanor.fgl.com.donadecasa.R;
import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;

/**
 * The users who share the list: shown by name (or phone) in a dialog, or the error in a toast.
 */
public final class ListUsersHandler extends Lambda<Unit> implements Function2<List<UserProfile>, String, Unit> {
    public final ProductListDetailActivity activity;

    public ListUsersHandler(ProductListDetailActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(List<UserProfile> users, String error) {
        Dialog loadingDialog = DialogHolder.dialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dismissed only while showing, so a closed dialog is left alone.
            loadingDialog.dismiss();
        }
        // Only a null list counts as failure; an empty list with no error opens a dialog with no
        // rows.
        if (users == null) {
            if (ToastHolder.toast != null) ToastHolder.toast.cancel();
            ToastHolder.toast = Toast.makeText(activity, "Ocorreram erros ao recuperar os participantes (" + error + ")", Toast.LENGTH_LONG);
            ToastHolder.toast.show();
        } else if (!activity.isFinishing()) {
            // Names are filled in the same order as users.
            String[] names = new String[users.size()];
            for (int i = 0; i < names.length; i++) {
                UserProfile user = users.get(i);
                // An empty or null name falls back to the telephone, e.g. a user with name "" is
                // listed by phone.
                names[i] = user.getName() != null && !user.getName().isEmpty() ? user.getName() : user.getTelephone();
            }
            // The rows get no click listener, and the OK button has none either, so it only closes
            // the dialog.
            new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.list_users)
                    .setItems(names, null)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
        return Unit.INSTANCE;
    }
}
