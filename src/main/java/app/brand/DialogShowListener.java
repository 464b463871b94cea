/*
 * Recolours the positive and negative buttons of the stored dialog with app_color once it is
 * shown; the dialog passed to onShow is not used.
 */
package app.brand;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import caltanor.fgl.com.donadecasa.R;

/**
 * Gives the buttons of a shown alert the app colour.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final AlertDialog dialog;
    public final int kind;

    public DialogShowListener(Context context, AlertDialog dialog, int kind) {
        this.context = context;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface shown) {
        int color = ContextCompat.getColor(context, R.color.app_color);
        // This runs at show time because getButton returns the buttons only after the dialog has
        // been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
