package app.callbacks;

import android.widget.Toast;

import com.caltanor.core.activities.ProductListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;

/**
 * The reply to deleting a shopping list: the lists are loaded again, or the error is shown in a long toast.
 */
public final class ListDeleteCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final ProductListActivity activity;

    public ListDeleteCallback(ProductListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(String error) {
        if (error == null) {
            activity.loadLists();
        } else {
            if (ToastHolder.toast != null) ToastHolder.toast.cancel();
            ToastHolder.toast = Toast.makeText(activity, "Ocorreram erros ao excluir sua lista (" + error + ")", Toast.LENGTH_LONG);
            ToastHolder.toast.show();
        }
        return Unit.INSTANCE;
    }
}
