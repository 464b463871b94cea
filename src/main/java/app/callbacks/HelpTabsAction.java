package app.callbacks;

import android.app.Dialog;
import android.widget.TextView;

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

/**
 * Callback that builds the help tabs from loaded app infos, with an error text as second argument.
 */
public final class HelpTabsAction extends Lambda implements Function2 {
    public final HelpActivity activity;

    public HelpTabsAction(HelpActivity helpActivity) {
        super(2);
        this.activity = helpActivity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        List list = (List) obj;
        String str = (String) obj2;
        // The shared loading dialog is dismissed first, on success and on error alike.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        // An error or a null list leaves the tabs as they are.
        if (str == null && list != null) {
            List arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Only infos with codename about_caltanor become tabs. Their order is kept, so a
                // tab's position indexes arrayList2, which HelpTabChangeListener depends on.
                if (Intrinsics.areEqual(((MarketAppInfo) next).getCodename(), "about_caltanor")) {
                    arrayList.add(next);
                }
            }
            ArrayList arrayList2 = (ArrayList) arrayList;
            HelpActivity helpActivity = this.activity;
            HelpActivityBinding binding = helpActivity.binding;
            if (binding != null) {
                ((TabLayout) binding.tabLayout).clearOnTabSelectedListeners();
                HelpActivityBinding binding2 = helpActivity.binding;
                if (binding2 != null) {
                    ((TabLayout) binding2.tabLayout).removeAllTabs();
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        MarketAppInfo marketAppInfo = (MarketAppInfo) it2.next();
                        HelpActivityBinding binding3 = helpActivity.binding;
                        if (binding3 != null) {
                            TabLayout tabLayout = (TabLayout) binding3.tabLayout;
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(marketAppInfo.getTitle());
                            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // The first entry's text is shown up front; if no info matched, the
                    // description keeps its previous text.
                    MarketAppInfo marketAppInfo2 = (MarketAppInfo) CollectionsKt.firstOrNull(arrayList2);
                    if (marketAppInfo2 != null) {
                        HelpActivityBinding binding4 = helpActivity.binding;
                        if (binding4 != null) {
                            ((TextView) binding4.description).setText(marketAppInfo2.getText());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    HelpActivityBinding binding5 = helpActivity.binding;
                    if (binding5 != null) {
                        TabLayout tabLayout2 = (TabLayout) binding5.tabLayout;
                        // The listener gets the same filtered list the tabs were built from, so
                        // positions line up.
                        HelpTabChangeListener listener = new HelpTabChangeListener(helpActivity, arrayList2);
                        // Register the tab listener only once
                        tabLayout2.addOnTabSelectedListener(listener);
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
