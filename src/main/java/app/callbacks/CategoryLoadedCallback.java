/*
 * Handles the subcategory list delivered for the category open in a ProductsActivity. It closes
 * the shared blocking dialog, stores the list on the activity's current category and points
 * RecommendationManager at the first subcategory's id while clearing its product filter. It then
 * builds interest keys from the category and subcategory names and records them as the category
 * path, but only when the brand has the CRM module. Finally it runs the activity's age check and
 * mix loading. The error argument is not read.
 */
package app.callbacks;

import android.app.Dialog;

import app.brand.AnalyticsParams;
import app.brand.BrandRepository;
import app.brand.RecommendationManager;
import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.brand.Module;
import dialogs.DialogHolder;

import java.util.List;
import java.util.Locale;

public final class CategoryLoadedCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final ProductsActivity activity;

    public CategoryLoadedCallback(ProductsActivity productsActivity) {
        super(2);
        this.activity = productsActivity;
    }

    @Override
    public final Object invoke(Object subcategoriesArg, Object errorArg) {
        List list = (List) subcategoriesArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        this.activity.currentCategory.setSubcategories(list);
        List<Category> subcategories = this.activity.currentCategory.getSubcategories();
        // A null or empty list leaves category null, so currentSectionId is set to null rather
        // than to a stale section.
        Category category = subcategories != null ? (Category) kotlin.collections.CollectionsKt.firstOrNull(subcategories) : null;
        RecommendationManager recommendationManager = RecommendationManager.INSTANCE;
        RecommendationManager.currentSectionId = category != null ? Integer.valueOf(category.getId()) : null;
        RecommendationManager.productFilterId = null;

        String categoryName = this.activity.currentCategory.getName();
        // Example: a category named "Frutas Frescas" becomes the key "frutas_frescas".
        String categoryKey = categoryName == null ? null : kotlin.text.StringsKt.replace(categoryName.toLowerCase(Locale.getDefault()), " ", "_", false);
        String subcategoryName = category != null ? category.getName() : null;
        String subcategoryKey = subcategoryName != null ? subcategoryName.toLowerCase(Locale.getDefault()) : null;

        // listOfNotNull drops the null keys. With category "Bebidas" and subcategory "Sucos" the
        // list is ["bebidas", "bebidas_sucos"]. With no subcategory it is ["bebidas"], and with no
        // category name it is empty.
        List<String> interestKeys = kotlin.collections.CollectionsKt.listOfNotNull(new String[]{categoryKey, categoryKey == null || subcategoryKey == null ? null : kotlin.text.StringsKt.replace(categoryKey + "_" + subcategoryKey, " ", "_", false)});
        if (BrandRepository.hasModule(Module.CRM)) {
            AnalyticsParams.setCategoryPath(interestKeys);
        }
        this.activity.checkAgeRestriction();
        this.activity.loadMixes();
        return kotlin.Unit.INSTANCE;
    }
}
