package app.callbacks;

import android.widget.TextView;

import app.databinding.HelpBinding;
import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.activities.HelpActivity;
import com.caltanor.core.model.MarketAppInfo;
import runtime.Checks;

import java.util.List;

/**
 * Tab listener for the help screen. infos must be in the same order the tabs were added, since a
 * tab's position is used as the index into it.
 */
public final class HelpTabChangeListener implements TabLayout.d {
    public final HelpActivity activity;
    public final List<MarketAppInfo> infos;

    @Override
    public void c(TabLayout.Tab tab) {
        Checks.checkParameter(tab, "tab");
        int position = tab.d;
        HelpBinding binding = this.activity.binding;
        if (binding != null) {
            ((TextView) binding.description).setText(this.infos.get(position).getText());
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    public HelpTabChangeListener(HelpActivity helpActivity, List<MarketAppInfo> list) {
        this.activity = helpActivity;
        this.infos = list;
    }

    /**
     * The other two tab callbacks only check their argument and change nothing.
     */
    @Override
    public void a(TabLayout.Tab tab) {
        Checks.checkParameter(tab, "tab");
    }

    @Override
    public void b(TabLayout.Tab tab) {
        Checks.checkParameter(tab, "tab");
    }
}
