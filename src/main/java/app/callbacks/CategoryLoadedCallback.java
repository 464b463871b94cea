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

public final class CategoryLoadedCallback extends td.j_2 implements sd.p {
    public final ProductsActivity activity;

    public CategoryLoadedCallback(ProductsActivity productsActivity) {
        super(2);
        this.activity = productsActivity;
    }

    /**
     * Receives the subcategories of the current category. The loading dialog is closed first,
     * whatever the list holds.
     */
    @Override
    public final Object d(Object obj, Object obj2) {
        List list = (List) obj;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        this.activity.currentCategory.setSubcategories(list);
        List<Category> subcategories = this.activity.currentCategory.getSubcategories();
        Category category = subcategories != null ? (Category) jd.i_2.A(subcategories) : null;
        RecommendationManager recommendationManager = RecommendationManager.INSTANCE;
        // The recommendation context moves to the subcategory taken from the list, and becomes
        // null when there are none. The product filter is always reset.
        RecommendationManager.currentSectionId = category != null ? Integer.valueOf(category.getId()) : null;
        RecommendationManager.productFilterId = null;

        String categoryName = this.activity.currentCategory.getName();
        String categoryKey = categoryName == null ? null : be.i_2.Q(categoryName.toLowerCase(Locale.getDefault()), " ", "_", false, 4);
        String subcategoryName = category != null ? category.getName() : null;
        String lowerCase = subcategoryName != null ? subcategoryName.toLowerCase(Locale.getDefault()) : null;

        // Two interest keys are built: the lowercased category name, and the category name joined
        // by "_" to the lowercased subcategory name. They are sent only when the CRM module is
        // present.
        List<String> params2 = c7.a.o(new String[]{categoryKey, be.i_2.Q(categoryKey + "_" + lowerCase, " ", "_", false, 4)});
        if (BrandRepository.hasModule(Module.CRM)) {
            AnalyticsParams.registerInterests(params2);
        }
        // Subcategories are redrawn before products, and both happen after the section id is set.
        this.activity.updateSubcategories();
        this.activity.updateProducts();
        return id.n_2.a;
    }
}
