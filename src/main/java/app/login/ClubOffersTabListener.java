package app.login;

import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.activities.crm.ClubOffersActivity;

import caltanor.fgl.com.donadecasa.R;

/**
 * Swaps the fragment in fragmentContainer when the offers tab or the web view tab is selected.
 */
public final class ClubOffersTabListener implements TabLayout.d {
    public final ClubOffersActivity activity;

    public ClubOffersTabListener(ClubOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(TabLayout.f fTab) {
        Integer position = fTab == null ? null : fTab.h;
        androidx.fragment.app.k_2 selectedFragment;
        androidx.fragment.app.a ft;
        String fragmentTag;
        // The null check must come first. Comparing a null Integer with an int field unboxes it
        // and throws.
        if((position != null) && (position == activity.offersTabPosition)) {
            selectedFragment = new ClubOffersFragment();
            // Only the offers fragment receives the activity's intent extras.
            selectedFragment.t0(activity.getIntent().getExtras());
            ft = new androidx.fragment.app.a(activity.J());
            fragmentTag = "OFFERS_FRAGMENT";
        } else if((position != null) && (position == activity.webViewTabPosition)) {
            selectedFragment = new CrmWebViewFragment();
            ft = new androidx.fragment.app.a(activity.J());
            fragmentTag = "WEBVIEW_FRAGMENT";
        } else {
            // A null position or any other tab leaves the container unchanged.
            return;
        }
        ft.f(R.id.fragmentContainer, selectedFragment, fragmentTag);
        ft.c();
    }

    @Override
    public void a(TabLayout.f fTab) {
        // no-op
    }

    @Override
    public void b(TabLayout.f fTab) {
        // no-op
    }
}
