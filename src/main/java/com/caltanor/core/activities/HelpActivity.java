package com.caltanor.core.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.Market;

import app.brand.BrandRepository;
import app.callbacks.HelpTabsAction;
import app.delivery.InfoDialog;
import caltanor.fgl.com.donadecasa.databinding.HelpActivityBinding;
import dialogs.DialogHolder;
import services.ApiClient;

/**
 * The help texts of the app (app infos with codename about_caltanor), one tab each; HelpTabsAction
 * builds the tabs behind the loading dialog.
 */
public class HelpActivity extends AppCompatActivity {
    public HelpActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HelpActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);
        DialogHolder.dialog.show();
        Market market = BrandRepository.getMarket();
        ApiClient.INSTANCE.loadAppInfo(market == null || market.getId() == null ? "" : market.getId(), new HelpTabsAction(this));
    }
}
