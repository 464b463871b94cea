/*
 * Keeps the description on the about-CRM screen matched to the selected tab. The tab position
 * indexes infos directly, so tabs must appear in the same order as their entries. Unselecting or
 * reselecting a tab does nothing, so the shown text stays.
 */
package com.caltanor.core.activities;

import com.caltanor.core.model.MarketAppInfo;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Shows the text of the about_crm entry whose tab was selected.
 */
public final class CrmTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final AboutCRMActivity activity;
    public final List<MarketAppInfo> infos;

    public CrmTabSelectedListener(AboutCRMActivity activity, List<MarketAppInfo> infos) {
        this.activity = activity;
        this.infos = infos;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.binding.descriptionTextView.setText(infos.get(tab.getPosition()).getText());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
