/*
 * Holds shared static recommendation state and the requests that fill it. Market offers and
 * category items are fetched into mixesBySection through MixesCacheCallback, and getMixes reads
 * the current section back through the optional product filter and sort code. CRM offers become
 * single-product mixes through one barcode lookup per offer, collected by OfferMixCollector, while
 * home recommendations go through RecommendationsResponseHandler. removeProductFromMixes edits the
 * cached lists when a product is dropped, and clear resets the section, filter, cache and
 * categories.
 */
package app.brand;

import com.caltanor.core.model.Category;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.crm.OfferCRM;
import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.singletons.ClientAddresss;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import api.MixesResponseHandler;
import app.locator.CaltanorApplication;
import com.github.kittinunf.fuel.core.Method;
import filters.MixFilters;
import http.HttpRequestsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import services.ApiClient;

public final class RecommendationManager {
    /**
     * Section that getMixes reads; null is treated as key 0.
     */
    public static Integer currentSectionId;
    public static int selectedSortCode;
    /**
     * When non-null, getMixes keeps only mixes whose thumb product has this filter id.
     */
    public static Integer productFilterId;

    public static final RecommendationManager INSTANCE = new RecommendationManager();

    /**
     * Per-section cache of mixes; clear swaps in a new map rather than emptying this one, so a
     * reference kept to the old map no longer sees updates.
     */
    public static Map<Integer, List<Mix>> mixesBySection = new LinkedHashMap<>();

    public static List<Category> categories = CollectionsKt.emptyList();

    public static int requestCount = 0;

    /**
     * Cleared and refilled in place by RecommendationsResponseHandler on each successful home
     * response.
     */
    public static List<ImpulseRecommendation> impulseRecommendations = new ArrayList<>();

    public static List<ImpulseRecommendation> impulseBuffer = new ArrayList<>();

