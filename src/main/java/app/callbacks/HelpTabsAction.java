package app.callbacks;

import android.app.Dialog;
import android.widget.TextView;

import app.databinding.HelpBinding;
import app.dialogs.DialogHolder;
import collections.CollectionUtils2;
import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.activities.HelpActivity;
import com.caltanor.core.model.MarketAppInfo;
import functions.Action2;
import lambdas.ArityFunction;
import results.OptionalResult;
import runtime.Checks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Callback that builds the help tabs from loaded app infos, with an error text as second argument.
 */
public final class HelpTabsAction extends ArityFunction implements Action2 {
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
                if (Checks.isEqual(((MarketAppInfo) next).getCodename(), "about_caltanor")) {
                    arrayList.add(next);
                }
            }
            ArrayList arrayList2 = (ArrayList) arrayList;
            HelpActivity helpActivity = this.activity;
            HelpBinding binding = helpActivity.binding;
            if (binding != null) {
                ((TabLayout) binding.tabLayout).V.clear();
                HelpBinding binding2 = helpActivity.binding;
                if (binding2 != null) {
                    ((TabLayout) binding2.tabLayout).j();
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        MarketAppInfo marketAppInfo = (MarketAppInfo) it2.next();
                        HelpBinding binding3 = helpActivity.binding;
                        if (binding3 != null) {
                            TabLayout tabLayout = (TabLayout) binding3.tabLayout;
                            TabLayout.Tab tab = tabLayout.i();
                            tab.c(marketAppInfo.getTitle());
                            tabLayout.b(tab, tabLayout.p.isEmpty());
                        } else {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                    }
                    // The first entry's text is shown up front; if no info matched, the
                    // description keeps its previous text.
                    MarketAppInfo marketAppInfo2 = (MarketAppInfo) CollectionUtils2.firstOrNull(arrayList2);
                    if (marketAppInfo2 != null) {
                        HelpBinding binding4 = helpActivity.binding;
                        if (binding4 != null) {
                            ((TextView) binding4.description).setText(marketAppInfo2.getText());
                        } else {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                    }
                    HelpBinding binding5 = helpActivity.binding;
                    if (binding5 != null) {
                        TabLayout tabLayout2 = (TabLayout) binding5.tabLayout;
                        // The listener gets the same filtered list the tabs were built from, so
                        // positions line up.
                        HelpTabChangeListener listener = new HelpTabChangeListener(helpActivity, arrayList2);
                        // Register the tab listener only once
                        if (!tabLayout2.V.contains(listener)) {
                            tabLayout2.V.add(listener);
                        }
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            } else {
                Checks.throwUninitialized("binding");
                throw null;
            }
        }
        return OptionalResult.UNIT;
    }
}
