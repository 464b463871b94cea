package app.delivery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import caltanor.fgl.com.donadecasa.databinding.ArrivalDialogBinding;

/**
 * "I have arrived" for a pickup or drive-thru order: one button tells the store (ArrivalClickListener
 * kind 1), the other closes (kind 0).
 */
public final class ArrivalDialog extends Dialog {
    public final Context context;
    public final int orderId;

    public ArrivalDialog(Context context, int orderId) {
        super(context);
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrivalDialogBinding binding = ArrivalDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.arrivedButton.setOnClickListener(new ArrivalClickListener(this, 1));
        binding.closeButton.setOnClickListener(new ArrivalClickListener(this, 0));
    }
}
