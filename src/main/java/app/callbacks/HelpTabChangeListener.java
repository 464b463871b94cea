/*
 * Tab listener that shows the text of the info at the selected tab's position in the help screen's
 * description view. It relies on the tabs having been built in the same order as the infos list.
 * Reselect and unselect only check the tab argument.
 */
package app.callbacks;

import caltanor.fgl.com.donadecasa.databinding.HelpActivityBinding;
import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.activities.HelpActivity;
import com.caltanor.core.model.MarketAppInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HelpTabChangeListener implements TabLayout.OnTabSelectedListener {
    public final HelpActivity activity;
    public final List<MarketAppInfo> infos;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        int position = tab.getPosition();
        HelpActivityBinding binding = this.activity.binding;
        if (binding != null) {
            // A tab position at or past the list size throws, so the list must hold at least as
            // many entries as there are tabs.
            binding.description.setText(this.infos.get(position).getText());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public HelpTabChangeListener(HelpActivity helpActivity, List<MarketAppInfo> infos) {
        this.activity = helpActivity;
        this.infos = infos;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
