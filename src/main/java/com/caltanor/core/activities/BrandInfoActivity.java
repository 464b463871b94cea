/*
 * Loads the brand's markets for the brand information screen. onCreate inflates the binding and
 * sends a GET built by storedTokenRequest for the brand id read from the app config. The Fuel
 * response callback parses the result as a list of SimplifiedMarket and passes it to
 * BrandMarketsHandler, which was given this activity.
 */
package com.caltanor.core.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.SimplifiedMarket;
import com.github.kittinunf.fuel.core.Method;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BrandMarketsHandler;
import app.locator.AppConfigHolder;
import caltanor.fgl.com.donadecasa.databinding.BrandInfoActivityBinding;
import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import services.ApiClient;

/**
 * The brand's markets in a spinner (BrandMarketsHandler); choosing one shows its payment types,
 * the brand's next operating hours and its details (BrandMarketSelectionListener).
 */
public class BrandInfoActivity extends AppCompatActivity {
    public BrandInfoActivityBinding binding;
    /**
     * The list is created empty and final, so code that holds the activity can fill it and never
     * sees it null.
     */
    public final List<SimplifiedMarket> markets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BrandInfoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        BrandMarketsHandler onLoaded = new BrandMarketsHandler(this);
        // Fuel calls back with the request, the response and the result; only the result is used.
        // The anonymous TypeToken keeps the generic List<SimplifiedMarket> type, which a plain
        // class literal would lose to erasure.
        Function3<Object, Object, Object, Unit> handler = (request, response, result) -> {
            HttpRequestsKt.parseResult((com.github.kittinunf.result.Result) result, new TypeToken<List<SimplifiedMarket>>() { }.getType(), onLoaded);
            return Unit.INSTANCE;
        };
        // For example, a brandId of 12 gives the URL ApiClient.baseUrl + "/brands/12/markets".
        int brandId = AppConfigHolder.Companion.getInstance().config.brandId;
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/brands/" + brandId + "/markets", Method.GET, null, null)
                .response((Function3) handler);
    }
}
