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

/**
 * Reloads products when the selected subcategory changes, and tracks the category path for brands
 * with CRM.
 */
public final class SubcategoryTabListener implements TabLayout.d {

    public final ProductsActivity activity;

    public SubcategoryTabListener(ProductsActivity productsActivity) {
        this.activity = productsActivity;
    }

    /**
     * Left empty; only c reacts.
     */
    @Override
    public void a(TabLayout.f fVar) {
    }

    @Override
    public void b(TabLayout.f fVar) {
    }

    @Override
    public void c(TabLayout.f fVar) {
        if (fVar != null) {
            ProductsActivity productsActivity = this.activity;
            Category category = null;
            List<Category> subcategories = productsActivity.currentCategory.getSubcategories();
            // The subcategory is read once for its name and once for its id. The id drives the
            // change check below.
            Category category2 = subcategories == null ? null : subcategories.get(fVar.d);
            List<Category> subcategories2 = productsActivity.currentCategory.getSubcategories();
            Integer id = (subcategories2 == null || (category = subcategories2.get(fVar.d)) == null) ? null : category.getId();
            RecommendationManager recommendationManager = RecommendationManager.INSTANCE;
            // Selecting the section that is already current does nothing, so products are not
            // reloaded twice. A new section also drops the product filter.
            if (!a0.d.c(id, RecommendationManager.currentSectionId)) {
                RecommendationManager.currentSectionId = id;
                RecommendationManager.productFilterId = null;
                String name = productsActivity.currentCategory.getName();
                String categoryName = null;
                if (name != null) {
                    Locale locale = Locale.getDefault();
                    a0.d.f(locale, "getDefault()");
                    String str2 = name.toLowerCase(locale);
                    a0.d.f(str2, "(this as java.lang.String).toLowerCase(locale)");
                    categoryName = be.i_2.Q(str2, " ", "_", false, 4);
                }
                String subcategoryName = null;
                if (category2 != null) {
                    String name2 = category2.getName();
                    if (name2 != null) {
                        Locale locale2 = Locale.getDefault();
                        a0.d.f(locale2, "getDefault()");
                        subcategoryName = name2.toLowerCase(locale2);
                        a0.d.f(subcategoryName, "(this as java.lang.String).toLowerCase(locale)");
                    }
                }
                // Two entries: the category name, and the category name joined to the subcategory
                // name with an underscore. Both are lowercased in the default locale.
                List sections = c7.a.o(new String[]{categoryName, be.i_2.Q(categoryName + "_" + subcategoryName, " ", "_", false, 4)});
                // Tracking only runs for brands with the CRM module.
                if (BrandRepository.hasModule(Module.CRM)) {
                    AnalyticsParams.track(sections);
                }
                // A null id looks up id 0. When nothing matches, products still reload without
                // changing the selection.
                Category subcategoryById = productsActivity.currentCategory.getSubcategoryById(id != null ? id.intValue() : 0);
                if (subcategoryById != null) {
                    productsActivity.selectSubcategory(subcategoryById);
                }
                productsActivity.loadProducts();
                productsActivity.refreshFilters();
            }
        }
    }
}
