package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.enums.CRMCompany;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.crm.OfferCRM;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.views.SpinnerView;

import java.util.ArrayList;
import java.util.List;

import adapters.CouponAdapter;
import adapters.OfferAdapter;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.brand.UserSession;
import caltanor.fgl.com.donadecasa.databinding.ClubOffersFragmentBinding;
import app.locator.CaltanorApplication;
import services.AnalyticsTracker;
import kotlin.jvm.functions.Function0;
import http.HttpRequestsKt;
import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import androidx.viewbinding.ViewBindings;

/**
 * Shows CRM offers or products in a two-column grid, appending each loaded page to the lists the
 * fragment already holds.
 */
public final class ClubOffersFragment extends androidx.fragment.app.Fragment {
    public boolean loadingMore;
    public final PreferencesStore userStorage;
    public String userCpf = "";
    public final List<OfferCRM> offers;
    public final List<Product> products;
    /**
     * Pages are counted from 1.
     */
    public int page = 1;
    public ClubOffersFragmentBinding viewBinding;

    /**
     * The adapter is rebuilt over the whole accumulated list on every page, not just the new
     * items. The empty text is shown (0 is View.VISIBLE, 8 is View.GONE) only when nothing at all
     * has been loaded, so an empty later page keeps earlier offers on screen.
     */
    public static final void showOffers(ClubOffersFragment this$0, List offerList) {
        this$0.offers.addAll(offerList);
        ClubOffersFragmentBinding viewBinding = this$0.viewBinding;
        ((RecyclerView) viewBinding.offersRecyclerView).setAdapter(new OfferAdapter(this$0.offers, NoopOfferConsumer.INSTANCE, new OfferOpenDetailAction(this$0), 0));
        ClubOffersFragmentBinding viewBinding2 = this$0.viewBinding;
        TextView emptyTextView = (TextView) viewBinding2.emptyTextView;
        emptyTextView.setVisibility(this$0.offers.isEmpty() ? 0 : 8);
        // An empty page means there is nothing more to load, so paging listeners are dropped
        if (offerList.isEmpty()) {
            ClubOffersFragmentBinding viewBinding3 = this$0.viewBinding;
            ((RecyclerView) viewBinding3.offersRecyclerView).clearOnScrollListeners();
            return;
        }
        // Every non-empty page replaces the paging listener with a new OffersScrollListener, built
        // with the current layout manager.
        ClubOffersFragmentBinding viewBinding4 = this$0.viewBinding;
        RecyclerView recyclerView = (RecyclerView) viewBinding4.offersRecyclerView;
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new OffersScrollListener(this$0, recyclerView.getLayoutManager()));
    }

    public static final void showProducts(ClubOffersFragment this$0, List productList) {
        this$0.products.addAll(productList);
        ClubOffersFragmentBinding viewBinding = this$0.viewBinding;
        ((RecyclerView) viewBinding.offersRecyclerView).setAdapter(new CouponAdapter(this$0.products, new ProductOpenDetailAction(this$0), 5));
        if (productList.isEmpty()) {
            ClubOffersFragmentBinding viewBinding2 = this$0.viewBinding;
            ((RecyclerView) viewBinding2.offersRecyclerView).clearOnScrollListeners();
        } else {
            ClubOffersFragmentBinding viewBinding3 = this$0.viewBinding;
            RecyclerView recyclerView = (RecyclerView) viewBinding3.offersRecyclerView;
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new OffersScrollListener(this$0, recyclerView.getLayoutManager()));
        }
        // Unlike showOffers, the empty text is updated after the listener handling; the visible
        // result is the same.
        ClubOffersFragmentBinding viewBinding4 = this$0.viewBinding;
        TextView emptyTextView = (TextView) viewBinding4.emptyTextView;
        emptyTextView.setVisibility(this$0.products.isEmpty() ? 0 : 8);
    }

    public ClubOffersFragment() {
        this.userStorage = CaltanorApplication.getDatabase();
        this.offers = new ArrayList<>();
        this.products = new ArrayList<>();
    }

    /**
     * When no CRM module is configured, nothing is requested and callBack is never invoked.
     */
    public final void loadOffersForAdapter(boolean cursor, Function0<Unit> callBack) {
        CRMModule module = BrandRepository.getCrmModule();
        if (module != null) {
            if (module.getCompany() == CRMCompany.PROPZ) {
                if (cursor) {
                    String strStripPhoneFormatting = HttpRequestsKt.stripPhoneFormatting(CaltanorApplication.getDatabase().getString("TELEFONE1"));
                    // "+55" is added only to a non-empty phone. For example, "11999999999" becomes
                    // "+5511999999999", while an empty value stays empty rather than becoming a
                    // bare prefix.
                    String str = strStripPhoneFormatting.length() > 0 ? "+55" + strStripPhoneFormatting : strStripPhoneFormatting;
                    // For PROPZ, a cursor load goes through the customer lookup first. A
                    // non-cursor load calls fetchOffers with cursor forced to false.
                    AnalyticsTracker.INSTANCE.fetchCustomer(userCpf, str, new CustomerPropzCallback(this));
                } else {
                    UserSession.INSTANCE.fetchOffers(userCpf, false, page, new OffersLoadCallback(this, callBack));
                }
            } else {
                UserSession.INSTANCE.fetchOffers(this.userCpf, cursor, this.page, new OffersLoadCallback(this, callBack));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflaterX, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.club_offers_fragment, (ViewGroup) null, false);
        // i2 always holds the id being looked up, so the exception below names the first view that
        // was not found.
        int i2 = R.id.activityIndicator;
        SpinnerView spinnerView = (SpinnerView) ViewBindings.findChildViewById(inflate, R.id.activityIndicator);
        if (spinnerView != null) {
            i2 = R.id.emptyTextView;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.emptyTextView);
            if (textView != null) {
                i2 = R.id.loadingOffersIndicator;
                SpinnerView spinnerView2 = (SpinnerView) ViewBindings.findChildViewById(inflate, R.id.loadingOffersIndicator);
                if (spinnerView2 != null) {
                    i2 = R.id.offersRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.offersRecyclerView);
                    if (recyclerView != null) {
                        this.viewBinding = new ClubOffersFragmentBinding((ConstraintLayout) inflate, spinnerView, textView, spinnerView2, recyclerView);
                        Bundle bundle2 = getArguments();
                        String string = bundle2 != null ? bundle2.getString("USER_CPF") : null;
                        if (string == null) {
                            string = "";
                        }
                        this.userCpf = string;
                        // A missing or empty USER_CPF falls back to the stored CRM_USER_ID.
                        if (string.length() == 0) {
                            this.userCpf = this.userStorage.getString("CRM_USER_ID");
                        }
                        ClubOffersFragmentBinding viewBinding = this.viewBinding;
                        ((RecyclerView) viewBinding.offersRecyclerView).setLayoutManager(new GridLayoutManager(requireContext(), 2));
                        // The first load uses cursor true and passes no completion callback.
                        loadOffersForAdapter(true, null);
                        ClubOffersFragmentBinding viewBinding2 = this.viewBinding;
                        return viewBinding2.getRoot();
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