    /**
     * Any exception while reading, filtering or sorting makes the result an empty list instead of
     * propagating.
     */
    public final List<Mix> getMixes() {
        try {
            Map<Integer, List<Mix>> map = mixesBySection;
            Integer sectionId = currentSectionId;
            List list = map.get(sectionId == null ? 0 : sectionId.intValue());
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            Integer filterId = productFilterId;
            if (filterId != null) {
                Collection filtered = new ArrayList();
                for (Object item : list) {
                    Product thumbProduct = ((Mix) item).getThumbProduct();
                    // With a filter set, a mix without a thumb product is dropped, because its
                    // null filter id never equals the non-null productFilterId.
                    if (Intrinsics.areEqual(thumbProduct == null ? null : Integer.valueOf(thumbProduct.getFilterId()), productFilterId)) {
                        filtered.add(item);
                    }
                }
                list = (List) filtered;
            }
            // Zero means no sort was picked, so the list keeps its order.
            return selectedSortCode != 0 ? MixFilters.sortMixes(selectedSortCode, list) : list;
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Sends the home page recommendation request with name=home plus the impulse parameters;
     * RecommendationsResponseParser parses the response for RecommendationsResponseHandler, which
     * requests the matching products for marketId and reports to callBack.
     */
    public final void fetchHomeRecommendations(String marketId, Function2<? super List<Mix>, ? super String, Unit> callBack) {
        RecommendationsResponseHandler listener = new RecommendationsResponseHandler(callBack, marketId);
        List params = CollectionsKt.mutableListOf(new Pair[]{new Pair<>("name", "home")});
        params.addAll(ImpulseRequestParams.buildImpulseParams());
        HttpRequestsKt.buildRequest("https://recs.chaordicsystems.com/v0/pages/recommendations", Method.GET,
                        params)
                .header("Accept-Encoding", "gzip").response(
                new RecommendationsResponseParser(listener));
    }

    /**
     * Builds one single-product mix per CRM offer by looking up each offer's barcode. The callback
     * receives the collected mixes once every offer's lookup has answered.
     */
    public final void loadCrmOffers(List<OfferCRM> crmOffers, Function2<? super List<Mix>, ? super String, Unit> callBack) {
        // Shared by every collector of this call; the collector that receives the last answer
        // fills it and passes it to callBack.
        final List<Mix> mixes = new ArrayList<>();
        List<Product> productList = new ArrayList<>();
        // Fall back to the market stored in the preferences when none is cached
        Market market = BrandRepository.market;
        if (market == null) {
            try {
                PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
                // An empty stored string leaves market null, so the lookups below run with an
                // empty market id.
                if (preferencesStore.getString("CURRENT_MARKET_V7").length() != 0) {
                    String json = preferencesStore.getString("CURRENT_MARKET_V7");
                    market = new com.google.gson.Gson().fromJson(json, Market.class);
                    BrandRepository.market = market;
                }
            } catch (Exception e) {
                // A read or parse failure also clears the cached market, so the next call tries
                // the preferences again.
                BrandRepository.market = null;
                market = null;
            }
        }
        final String marketId = market != null ? market.getId() : null;
        String marketIdOrEmpty = (marketId == null) ? "" : marketId;

        // Keep only the offers that are not user exclusive, then register the new ones by barcode
        Map<String, OfferCRM> registeredOffers = UserSession.offersByBarcode;
        Map<String, OfferCRM> remainingOffers = new LinkedHashMap<>();
        for (Map.Entry<String, OfferCRM> entry : registeredOffers.entrySet()) {
            if (!entry.getValue().isUserExclusive()) {
                remainingOffers.put(entry.getKey(), entry.getValue());
            }
        }
        // Replaces the map, so user-exclusive offers from earlier calls are dropped before this
        // call's offers are added, while non-exclusive ones stay.
        UserSession.offersByBarcode = MapsKt.toMutableMap(remainingOffers);
        for (OfferCRM offer : crmOffers) {
            String barcode = offer.getBarcode();
            if (barcode == null) {
                barcode = "";
            }
            // A later offer with the same barcode overwrites an earlier one, and offers without a
            // barcode share one key.
            UserSession.offersByBarcode.put(barcode, offer);
        }

        // With no offers no lookup runs and no collector could answer, so callBack is called here
        // directly with the empty list.
        if (crmOffers.isEmpty()) {
            callBack.invoke(mixes, null);
        }
        int i = 0;
        for (OfferCRM offer : crmOffers) {
            int index = i;

            String barcode = offer.getBarcode();
            if (barcode == null) {
                barcode = "";
            }

            // All collectors share productList and mixes, so the last answer sees every result.
            OfferMixCollector listener = new OfferMixCollector(productList, index, crmOffers, callBack, mixes);
            // Collectors append products in the order answers arrive, not by index.
            ApiClient.INSTANCE.fetchProductByBarcode(marketIdOrEmpty, barcode, listener);
            i++;
        }
    }

    /**
     * Requests the market's offers when categoryId is 0, otherwise the items of that category; the
     * mixes are cached under categoryId, so 0 doubles as the offers section key.
     */
    public final void fetchMarketOffers(String marketId, int categoryId, Function2<? super List<Mix>, ? super String, Unit> callback) {
        MixesCacheCallback listener = new MixesCacheCallback(categoryId, callback);

        String defaultId = "";

        String baseUrl = ApiClient.baseUrl;
        String url = baseUrl + "/markets/" + marketId + "/items/offers";
        if (categoryId != 0) {
            url = baseUrl + "/markets/" + marketId + "/items?category_id=" + categoryId;
        }
        String cpf = UserSession.cpf;
        Integer id = UserProfile.Companion.load().getId();
        int neighborhoodId = ClientAddresss.Companion.getSingleton().getNeighborhoodId();

        // Load the stored device identifier, creating and storing a new one when none is stored
        if (CaltanorApplication.deviceId == null && (CaltanorApplication.deviceId = CaltanorApplication.getDatabase().getString("UNIQUE_DEVICE_ID")).length() == 0) {
            // Reached only when no id was in memory and the stored one is empty; the new UUID is
            // stored so later calls reuse it.
            CaltanorApplication.deviceId = UUID.randomUUID().toString();
            PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
            String newUniqueId = CaltanorApplication.deviceId;
            preferencesStore.putString("UNIQUE_DEVICE_ID", newUniqueId == null ? "" : newUniqueId);
        }
        String visitorId = CaltanorApplication.deviceId != null ? CaltanorApplication.deviceId : defaultId;
        List params = CollectionsKt.listOf(new Pair[]{new Pair<>("cpf", cpf),
                new Pair<>("customer_id", id),
                new Pair<>("neighborhood_id", neighborhoodId),
                new Pair<>("originator", 1),
                new Pair<>("visitor_identifier", visitorId)});

        // The parsed response goes through MixesCacheCallback, which caches it and reports the
        // current view to callback.
        HttpRequestsKt.storedTokenRequest(url, Method.GET, null, params).response(new MixesResponseHandler(listener));
    }

    /**
     * For the product's own section and then section 0, edits the first cached mix holding the
     * product: every equal copy is removed, an emptied mix is dropped from the section, and
     * otherwise the section list is rebuilt with the edited mix. Each pass stores a new list under
     * that section; sections with no cache or no matching mix are skipped.
     */
    public final void removeProductFromMixes(Product productToRemove) {
        for (int sectionId : new int[]{productToRemove.getSectionId(), 0}) {
            List<Mix> currentMixes = mixesBySection.get(sectionId);
            if (currentMixes == null) continue;
            Mix mixToEdit = null;
            Iterator<Mix> it = currentMixes.iterator();

            while (true) {
                if (!it.hasNext()) break;
                Mix mix = it.next();
                mixToEdit = mix;
                // mixToEdit is reset for each non-matching mix, so it ends null when none holds
                // the product.
                if (mix.getProducts().contains(productToRemove)) break;
                mixToEdit = null;
            }
            if (mixToEdit == null) continue;

            Collection remainingProducts = new ArrayList();
            for (Object item : mixToEdit.getProducts()) {
                if (!Intrinsics.areEqual((Product) item, productToRemove)) {
                    remainingProducts.add(item);
                }
            }
            List updatedProducts = (List) remainingProducts;
            mixToEdit.setProducts(updatedProducts);
            List<Mix> updatedMixes;
            if (mixToEdit.getProducts().isEmpty()) {
                List<Mix> sectionMixes = mixesBySection.get(sectionId);
                if (sectionMixes != null) {
                    updatedMixes = new ArrayList<>();
                    for (Mix item : sectionMixes) {
                        // Dropping is by id, so any other mix sharing the emptied mix's id goes
                        // too.
                        if (item.getId() != mixToEdit.getId()) {
                            updatedMixes.add(item);
                        }
                    }
                } else {
                    updatedMixes = null;
                }
                if (updatedMixes == null) {
                    updatedMixes = CollectionsKt.emptyList();
                }
                mixesBySection.put(sectionId, updatedMixes);
            } else {
                List<Mix> sectionMixes = mixesBySection.get(sectionId);
                if (sectionMixes != null) {
                    // A new list is stored for the section rather than editing the cached list in
                    // place; the edited mix takes its own place, found by id.
                    updatedMixes = new ArrayList(CollectionsKt.collectionSizeOrDefault(sectionMixes, 10));
                    for (Mix sectionMix : sectionMixes) {
                        // Every mix with the same id is replaced by the edited mix.
                        if (sectionMix.getId() == mixToEdit.getId()) {
                            sectionMix = mixToEdit;
                        }
                        updatedMixes.add(sectionMix);
                    }
                } else {
                    updatedMixes = null;
                }
                if (updatedMixes == null) {
                    updatedMixes = CollectionsKt.emptyList();
                }
                mixesBySection.put(sectionId, updatedMixes);
            }
        }
    }

    /**
     * Returns the color of the first category with this id, or null when none matches, which is
     * always the case after clear empties categories.
     */
    public final String getCategoryColor(int categoryId) {
        Object next;
        Iterator<Category> it = categories.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            Category candidate = (Category) next;
            if (candidate.getId() == categoryId) {
                break;
            }
        }
        Category category = (Category) next;
        return category != null ? category.getColor() : null;
    }

    /**
     * selectedSortCode, requestCount and both impulse lists are left untouched.
     */
    public final void clear() {
        currentSectionId = null;
        productFilterId = null;
        mixesBySection = new LinkedHashMap<>();
        categories = CollectionsKt.emptyList();
    }
}
