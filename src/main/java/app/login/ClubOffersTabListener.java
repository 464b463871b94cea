/*
 * Swaps the fragment in the activity's fragment container when a tab is picked. The offers tab
 * position gets a new ClubOffersFragment fed with the activity's intent extras, the web view tab
 * position gets a new CrmWebViewFragment, and any other position does nothing. Reselecting or
 * leaving a tab changes nothing.
 */
package app.login;

import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.activities.crm.ClubOffersActivity;

import caltanor.fgl.com.donadecasa.R;

public final class ClubOffersTabListener implements TabLayout.OnTabSelectedListener {
    public final ClubOffersActivity activity;

    public ClubOffersTabListener(ClubOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab gives a null position, which matches neither branch and returns.
        Integer position = tab == null ? null : tab.getPosition();
        androidx.fragment.app.Fragment selectedFragment;
        androidx.fragment.app.FragmentTransaction ft;
        String fragmentTag;
        // Both positions are read from the activity on each call; if they were equal, the offers
        // branch would win.
        if((position != null) && (position == activity.offersTabPosition)) {
            selectedFragment = new ClubOffersFragment();
            selectedFragment.setArguments(activity.getIntent().getExtras());
            ft = activity.getSupportFragmentManager().beginTransaction();
            fragmentTag = "OFFERS_FRAGMENT";
        } else if((position != null) && (position == activity.webViewTabPosition)) {
            selectedFragment = new CrmWebViewFragment();
            ft = activity.getSupportFragmentManager().beginTransaction();
            fragmentTag = "WEBVIEW_FRAGMENT";
        } else {
            return;
        }
        // replace drops whatever fragment the container holds, and a fresh instance is built on
        // every selection.
        ft.replace(R.id.fragmentContainer, selectedFragment, fragmentTag);
        ft.commit();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // no-op
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // no-op
    }
}
