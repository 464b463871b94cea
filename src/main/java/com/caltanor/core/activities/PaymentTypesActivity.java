package com.caltanor.core.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.Market;
import com.caltanor.core.model.PaymentType;
import com.caltanor.core.singletons.CurrentOrder;

import java.util.ArrayList;
import java.util.List;

import app.brand.BrandRepository;
import app.callbacks.PaymentTypeClickHandler;
import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import services.ApiClient;

/**
 * The market's payment types; a tap goes to PaymentTypeClickHandler, and the chosen type (with its
 * installment) is kept in the current order.
 */
public class PaymentTypesActivity extends AppCompatActivity {
    /**
     * Rows in the adapter and entries here are appended in the same loop, so a row position
     * indexes the matching PaymentType.
     */
    public final List<PaymentType> paymentTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_types_activity);
        ListView list = findViewById(R.id.paymentTypesList);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        PaymentTypeClickHandler onClick = new PaymentTypeClickHandler(this);
        // The row position maps straight to paymentTypes; this relies on both lists being filled
        // together in onLoaded.
        list.setOnItemClickListener((parent, view, position, id) -> onClick.invoke(paymentTypes.get(position)));

        Market market = BrandRepository.getMarket();
        String marketId = market == null || market.getId() == null ? "" : market.getId();
        Function2<List<PaymentType>, String, Unit> onLoaded = (types, error) -> {
            // A failed load (null list) adds nothing, so the list stays empty and no row can be
            // tapped.
            if (types != null) {
                paymentTypes.addAll(types);
                for (PaymentType type : types) {
                    adapter.add(type.getCompany());
                }
            }
            return Unit.INSTANCE;
        };
        ApiClient.INSTANCE.fetchPaymentTypes(marketId, onLoaded);
    }

    public void finishWithPayment(PaymentType paymentType, PaymentType.Installment installment) {
        CurrentOrder order = CurrentOrder.Companion.getInstance();
        order.setPaymentType(paymentType);
        // Without an installment the order is paid in one parcel; otherwise it takes the
        // installment's parcel count.
        order.setNumberOfParcels(installment == null ? 1 : installment.getNumberOfParcels());
        // Reports RESULT_OK to a caller that started this screen for a result.
        setResult(RESULT_OK);
    }

    public void completePayment(PaymentType paymentType) {
        // A payment with no installment choice, stored as one parcel.
        finishWithPayment(paymentType, null);
    }
}
