package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;


import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.singletons.CurrentOrder;

import app.brand.DialogClickListener;
import dialogs.DialogHolder;
import formatting.CurrencyFormat;
import services.ToastHolder;
import caltanor.fgl.com.donadecasa.R;

/**
 * Takes the tax, the round-trip tax and an error message. It asks the user to accept the delivery
 * cost, or reports that the cost could not be estimated.
 */
public final class DeliveryTaxDialogHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final Market market;
    public final AddressActivity addressActivity;

    public DeliveryTaxDialogHandler(Market market, AddressActivity addressActivity) {
        super(3);
        this.market = market;
        this.addressActivity = addressActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        double doubleValue = ((Number) obj).doubleValue();
        double doubleValue2 = ((Number) obj2).doubleValue();
        String str = (String) obj3;
        // Closes the progress dialog before either the confirmation or the error toast is shown.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        if (str == null) {
            DeliveryMethod deliveryMethod = CurrentOrder.Companion.getInstance().getDeliveryMethod();
            String str2 = "taxa de entrega";
            // Drive-thru orders are labelled as a pickup fee rather than a delivery fee.
            if (deliveryMethod != null && deliveryMethod.isDrivethru()) {
                str2 = "taxa de Retirada";
            }
            Market market = this.market;
            // When the market sums service with delivery, the service tax is added to the shown
            // amounts. For example, service 1.50 plus tax 6.00 shows 7.50, and a round trip of
            // 4.00 shows 5.50.
            double serviceTax = ((market == null || !market.getShouldSumServiceWithDeliveryTax()) ? false : true) ? this.market.getServiceTax() + doubleValue : doubleValue;
            // A positive round-trip amount selects the message with both amounts. Zero or a
            // negative amount shows only the single tax.
            String string = doubleValue2 > 0.0 ? this.addressActivity.getString(R.string.round_trip_full_address_tax_message, str2, CurrencyFormat.format(Double.valueOf((market != null && market.getShouldSumServiceWithDeliveryTax() ? true : false) ? this.market.getServiceTax() + doubleValue2 : doubleValue2)), CurrencyFormat.format(Double.valueOf(serviceTax))) : this.addressActivity.getString(R.string.tax_full_address_tax_message, str2, CurrencyFormat.format(Double.valueOf(serviceTax)));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "if (roundTrip > 0) {\n                    val combinedRoundTrip =\n                            if (currentMarket?.shouldSumServiceWithDeliveryTax == true) {\n                                roundTrip + currentMarket.serviceTax\n                            } else {\n                                roundTrip\n                            }\n                    getString(\n                            R.string.round_trip_full_address_tax_message,\n                            taxLabel,\n                            combinedRoundTrip.toCurrency(),\n                            combinedTax.toCurrency()\n                    )\n                } else {\n                    getString(\n                            R.string.tax_full_address_tax_message,\n                            taxLabel,\n                            combinedTax.toCurrency()\n                    )\n                }");
            AddressActivity addressActivity2 = this.addressActivity;
            // The callback receives the raw amounts, without the service tax added for display.
            DeliveryTaxUpdateAction deliveryTaxCallback = new DeliveryTaxUpdateAction(doubleValue, doubleValue2, addressActivity2);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deliveryTaxCallback, "callback");
            // No dialog is shown when the activity is missing or finishing.
            if (!(addressActivity2 != null && addressActivity2.isFinishing()) && addressActivity2 != null) {
                androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(addressActivity2, R.style.AppCompatAlertDialogStyle);
                aVar.setTitle(str2);
                aVar.setMessage(string);
                aVar.setPositiveButton(R.string.yes, new DialogClickListener(deliveryTaxCallback, 4));
                aVar.setNegativeButton(R.string.no, null);
                aVar.create().show();
                try {
                    app.locator.AppUtils.announce(addressActivity2, string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AddressActivity addressActivity3 = this.addressActivity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addressActivity3, "context");
            // The previous toast is cancelled so messages do not queue up behind each other. The
            // new one uses the long duration.
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            Toast makeText = Toast.makeText(addressActivity3, "Ocorreram problemas ao estimar o valor da sua entrega.", 1);
            ToastHolder.toast = makeText;
            if (makeText != null) {
                makeText.show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
