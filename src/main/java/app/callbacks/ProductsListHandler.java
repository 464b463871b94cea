/*
 * Handles the category list for the products screen, after closing any dialog held in
 * DialogHolder. When there is no error and the list is non-empty, it stores the list in
 * RecommendationManager.categories, then loads mixes and builds the side menu. An error, a null
 * list or an empty list leaves the categories and the screen unchanged.
 */
package app.callbacks;

import android.app.Dialog;

import com.caltanor.core.activities.ProductsActivity;

import java.util.List;

import app.brand.RecommendationManager;
import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductsListHandler extends Lambda implements Function2 {
    public final ProductsActivity activity;

    public ProductsListHandler(ProductsActivity productsActivity) {
        super(2);
        this.activity = productsActivity;
    }

    @Override
    public Object invoke(Object categoriesArg, Object errorArg) {
        List list = (List) categoriesArg;
        String error = (String) errorArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (error == null && list != null && !list.isEmpty()) {
            RecommendationManager recommendationManager = RecommendationManager.INSTANCE;
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            // Categories are stored before loadMixes and buildSideMenu run, so both calls find
            // them already in RecommendationManager.
            RecommendationManager.categories = list;
            ProductsActivity activity = this.activity;
            activity.loadMixes();
            this.activity.buildSideMenu();
        }
        return Unit.INSTANCE;
    }
}
