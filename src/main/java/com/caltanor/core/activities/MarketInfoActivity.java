/*
 * Loads two lists for the currently chosen market and shows them: its accepted payment types and
 * its operating days. Both requests are sent from onCreate with the same market id. Each answer is
 * drawn by its own callback, and neither request waits for the other.
 */
package com.caltanor.core.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltanor.core.model.Market;
import com.caltanor.core.model.PaymentType;

import java.util.ArrayList;
import java.util.List;

import app.brand.BrandRepository;
import app.callbacks.OperatingDaysUpdater;
import app.callbacks.PaymentTypesLambda;
import caltanor.fgl.com.donadecasa.databinding.MarketInfoActivityBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import services.ApiClient;

/**
 * The chosen market's accepted payment types (PaymentTypesLambda) and operating days
 * (OperatingDaysUpdater).
 */
public class MarketInfoActivity extends AppCompatActivity {
    public MarketInfoActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MarketInfoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // The same RecyclerView shows either states or payment types; its layout manager must be
        // set before any adapter the callbacks attach can draw rows.
        binding.stateOrPaymentTypesView.setLayoutManager(new LinearLayoutManager(this));

        Market market = BrandRepository.getMarket();
        // With no chosen market, or a market without an id, the requests are sent with an empty id
        // instead of failing here.
        String marketId = market == null || market.getId() == null ? "" : market.getId();
        PaymentTypesLambda paymentTypesLambda = new PaymentTypesLambda(this);
        // PaymentTypesLambda needs a list even with an error: a failed load gives an empty one.
        Function2<List<PaymentType>, String, Unit> onLoaded = (types, error) -> {
            paymentTypesLambda.invoke(types == null ? new ArrayList<PaymentType>() : types, error);
            return Unit.INSTANCE;
        };
        ApiClient.INSTANCE.fetchPaymentTypes(marketId, onLoaded);
        // Only the market id is given; the other three arguments are passed as null.
        ApiClient.INSTANCE.fetchOperatingHours(marketId, null, null, null, new OperatingDaysUpdater(this));
    }
}
