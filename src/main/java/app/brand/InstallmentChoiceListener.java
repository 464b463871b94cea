package app.brand;

import android.content.DialogInterface;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A row of the installment chooser: the listener gets the installment at the tapped position.
 */
public final class InstallmentChoiceListener implements DialogInterface.OnClickListener {
    public final Function1 listener;
    public final List list;
    public final int kind;

    public InstallmentChoiceListener(Function1 listener, List list, int kind) {
        this.listener = listener;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.invoke(list.get(which));
    }
}
