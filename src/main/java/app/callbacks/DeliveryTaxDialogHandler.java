/*
 * Handles a delivery-tax estimate for the address screen, given as tax, round-trip tax and error.
 * It first closes any shared progress dialog. On success it picks a pickup or delivery label and
 * may add the market's service tax to the shown amounts. It then shows a yes/no dialog whose yes
 * button runs DeliveryTaxUpdateAction. On error it replaces the shared toast with a fixed failure
 * message.
 */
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

public final class DeliveryTaxDialogHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final Market market;
    public final AddressActivity addressActivity;

    public DeliveryTaxDialogHandler(Market market, AddressActivity addressActivity) {
        super(3);
        this.market = market;
        this.addressActivity = addressActivity;
    }

    @Override
    public final Object invoke(Object taxArg, Object roundTripArg, Object errorArg) {
        // The tax arguments arrive as any Number and are widened to double.
        double tax = ((Number) taxArg).doubleValue();
        double roundTrip = ((Number) roundTripArg).doubleValue();
        String error = (String) errorArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (error == null) {
            DeliveryMethod deliveryMethod = CurrentOrder.Companion.getInstance().getDeliveryMethod();
            String taxLabel = "taxa de entrega";
            // A drive-thru delivery method switches the label from delivery fee to pickup fee.
            if (deliveryMethod != null && deliveryMethod.isDrivethru()) {
                taxLabel = "taxa de Retirada";
            }
            Market market = this.market;
            // Example: a service tax of 2.0 and a tax of 5.0 give 7.0 when the market's sum flag
            // is on; otherwise 5.0. A null market never adds anything.
            double combinedTax = (market != null && market.getShouldSumServiceWithDeliveryTax()) ? this.market.getServiceTax() + tax : tax;
            // A positive roundTrip selects the two-amount message, where the round trip gets the
            // same service-tax addition. A zero or negative roundTrip uses the single-amount
            // message.
            String message = roundTrip > 0.0 ? this.addressActivity.getString(R.string.round_trip_full_address_tax_message, taxLabel, CurrencyFormat.format(Double.valueOf((market != null && market.getShouldSumServiceWithDeliveryTax()) ? this.market.getServiceTax() + roundTrip : roundTrip)), CurrencyFormat.format(Double.valueOf(combinedTax))) : this.addressActivity.getString(R.string.tax_full_address_tax_message, taxLabel, CurrencyFormat.format(Double.valueOf(combinedTax)));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "if (roundTrip > 0) {\n                    val combinedRoundTrip =\n                            if (currentMarket?.shouldSumServiceWithDeliveryTax == true) {\n                                roundTrip + currentMarket.serviceTax\n                            } else {\n                                roundTrip\n                            }\n                    getString(\n                            R.string.round_trip_full_address_tax_message,\n                            taxLabel,\n                            combinedRoundTrip.toCurrency(),\n                            combinedTax.toCurrency()\n                    )\n                } else {\n                    getString(\n                            R.string.tax_full_address_tax_message,\n                            taxLabel,\n                            combinedTax.toCurrency()\n                    )\n                }");
            AddressActivity activity = this.addressActivity;
            // The action receives the raw tax and roundTrip, not the combined amounts shown in the
            // message.
            DeliveryTaxUpdateAction deliveryTaxCallback = new DeliveryTaxUpdateAction(tax, roundTrip, activity);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deliveryTaxCallback, "callback");
            // The dialog is only built for a non-null activity that is not finishing; otherwise
            // nothing is shown and the action never runs.
            if (!(activity != null && activity.isFinishing()) && activity != null) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(taxLabel);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.yes, new DialogClickListener(deliveryTaxCallback, 4));
                builder.setNegativeButton(R.string.no, null);
                builder.create().show();
                // Errors from announcing the message are printed and ignored, so the dialog stays
                // up.
                try {
                    app.locator.AppUtils.announce(activity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AddressActivity activity = this.addressActivity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "context");
            // Cancels the previous toast and stores the new one in ToastHolder, so only one toast
            // from this holder is visible.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(activity, "Ocorreram problemas ao estimar o valor da sua entrega.", Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
