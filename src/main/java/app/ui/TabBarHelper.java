package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.activities.FlipbookVizualizationActivity;
import com.caltanor.core.activities.MainMenuActivity;
import com.caltanor.core.activities.ProductListActivity;
import com.caltanor.core.activities.crm.LoginCRMActivity;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.google.android.material.tabs.TabLayout;

import app.brand.BrandRepository;
import app.locator.CaltanorApplication;

/**
 * The home bottom tab bar. With a CRM module the club tab comes first and the home tab is tab 3,
 * otherwise the home tab is tab 0; the flipbooks tab is added only when flipbooksEnabled is set.
 * A tab the user selects opens its screen; selectTab marks a tab without opening anything.
 */
public final class TabBarHelper {
    public static boolean flipbooksEnabled;
    private static boolean selecting;

    public static void setup(Activity activity, TabLayout tabLayout) {
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        boolean crm = BrandRepository.getCrmModule() != null;
        if (crm) {
            addTab(tabLayout, "Clube", "crm");
            addTab(tabLayout, "Pedidos", OrdersActivity.class.getName());
            addTab(tabLayout, "Listas", ProductListActivity.class.getName());
            addTab(tabLayout, "Início", AddressActivity.class.getName());
        } else {
            addTab(tabLayout, "Início", AddressActivity.class.getName());
            addTab(tabLayout, "Pedidos", OrdersActivity.class.getName());
            addTab(tabLayout, "Listas", ProductListActivity.class.getName());
        }
        addTab(tabLayout, "Menu", MainMenuActivity.class.getName());
        if (flipbooksEnabled) {
            addTab(tabLayout, "Encartes", FlipbookVizualizationActivity.class.getName());
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!selecting) {
                    open(activity, (String) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static void selectTab(Context context, int index, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            selecting = true;
            tab.select();
            selecting = false;
        }
    }

    private static void addTab(TabLayout tabLayout, String text, String target) {
        tabLayout.addTab(tabLayout.newTab().setText(text).setTag(target), false);
    }

    /** The club tab opens the CRM login, or the club once logged in; home comes back to the front. */
    private static void open(Activity activity, String target) {
        Intent intent = new Intent();
        if ("crm".equals(target)) {
            boolean logged = CaltanorApplication.getDatabase().getBoolean("IS_CRM_LOGGED");
            intent.setClass(activity, logged ? BrandRepository.getCrmActivityClass() : LoginCRMActivity.class);
        } else {
            intent.setClassName(activity, target);
        }
        // An open screen is brought back instead of opened again.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
