/*
 * Fills the market info screen with the payment types it receives as (list, error). On success,
 * PaymentType.Companion.fromList turns the raw list into adapter items, and a new
 * PaymentTypeAdapter shows them in the binding's stateOrPaymentTypesView. On failure, the error
 * becomes a long toast through the shared ToastHolder slot, after any earlier toast is cancelled.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import caltanor.fgl.com.donadecasa.databinding.MarketInfoActivityBinding;
import adapters.PaymentTypeAdapter;
import adapters.PaymentTypeItem;
import services.ToastHolder;

import com.caltanor.core.activities.MarketInfoActivity;
import com.caltanor.core.model.PaymentType;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaymentTypesLambda extends Lambda implements Function2 {
    public final MarketInfoActivity activity;

    @Override
    public Object invoke(Object typesObject, Object errorObject) {
        List paymentTypes = (List)typesObject;
        String error = (String)errorObject;
        // The list is required even when an error is reported, because this check runs before the
        // error test. A null list throws here.
        Intrinsics.checkNotNullParameter(paymentTypes, "paymentTypes");
        if(error == null) {
            List<PaymentTypeItem> items = PaymentType.Companion.fromList(paymentTypes);
            PaymentTypeAdapter paymentTypeAdapter = new PaymentTypeAdapter(items, null, 2);
            MarketInfoActivityBinding binding = this.activity.binding;
            if(binding != null) {
                binding.stateOrPaymentTypesView.setAdapter(paymentTypeAdapter);
            }
            else {
                // An unset binding throws instead of silently dropping the list, so this callback
                // must not run before the screen has set its binding.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        else {
            Context context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            Toast previousToast = ToastHolder.toast;
            if(previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            // The error text is shown as-is.
            ToastHolder.toast = Toast.makeText(context, error, Toast.LENGTH_LONG);
            Toast newToast = ToastHolder.toast;
            if(newToast != null) {
                newToast.show();
            }
        }
        return Unit.INSTANCE;
    }

    public PaymentTypesLambda(MarketInfoActivity marketInfoActivity) {
        super(2);
        this.activity = marketInfoActivity;
    }
}
