/*
 * Reacts to subcategory tab selection on the products screen. It maps the tab position to a
 * visible subcategory. Only when that subcategory's id differs from RecommendationManager's
 * current section does it continue: it stores the id, clears the product filter, records an
 * analytics category path if the CRM module is on, rebuilds tabs for a matching subcategory and
 * reloads mixes.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.brand.Module;

import java.util.List;
import java.util.Locale;

import app.brand.AnalyticsParams;
import app.brand.BrandRepository;
import app.brand.RecommendationManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubcategoryTabListener implements TabLayout.OnTabSelectedListener {

    public final ProductsActivity activity;

    public SubcategoryTabListener(ProductsActivity productsActivity) {
        this.activity = productsActivity;
    }

    /**
     * Left empty; only onTabSelected reacts.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Left empty, like reselection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            ProductsActivity productsActivity = this.activity;
            Category category = null;
            List<Category> subcategories = productsActivity.visibleSubcategories;
            // The tab position indexes visibleSubcategories directly, so the tabs must match that
            // list's order and size.
            Category selected = subcategories == null ? null : subcategories.get(tab.getPosition());
            subcategories = productsActivity.visibleSubcategories;
            Integer id = (subcategories == null || (category = subcategories.get(tab.getPosition())) == null) ? null : category.getId();
            RecommendationManager recommendationManager = RecommendationManager.INSTANCE;
            // Selecting the section already current does no work; a null id equals a null current
            // section.
            if (!Intrinsics.areEqual(id, RecommendationManager.currentSectionId)) {
                RecommendationManager.currentSectionId = id;
                RecommendationManager.productFilterId = null;
                String name = productsActivity.currentCategory.getName();
                String categoryName = null;
                if (name != null) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    String lowerName = name.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerName, "(this as java.lang.String).toLowerCase(locale)");
                    // Lowercased with the default locale and spaces replaced, e.g. "Frutas
                    // Frescas" becomes "frutas_frescas".
                    categoryName = StringsKt.replace(lowerName, " ", "_", false);
                }
                String subcategoryName = null;
                if (selected != null) {
                    String selectedName = selected.getName();
                    if (selectedName != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        // Only lowercased here; spaces are replaced when the path is built below.
                        subcategoryName = selectedName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(subcategoryName, "(this as java.lang.String).toLowerCase(locale)");
                    }
                }
                // Example: "frutas_frescas" and "maçã verde" give ["frutas_frescas",
                // "frutas_frescas_maçã_verde"]; a null name appears as the text null in the second
                // entry.
                List sections = CollectionsKt.listOf(categoryName, StringsKt.replace(categoryName + "_" + subcategoryName, " ", "_", false));
                if (BrandRepository.hasModule(Module.CRM)) {
                    AnalyticsParams.setCategoryPath(sections);
                }
                // A null id looks up subcategory id 0; tabs are rebuilt only when a match is
                // found.
                Category subcategoryById = productsActivity.currentCategory.getSubcategoryById(id != null ? id.intValue() : 0);
                if (subcategoryById != null) {
                    productsActivity.setupSubcategoryTabs(subcategoryById);
                }
                productsActivity.loadMixes();
            }
        }
    }
}
