/*
 * Handles a tap on a payment type. A type whose maximum order value is below the current order
 * total is rejected with a toast. Types with installments get a chooser of the options the total
 * already reaches, plus a toast saying how much more the next option needs. Cash asks for a change
 * amount, and any other type finishes the activity with the payment at once. The current order
 * singleton and the static ToastHolder toast are the shared state; the toast is replaced on each
 * show.
 */
package app.callbacks;

import android.content.Context;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.brand.DialogItemClickListener;
import app.locator.AppUtils;
import services.ToastHolder;
import com.caltanor.core.activities.PaymentTypesActivity;
import com.caltanor.core.model.PaymentType;
import com.caltanor.core.singletons.CurrentOrder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PaymentTypeClickHandler extends Lambda implements Function1 {
    public final PaymentTypesActivity activity;

    public PaymentTypeClickHandler(PaymentTypesActivity paymentTypesActivity) {
        super(1);
        this.activity = paymentTypesActivity;
    }

    @Override
    public Object invoke(Object paymentTypeArg) {
        PaymentType paymentType = (PaymentType) paymentTypeArg;
        Intrinsics.checkNotNullParameter(paymentType, "it");
        // The limit check passes when there is no maximum or when the maximum is at least the
        // total; e.g. maximum 100.0 is rejected with total 120.0 but accepted with total 100.0.
        if (paymentType.getMaxOrderValue() == null || !(paymentType.getMaxOrderValue().doubleValue() < CurrentOrder.Companion.getInstance().getTotalPrice())) {
            if (paymentType.hasInstallments()) {
                PaymentTypesActivity paymentTypesActivity = this.activity;
                Objects.requireNonNull(paymentTypesActivity);
                double totalPrice = CurrentOrder.Companion.getInstance().getTotalPrice();
                Iterable<PaymentType.Installment> installmentList = paymentType.getInstallmentList();
                // offered stays null when the type has no installment list, which later leads to
                // finishing with no installment, the same as an empty list.
                List<PaymentType.Installment> offered = null;
                if (installmentList != null) {
                    List<PaymentType.Installment> reachable = new ArrayList<>();
                    // Options already reachable with the current order total
                    for (PaymentType.Installment installment : installmentList) {
                        Double minValue = installment.getMinValue();
                        // A missing minimum counts as 0.0, so such an option is listed whenever
                        // the total is above zero. The single-parcel option is always listed. The
                        // test is inclusive, so an option whose minimum equals the total is
                        // listed here.
                        if ((minValue == null ? 0.0 : minValue.doubleValue()) <= totalPrice || installment.getNumberOfParcels() == 1) {
                            reachable.add(installment);
                        }
                    }
                    offered = reachable;
                }
                PaymentType.Installment nextInstallment = null;
                // The list is walked again in its own order, so nextInstallment is the first
                // listed option not yet reached, not necessarily the one with the lowest minimum.
                Iterable<PaymentType.Installment> allInstallments = paymentType.getInstallmentList();
                if (allInstallments != null) {
                    Iterator<PaymentType.Installment> iterator = allInstallments.iterator();
                    // First option that still needs a higher order total
                    while (iterator.hasNext()) {
                        PaymentType.Installment installment = iterator.next();
                        Double minValue = installment.getMinValue();
                        // This is the exact negation of the filter above, so each option either
                        // lands in offered or can be picked here.
                        if ((minValue == null ? 0.0 : minValue.doubleValue()) > totalPrice && installment.getNumberOfParcels() != 1) {
                            nextInstallment = installment;
                            break;
                        }
                    }
                }
                if (nextInstallment != null) {
                    Double minValue = nextInstallment.getMinValue();
                    // Worked example: total 80.0 and a next minimum of 150.0 with 6 parcels give a
                    // difference of 70.0, which is formatted together with 6 into the installment
                    // hint.
                    double difference = (minValue == null ? 0.0d : minValue.doubleValue()) - totalPrice;
                    String hint = paymentTypesActivity.getString(R.string.mensagemParcelamento, new Object[]{Double.valueOf(difference), Integer.valueOf(nextInstallment.getNumberOfParcels())});
                    Intrinsics.checkNotNullExpressionValue(hint, "getString(R.string.mensagemParcelamento, dif, nextInstallment.numberOfParcels)");
                    Context applicationContext = paymentTypesActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // Any earlier toast in the shared holder is cancelled and replaced, so quick
                    // repeated taps do not queue several hints.
                    Toast previous = ToastHolder.toast;
                    if (previous != null) {
                        previous.cancel();
                    }
                    ToastHolder.toast = null;
                    Toast toast = Toast.makeText(applicationContext, hint, Toast.LENGTH_LONG);
                    ToastHolder.toast = toast;
                    if (toast != null) {
                        toast.show();
                    }
                }
                // The hint toast and the chooser can both appear. Only an empty or missing option
                // list skips the dialog and finishes with no installment chosen.
                if (!(offered == null || offered.isEmpty())) {
                    String title = paymentTypesActivity.getString(R.string.parcelamento);
                    InstallmentSelectListener installmentSelectListener = new InstallmentSelectListener(paymentTypesActivity, paymentType);
                    Intrinsics.checkNotNullParameter(offered, "list");
                    // No dialog is built for a finishing activity, so a tap that arrives while the
                    // screen closes does nothing more.
                    if (!paymentTypesActivity.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(paymentTypesActivity, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle(title);
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(paymentTypesActivity, android.R.layout.select_dialog_singlechoice);
                        for (PaymentType.Installment installment : offered) {
                            // Each row is the installment's toString, in the order of offered.
                            arrayAdapter.add(String.valueOf(installment));
                        }
                        // The listener is given the same list that fills the adapter, which keeps
                        // rows and installments aligned by index.
                        DialogItemClickListener installmentChoiceListener = new DialogItemClickListener(installmentSelectListener, offered, 2);
                        builder.setAdapter(arrayAdapter, installmentChoiceListener);
                        builder.setCancelable(true);
                        builder.show();
                    }
                } else {
                    paymentTypesActivity.finishWithPayment(paymentType, null);
                    paymentTypesActivity.finish();
                }
            } else if (Intrinsics.areEqual(paymentType.getCompany(), "cash")) {
                PaymentTypesActivity paymentTypesActivity = this.activity;
                Objects.requireNonNull(paymentTypesActivity);
                AlertDialog.Builder cashBuilder = new AlertDialog.Builder(paymentTypesActivity, R.style.AppCompatAlertDialogStyle);
                cashBuilder.setTitle(R.string.pagamentoDinheiro);
                cashBuilder.setMessage(R.string.trocoMessage);
                EditText editText = new EditText(paymentTypesActivity);
                // The change amount field opens a number keyboard.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                cashBuilder.setView(editText);
                // The confirm button gets the EditText itself through DialogActionListener. The
                // negative button takes the path with no change amount. Both receive the activity
                // and the payment type.
                cashBuilder.setPositiveButton(R.string.confirma, new DialogActionListener(editText, paymentTypesActivity, paymentType));
                cashBuilder.setNegativeButton(R.string.naoPrecisa, new ActivityDialogClickListener(paymentTypesActivity, paymentType));
                cashBuilder.create().show();
                // The spoken announcement is best effort: any exception is printed and the dialog
                // stays open.
                try {
                    AppUtils.announce(paymentTypesActivity.getApplicationContext(), paymentTypesActivity.getResources().getString(R.string.trocoMessage));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.activity.finishWithPayment(paymentType, null);
                this.activity.finish();
            }
        } else {
            PaymentTypesActivity paymentTypesActivity = this.activity;
            Intrinsics.checkNotNullParameter(paymentTypesActivity, "context");
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            // The limit message is a fixed Portuguese string rather than a string resource.
            Toast toast = Toast.makeText(paymentTypesActivity, "O valor m\u00e1ximo para pedidos com essa forma de pagamento foi excedido.", Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
