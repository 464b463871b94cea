/*
 * PicPay checkout: the screen sets up a validated buyer form, and CheckoutFormConfigurator defines
 * its fields and the confirm action that creates the payment.
 */
package com.caltanor.core.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.vvalidator.FormsKt;

import app.callbacks.CheckoutFormConfigurator;
import caltanor.fgl.com.donadecasa.databinding.PicPayCheckoutBinding;

/**
 * PicPay buyer form; its confirm button creates the payment (CheckoutFormConfigurator).
 */
public class PicPayCheckoutActivity extends AppCompatActivity {
    public PicPayCheckoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PicPayCheckoutBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // The whole form, including its submit handling, is built by CheckoutFormConfigurator with
        // this activity as the owner.
        FormsKt.form(this, new CheckoutFormConfigurator(this));
    }
}
