/*
 * Shows a user's CRM offers, or coupon products, in a two-column grid and loads them page by page.
 * onCreateView binds the views by hand, takes the user's CPF from the "USER_CPF" argument or the
 * stored "CRM_USER_ID", sets the grid layout and starts the first load. loadOffersForAdapter picks
 * the request from the configured CRM module: for PROPZ the first call looks the customer up by
 * CPF and phone, and any other call fetches offers for the current page. showOffers and
 * showProducts each append one page to an accumulated list, rebuild the adapter over that list and
 * reset the scroll listener that asks for further pages.
 */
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
import services.ApiClient;
import kotlin.jvm.functions.Function0;
import http.HttpRequestsKt;
import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import androidx.viewbinding.ViewBindings;

public final class ClubOffersFragment extends androidx.fragment.app.Fragment {
    public boolean loadingMore;
    public final PreferencesStore userStorage;
    /**
     * Empty until onCreateView fills it. It is sent as the customer key in both fetchCustomer and
     * fetchOffers.
     */
    public String userCpf = "";
    public final List<OfferCRM> offers;
    public final List<Product> products;
    /**
     * Starts at 1 and is passed unchanged to fetchOffers. Nothing in this class advances it.
     */
    public int page = 1;
    /**
     * Null until onCreateView has bound every view. showOffers and showProducts dereference it, so
     * they must not run before then.
     */
    public ClubOffersFragmentBinding viewBinding;

    /**
     * The adapter is rebuilt over the whole accumulated list on every page, not just the new
     * items. The empty text is shown only when nothing at all has been loaded, so an empty later
     * page keeps earlier offers on screen.
     */
    public static final void showOffers(ClubOffersFragment fragment, List offerList) {
        fragment.offers.addAll(offerList);
        fragment.viewBinding.offersRecyclerView.setAdapter(new OfferAdapter(fragment.offers, NoopOfferConsumer.INSTANCE, new OfferOpenDetailAction(fragment), 0));
        fragment.viewBinding.emptyTextView.setVisibility(fragment.offers.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty page means there is nothing more to load, so paging listeners are dropped
        if (offerList.isEmpty()) {
            fragment.viewBinding.offersRecyclerView.clearOnScrollListeners();
            return;
        }
        // Every non-empty page replaces the paging listener with a new OffersScrollListener, built
        // with the current layout manager.
        RecyclerView recyclerView = fragment.viewBinding.offersRecyclerView;
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new OffersScrollListener(fragment, recyclerView.getLayoutManager()));
    }

    /**
     * Works like showOffers but for products shown through CouponAdapter. The paging listener is
     * reset before the empty text is updated. The empty text appears only if no product at all has
     * been loaded.
     */
    public static final void showProducts(ClubOffersFragment fragment, List productList) {
        fragment.products.addAll(productList);
        fragment.viewBinding.offersRecyclerView.setAdapter(new CouponAdapter(fragment.products, new ProductOpenDetailAction(fragment), 5));
        if (productList.isEmpty()) {
            fragment.viewBinding.offersRecyclerView.clearOnScrollListeners();
        } else {
            RecyclerView recyclerView = fragment.viewBinding.offersRecyclerView;
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new OffersScrollListener(fragment, recyclerView.getLayoutManager()));
        }
        fragment.viewBinding.emptyTextView.setVisibility(fragment.products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * userStorage is taken once at construction. Both lists start empty so the show methods can
     * append pages to them.
     */
    public ClubOffersFragment() {
        this.userStorage = CaltanorApplication.getDatabase();
        this.offers = new ArrayList<>();
        this.products = new ArrayList<>();
    }

    /**
     * With no CRM module configured, nothing is requested and callBack is never used. For PROPZ, a
     * true cursor triggers a customer lookup that ignores callBack, and a false one fetches offers
     * with cursor false. Other companies pass cursor straight through.
     */
    public final void loadOffersForAdapter(boolean cursor, Function0<Unit> callBack) {
        CRMModule module = BrandRepository.getCrmModule();
        if (module != null) {
            if (module.getCompany() == CRMCompany.PROPZ) {
                if (cursor) {
                    String phone = HttpRequestsKt.stripPhoneFormatting(CaltanorApplication.getDatabase().getString("TELEFONE1"));
                    // The country prefix is added only to a non-empty number. For example,
                    // "11912345678" is sent as "+5511912345678", while an empty string stays
                    // empty.
                    String internationalPhone = phone.length() > 0 ? "+55" + phone : phone;
                    ApiClient.INSTANCE.fetchCustomer(userCpf, internationalPhone, new CustomerPropzCallback(this));
                } else {
                    UserSession.INSTANCE.fetchOffers(userCpf, false, page, new OffersLoadCallback(this, callBack));
                }
            } else {
                UserSession.INSTANCE.fetchOffers(this.userCpf, cursor, this.page, new OffersLoadCallback(this, callBack));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container argument is not used.
        View view = getLayoutInflater().inflate(R.layout.club_offers_fragment, null, false);
        // missingId always holds the id being looked up, so the exception below names the first
        // view that was not found.
        int missingId = R.id.activityIndicator;
        SpinnerView activityIndicator = (SpinnerView) ViewBindings.findChildViewById(view, R.id.activityIndicator);
        if (activityIndicator != null) {
            missingId = R.id.emptyTextView;
            TextView emptyTextView = (TextView) ViewBindings.findChildViewById(view, R.id.emptyTextView);
            if (emptyTextView != null) {
                missingId = R.id.loadingOffersIndicator;
                SpinnerView loadingOffersIndicator = (SpinnerView) ViewBindings.findChildViewById(view, R.id.loadingOffersIndicator);
                if (loadingOffersIndicator != null) {
                    missingId = R.id.offersRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.offersRecyclerView);
                    if (recyclerView != null) {
                        this.viewBinding = new ClubOffersFragmentBinding((ConstraintLayout) view, activityIndicator, emptyTextView, loadingOffersIndicator, recyclerView);
                        Bundle arguments = getArguments();
                        String cpf = arguments != null ? arguments.getString("USER_CPF") : null;
                        if (cpf == null) {
                            cpf = "";
                        }
                        this.userCpf = cpf;
                        // An empty or missing argument falls back to the stored CRM user id.
                        if (cpf.length() == 0) {
                            this.userCpf = this.userStorage.getString("CRM_USER_ID");
                        }
                        // The two-column grid is set before the first load. The show methods build
                        // their scroll listener from this layout manager.
                        this.viewBinding.offersRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                        // The first load uses cursor true and no callback. Under PROPZ this means
                        // the customer lookup path.
                        loadOffersForAdapter(true, null);
                        return this.viewBinding.getRoot();
                    }
                }
            }
        }
        // Reached as soon as any of the four lookups returns null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
