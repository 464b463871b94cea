/*
 * Result callback for loading help info. It first closes any showing shared dialog. On success it
 * filters the entries, rebuilds the tab layout with one tab per kept entry and shows the first
 * entry's text. It then attaches a HelpTabChangeListener over the same filtered list, so switching
 * tabs updates the description. An error or a null list only closes the dialog.
 */
package app.callbacks;

import android.app.Dialog;

import caltanor.fgl.com.donadecasa.databinding.HelpActivityBinding;
import dialogs.DialogHolder;
import kotlin.collections.CollectionsKt;
import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.activities.HelpActivity;
import com.caltanor.core.model.MarketAppInfo;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HelpTabsAction extends Lambda implements Function2 {
    public final HelpActivity activity;

    public HelpTabsAction(HelpActivity helpActivity) {
        super(2);
        this.activity = helpActivity;
    }

    @Override
    public Object invoke(Object infosArg, Object errorArg) {
        List list = (List) infosArg;
        String error = (String) errorArg;
        // The shared dialog is closed before the result is examined, so a showing loading
        // indicator goes away on both success and error.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (error == null && list != null) {
            ArrayList aboutInfos = new ArrayList();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object info = iterator.next();
                // Only infos with codename about_caltanor become tabs. Their order is kept, so a
                // tab's position indexes aboutInfos, which HelpTabChangeListener depends on.
                if (Intrinsics.areEqual(((MarketAppInfo) info).getCodename(), "about_caltanor")) {
                    aboutInfos.add(info);
                }
            }
            HelpActivity helpActivity = this.activity;
            HelpActivityBinding binding = helpActivity.binding;
            if (binding != null) {
                // Old listeners are cleared before the tabs are removed and re-added. Otherwise a
                // listener from an earlier call, bound to an older list, would react to the
                // selections made while rebuilding.
                binding.tabLayout.clearOnTabSelectedListeners();
                binding = helpActivity.binding;
                if (binding != null) {
                    binding.tabLayout.removeAllTabs();
                    Iterator tabInfos = aboutInfos.iterator();
                    while (tabInfos.hasNext()) {
                        MarketAppInfo marketAppInfo = (MarketAppInfo) tabInfos.next();
                        binding = helpActivity.binding;
                        if (binding != null) {
                            TabLayout tabLayout = binding.tabLayout;
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(marketAppInfo.getTitle());
                            // Only the first added tab is selected, since the tab count is zero
                            // only for it; e.g. with three entries, tab 0 is selected and tabs 1
                            // and 2 are not.
                            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                        } else {
                            // Each access re-reads the activity's binding field and fails with
                            // Kotlin's uninitialized property exception if it is still unset.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // No listener is attached yet, so the first entry's text is set by hand here.
                    // With no matching entries the description keeps whatever it showed before.
                    MarketAppInfo firstInfo = (MarketAppInfo) CollectionsKt.firstOrNull(aboutInfos);
                    if (firstInfo != null) {
                        binding = helpActivity.binding;
                        if (binding != null) {
                            binding.description.setText(firstInfo.getText());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    binding = helpActivity.binding;
                    if (binding != null) {
                        TabLayout tabLayout = binding.tabLayout;
                        // The listener is added only after every tab exists, so the initial
                        // selection of tab 0 does not invoke it.
                        HelpTabChangeListener listener = new HelpTabChangeListener(helpActivity, aboutInfos);
                        // Register the tab listener only once
                        tabLayout.addOnTabSelectedListener(listener);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
