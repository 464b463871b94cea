/*
 * Loads the current market's discount coupons. onCreate shows a loading dialog that cannot be
 * cancelled, then sends a GET for the market's coupons. The result is parsed as a list of Coupon
 * and passed to DiscountsLoadHandler with this activity. couponItems is the public list that holds
 * the screen's coupon entries.
 */
package com.caltanor.core.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.Coupon;
import com.caltanor.core.model.Market;
import com.github.kittinunf.fuel.core.Method;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CouponItem;
import app.brand.BrandRepository;
import app.callbacks.DiscountsLoadHandler;
import app.delivery.InfoDialog;
import caltanor.fgl.com.donadecasa.databinding.DiscountsActivityBinding;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import services.ApiClient;

/**
 * The market's discount coupons (DiscountsLoadHandler); a tap toggles a coupon
 * (DiscountToggleAction), a tap on its code copies it.
 */
public class DiscountsActivity extends AppCompatActivity {
    public DiscountsActivityBinding binding;
    public final List<CouponItem> couponItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DiscountsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // The dialog goes into the shared DialogHolder slot, which other callbacks such as
        // PhoneCallback read to close it. Because it cannot be cancelled, the back key cannot
        // dismiss it while the request runs.
        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);
        DialogHolder.dialog.show();
        Market market = BrandRepository.getMarket();
        // With no market, or a market without an id, the id is empty and the URL becomes baseUrl +
        // "/markets//coupons".
        String marketId = market == null || market.getId() == null ? "" : market.getId();
        DiscountsLoadHandler onLoaded = new DiscountsLoadHandler(this);
        // The TypeToken keeps the generic List<Coupon> type through erasure so the result can be
        // parsed into coupons.
        Function3<Object, Object, Object, Unit> handler = (request, response, result) -> {
            HttpRequestsKt.parseResult((com.github.kittinunf.result.Result) result, new TypeToken<List<Coupon>>() { }.getType(), onLoaded);
            return Unit.INSTANCE;
        };
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/markets/" + marketId + "/coupons", Method.GET, null, null)
                .response((Function3) handler);
    }
}
