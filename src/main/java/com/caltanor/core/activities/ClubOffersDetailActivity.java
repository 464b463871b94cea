/*
 * Shows one item passed in the CHOSEN_OFFER extra, which is either a CRM offer or a product.
 * onCreate checks the extra's runtime type and fills the description and the open-product button
 * for that type. A missing extra, or a value of any other type, leaves both unset.
 */
package com.caltanor.core.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.crm.OfferCRM;
import com.caltanor.core.model.mixes.Product;

import java.io.Serializable;

import app.ui.clicks.ActionClickListener;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.ClubOffersDetailActivityBinding;
import formatting.CurrencyFormat;

/**
 * A club offer or club product (extra CHOSEN_OFFER); its button opens the product page by market
 * and barcode.
 */
public class ClubOffersDetailActivity extends AppCompatActivity {
    public ClubOffersDetailActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ClubOffersDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        Serializable chosen = getIntent().getSerializableExtra("CHOSEN_OFFER");
        if (chosen instanceof OfferCRM) {
            OfferCRM offer = (OfferCRM) chosen;
            // For an offer, the text is its barcode, with the exclusive-offer label on a second
            // line when the offer is exclusive to the user.
            binding.descriptionTextView.setText(offer.isUserExclusive() ? offer.getBarcode() + "\n" + getString(R.string.exclusive_offer) : offer.getBarcode());
            binding.openProductButton.setOnClickListener(new ActionClickListener(offer));
        } else if (chosen instanceof Product) {
            Product product = (Product) chosen;
            // For a product, the text is its description, with the price formatted by
            // CurrencyFormat on the next line.
            binding.descriptionTextView.setText(product.getDescription() + "\n" + CurrencyFormat.format(product.getPrice()));
            binding.openProductButton.setOnClickListener(new ActionClickListener(product));
        }
    }
}
