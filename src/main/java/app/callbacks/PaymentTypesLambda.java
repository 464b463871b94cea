package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CartActivityBinding;
import app.payment.PaymentTypeAdapter;
import app.payment.PaymentTypeItem;
import app.ui.ToastHolder;

import com.caltanor.core.activities.MarketInfoActivity;
import com.caltanor.core.model.PaymentType;

import java.util.List;

/**
 * Fills the market info screen's payment type list, or shows the error as a toast.
 */
public final class PaymentTypesLambda extends td.j_2 implements sd.p {
    public final MarketInfoActivity activity;

    @Override
    public Object d(Object typesObject, Object errorObject) {
        List paymentTypes = (List)typesObject;
        String error = (String)errorObject;
        // The list is checked before looking at the error, so it must be non-null even when the
        // error is set.
        a0.d.g(paymentTypes, "paymentTypes");
        if(error == null) {
            List<PaymentTypeItem> items = PaymentType.Companion.toItems(paymentTypes);
            // A new adapter replaces any previous one on every successful load.
            PaymentTypeAdapter paymentTypeAdapter = new PaymentTypeAdapter(items, null, 2);
            CartActivityBinding binding = this.activity.binding;
            // The binding must already be set, or this throws.
            if(binding != null) {
                ((RecyclerView)binding.stateOrPaymentTypesView).setAdapter(paymentTypeAdapter);
            }
            else {
                a0.d.o("binding");
                throw null;
            }
        }
        else {
            Context context = (Context)this.activity;
            a0.d.g(context, "context");
            Toast previousToast = ToastHolder.toast;
            if(previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            // The error text is shown as-is, for the long duration.
            ToastHolder.toast = Toast.makeText(context, error, 1);
            Toast newToast = ToastHolder.toast;
            if(newToast != null) {
                newToast.show();
            }
        }
        return id.n_2.a;
    }

    public PaymentTypesLambda(MarketInfoActivity marketInfoActivity) {
        super(2);
        this.activity = marketInfoActivity;
    }
}
