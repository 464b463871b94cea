package app.callbacks;

import android.app.Dialog;

import com.caltanor.core.activities.CartActivity;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.impulse.ImpulseRecommendation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.brand.UserSession;
import app.dialogs.DialogHolder;
import app.locator.CoreApplication;
import app.services.AnalyticsTracker;
import app.services.MixesResponseCallback;

/**
 * Receives cart recommendations, then asks the server for CRM recommended items. On error it only
 * closes the dialog and completes.
 */
public final class CartRecommendationsCallback extends td.j_2 implements sd.q_2 {
    public final CartActivity activity;
    public final sd.a<id.n_2> onComplete;

    public CartRecommendationsCallback(CartActivity cartActivity, sd.a<id.n_2> function0) {
        super(3);
        this.activity = cartActivity;
        this.onComplete = function0;
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        String str;
        Market market;
        List list = (List) obj;
        List<String> list2 = (List) obj2;
        String str2 = (String) obj3;
        if (str2 == null) {
            if (list2 != null) {
                for (String str3 : list2) {
                    i.b.g(str3, null, 1).o(NamedParamsCheckActionC.instance);
                }
            }
            CartActivity cartActivity = this.activity;
            // A null list falls back to jd.k_2.p, so the steps below always get a list.
            List recommendations = list == null ? null : jd.i_2.J(list);
            if (recommendations == null) {
                recommendations = jd.k_2.p;
            }
            sd.a<id.n_2> function0 = this.onComplete;
            int requestCode = CartActivity.REQUEST_CODE;
            Objects.requireNonNull(cartActivity);
            // Uses the cached market, otherwise restores it from the stored JSON
            loadMarket: {
                if (BrandRepository.market == null) {
                    try {
                        CoreApplication coreApplication = CoreApplication.INSTANCE;
                        PreferencesStore preferencesStore = CoreApplication.getPreferences();
                        // An empty stored string means no saved market. In that case market is
                        // null and nothing is cached.
                        if (preferencesStore.getString("CURRENT_MARKET_V7").length() == 0) {
                            market = null;
                            break loadMarket;
                        }
                        Market.Companion companion = Market.Companion;
                        String string = preferencesStore.getString("CURRENT_MARKET_V7");
                        Objects.requireNonNull(companion);
                        a0.d.g(string, "jp");
                        market = new qa.k_2().c(string, Market.class);
                        BrandRepository.market = market;
                        break loadMarket;
                    } catch (Exception unused) {
                        // Unparsable JSON clears the cache, so market ends up null below.
                        BrandRepository.market = null;
                    }
                }
                market = BrandRepository.market;
            }
            // Without a market or an id, the id is "" and the URL becomes baseUrl +
            // "/markets//crm_recommended_items".
            if (market == null || (str = market.getId()) == null) {
                str = "";
            }
            ArrayList<Integer> arrayList = new ArrayList<>(jd.e_2.x(recommendations, 10));
            Iterator it = recommendations.iterator();
            while (it.hasNext()) {
                // Each product id must parse as an integer, or Integer.parseInt throws
                // NumberFormatException.
                arrayList.add(Integer.valueOf(Integer.parseInt(((ImpulseRecommendation) it.next()).getProductId())));
            }
            int[] productIds = jd.i_2.I(arrayList);
            AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
            ImpulseMixesHandler impulseMixesHandler = new ImpulseMixesHandler(recommendations, function0, cartActivity);
            a0.d.g(str, "marketId");
            a0.d.g(productIds, "ids");
            a0.d.g(impulseMixesHandler, "callBack");
            // For example, market id "42" gives baseUrl + "/markets/42/crm_recommended_items".
            String url = AnalyticsTracker.baseUrl + "/markets/" + str + "/crm_recommended_items";
            UserSession userSession = UserSession.INSTANCE;
            String cpf = UserSession.cpf;
            Integer customerId = UserProfile.Companion.getCurrent().getId();
            id.g_2[] params = new id.g_2[3];
            String joinedIds = jd.d.r(productIds, ",", null, null, 0, null, null, 62);
            params[0] = new id.g_2<>("product_ids", joinedIds);
            params[1] = new id.g_2<>("cpf", cpf);
            params[2] = new id.g_2<>("customer_id", customerId);
            jc.e_2.b(jc.n_2.g(url, null, null, c7.a.n(params), 3), new MixesResponseCallback(impulseMixesHandler));
        } else {
            Dialog dialog = DialogHolder.dialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog2 = DialogHolder.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
            // On error no request is sent, and onComplete runs right away.
            this.onComplete.invoke();
        }
        return id.n_2.a;
    }
}
