/*
 * Menu screen with links to the market info and discount screens, plus a rating panel for the last
 * placed order. The panel is visible only when a non-zero last order id is stored. The rate button
 * sends that id with both ratings to ReviewSubmitAction.
 */
package com.caltanor.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ReviewSubmitAction;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.databinding.MarketMenuActivityBinding;

/**
 * The "Mais opções" menu of the products drawer: the market's info, its coupons, and the rating of
 * the last order placed (ReviewSubmitAction), shown while ConfirmationActivity keeps its id.
 */
public class MarketMenuActivity extends AppCompatActivity {
    public MarketMenuActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MarketMenuActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        binding.marketInfoButton.setOnClickListener(v -> startActivity(new Intent(this, MarketInfoActivity.class)));
        binding.discountsButton.setOnClickListener(v -> startActivity(new Intent(this, DiscountsActivity.class)));
        // 0 means no stored order. For example, 0 gives a null orderId and the panel is GONE,
        // while 1234 gives "1234" and the panel is VISIBLE.
        int lastOrderId = CaltanorApplication.getDatabase().getInt("LAST_ORDER_ID_V2");
        String orderId = lastOrderId == 0 ? null : String.valueOf(lastOrderId);
        binding.rateOrderLayout.setVisibility(orderId == null ? View.GONE : View.VISIBLE);
        // The ratings are read at tap time, not at creation, and their float values are truncated
        // to int (4.5 stars becomes 4).
        binding.rateButton.setOnClickListener(v -> new ReviewSubmitAction(this, orderId,
                (int) binding.ratingBar.getRating(), (int) binding.extraRatingBar.getRating()).invoke());
    }
}
