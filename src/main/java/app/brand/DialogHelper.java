package app.brand;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.DialogActionListener;
import caltanor.fgl.com.donadecasa.R;
import app.locator.AppUtils;

public final class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

    /**
     * Dialogo de input
     *
     * @param text     local de exibição
     * @param message  mensagem exibida
     * @param preText  texto pre preenchido
     * @param onAnswer callback de resposta
     */
    public final void showInputDialog(
            Context context,
            String text,
            String message,
            String preText,
            kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onAnswer
    ) {
        // The context must be an Activity, or this cast throws. If the activity is finishing, no
        // dialog is built.
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewInflated = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(viewInflated);
        EditText input = viewInflated.findViewById(R.id.editDialog);
        // Only non-empty preText is placed in the field. Null or empty leaves the input blank.
        if (preText != null && preText.length() > 0) {
            input.setText(preText);
        }
        builder.setTitle(text);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirmar, new DialogActionListener(input, onAnswer, context));
        builder.setNegativeButton(R.string.cancelar, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(context, dialog, 2));
        dialog.show();
        // Any failure in the announcement is printed and swallowed, so it cannot affect the dialog
        // that is already showing.
        try {
            AppUtils.announce(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
