/*
 * Runs once with the rename reply, then clears the loading dialog held in the shared DialogHolder
 * before looking at the result. On success it changes the activity's state and its title view
 * together, so the stored list and the screen show the same name. On failure it reuses the shared
 * ToastHolder slot.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.model.ProductList;

import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;

/**
 * The reply to renaming a list: a null error shows the new name, any other string is shown in a
 * toast.
 */
public final class NameUpdateCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final ProductListDetailActivity activity;
    public final String newName;

    public NameUpdateCallback(ProductListDetailActivity activity, String newName) {
        // Arity 1: the reply carries one argument.
        super(1);
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public Unit invoke(String error) {
        Dialog loadingDialog = DialogHolder.dialog;
        // The null check covers the case where no loading dialog was ever set; closing it first
        // means it goes away whatever the outcome.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (error == null) {
            // A new ProductList is built from the old id and newName, so receivedList matches the
            // title set on the next line.
            activity.receivedList = new ProductList(activity.receivedList.getId(), newName);
            activity.binding.listName.setText(newName);
        } else {
            // Any earlier toast is cancelled and then replaced in the shared slot, so the next
            // message can cancel this one in turn.
            if (ToastHolder.toast != null) ToastHolder.toast.cancel();
            ToastHolder.toast = Toast.makeText(activity, "Ocorreram erros ao renomear sua lista (" + error + ")", Toast.LENGTH_LONG);
            ToastHolder.toast.show();
        }
        return Unit.INSTANCE;
    }
}
