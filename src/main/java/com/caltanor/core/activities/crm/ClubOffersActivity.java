package com.caltanor.core.activities.crm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.crm.CRMModule;
import com.google.android.material.tabs.TabLayout;

import app.brand.BrandRepository;
import app.login.ClubOffersTabListener;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.ClubOffersActivityBinding;

/**
 * The club screen: the offers tab and, when the club has a web page, its tab; the chosen tab's
 * fragment goes into fragmentContainer (ClubOffersTabListener). The extras (USER_CPF) go to the
 * offers fragment.
 */
public class ClubOffersActivity extends AppCompatActivity {
    public ClubOffersActivityBinding binding;
    public int offersTabPosition = 0;
    public int webViewTabPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ClubOffersActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        TabLayout tabs = binding.tabs;
        tabs.addOnTabSelectedListener(new ClubOffersTabListener(this));
        // The first tab added is selected at once, which puts the offers fragment in place.
        tabs.addTab(tabs.newTab().setText(R.string.offers_tab));
        CRMModule module = BrandRepository.getCrmModule();
        if (module != null && module.getWebViewConfig() != null) {
            webViewTabPosition = 1;
            tabs.addTab(tabs.newTab().setText(module.getClubName()));
        }
    }
}
