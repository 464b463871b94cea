/*
 * Builds the order rating dialog from its view binding. The title shows the order number through
 * the order_number_format string, and the send button closes the dialog before running onRated.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.ReviewDialogBinding;
import kotlin.jvm.functions.Function0;

/**
 * Star rating of an order; sending closes it and runs onRated, which goes on to the market's
 * custom review questions.
 */
public final class ReviewDialog extends Dialog {
    public final Activity activity;
    public final String marketId;
    public final String orderNumber;
    public final Function0 onRated;
    public ReviewDialogBinding binding;

    public ReviewDialog(Activity activity, String marketId, String orderNumber, Function0 onRated) {
        super(activity);
        this.activity = activity;
        this.marketId = marketId;
        this.orderNumber = orderNumber;
        this.onRated = onRated;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReviewDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.titleTextView.setText(activity.getString(R.string.order_number_format, orderNumber));
        // The dialog is dismissed before onRated runs, so onRated starts with this dialog already
        // closed; no rating value is read here.
        binding.sendButton.setOnClickListener(view -> {
            dismiss();
            onRated.invoke();
        });
    }
}
