package app.brand;

import android.content.DialogInterface;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A row of a chooser dialog (kind 0 markets, 2 neighbourhoods or installments): the row position
 * indexes the list the rows were built from, and the listener gets that element.
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final Function1 listener;
    public final List list;
    public final int kind;

    public DialogItemClickListener(Function1 listener, List list, int kind) {
        this.listener = listener;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.invoke(list.get(which));
    }
}
