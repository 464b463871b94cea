/*
 * Reacts to a tab choice on the products screen by setting the shared product filter in
 * RecommendationManager and reloading the mixes. Tab 0 clears the filter. Any other tab maps to a
 * subcategory of the section whose id currentSectionId holds (0 when unset) within the current
 * category. When the chosen subcategory id differs from the stored filter, it also builds a
 * three-level category path for analytics, which is sent only if the brand has the CRM module.
 * Reselect and unselect events do nothing.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.brand.Module;

import app.brand.AnalyticsParams;
import app.brand.BrandRepository;
import app.brand.RecommendationManager;

import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProductsTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ProductsActivity activity;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            ProductsActivity productsActivity = this.activity;
            // The first tab shows the whole section, so subcategory tabs start at index 1
            int index = tab.getPosition() - 1;
            Category category = null;
            if (index >= 0) {
                Integer sectionId = RecommendationManager.currentSectionId;
                // Tab position minus one indexes the section's subcategory list directly, so a
                // list shorter than the tab count makes get throw IndexOutOfBoundsException.
                Category section = productsActivity.currentCategory.getSubcategoryById(sectionId == null ? 0 : sectionId.intValue());
                if(section == null) {
                    category = null;
                }
                else {
                    List<Category> subcategories = section.getSubcategories();
                    if (subcategories == null) {
                        category = null;
                    }
                    else {
                        category = subcategories.get(index);
                    }
                }
                Integer categoryId = category == null ? null : category.getId();
                // A tab whose subcategory already is the filter skips the analytics update but
                // still reloads the mixes.
                if(!Intrinsics.areEqual(categoryId, RecommendationManager.productFilterId)) {
                    RecommendationManager.productFilterId = categoryId;
                    String categoryName = productsActivity.currentCategory.getName();
                    if(categoryName != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String lowerName = categoryName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerName, "(this as java.lang.String).toLowerCase(locale)");
                        categoryName = StringsKt.replace(lowerName, " ", "_", false);
                    }
                    String sectionName = section == null ? null : section.getName();
                    if(sectionName != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String lowerName = sectionName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerName, "(this as java.lang.String).toLowerCase(locale)");
                        sectionName = lowerName;
                    }
                    String subcategoryName = category == null ? null : category.getName();
                    if(subcategoryName != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String lowerName = subcategoryName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerName, "(this as java.lang.String).toLowerCase(locale)");
                        subcategoryName = lowerName;
                    }
                    // Only the top category name gets its spaces replaced before joining. The
                    // section and subcategory names are only lower-cased, and the joined strings
                    // have their spaces replaced afterwards. For "Fresh Fruit", "Citrus" and "Key
                    // Lime" the path is fresh_fruit, fresh_fruit_citrus,
                    // fresh_fruit_citrus_key_lime. A null name shows up as the text null in the
                    // joined levels.
                    List categoryPath = CollectionsKt.listOf(categoryName, StringsKt.replace(categoryName + "_" + sectionName, " ", "_", false), StringsKt.replace(categoryName + "_" + sectionName + "_" + subcategoryName, " ", "_", false));
                    if(BrandRepository.hasModule(Module.CRM)) {
                        AnalyticsParams.setCategoryPath(categoryPath);
                    }
                }
            }
            else {
                RecommendationManager.productFilterId = null;
            }
            // Runs for every non-null tab, including tab 0 after the filter is cleared.
            productsActivity.loadMixes();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public ProductsTabSelectedListener(ProductsActivity activity) {
        this.activity = activity;
    }
}
