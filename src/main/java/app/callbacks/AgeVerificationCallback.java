/*
 * Handles the date entered in a BirthDateDialog. The date is saved to the stored profile, and the
 * profile is synced to the server only when it has an id. The callback then gates access by the
 * profile's age. Under 15 it warns, clears RecommendationManager, dismisses the dialog and
 * finishes the ProductsActivity. From 15 to 17 it warns about the category and calls
 * onMenuOptionSelected(4445566) before dismissing, and from 18 up it only dismisses.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.UserProfile;

import app.brand.RecommendationManager;
import app.delivery.BirthDateDialog;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import services.ApiClient;
import services.ToastHolder;
import kotlin.Unit;

import caltanor.fgl.com.donadecasa.R;

public final class AgeVerificationCallback extends Lambda implements Function2 {
    public final ProductsActivity activity;
    public final Category category;

    public AgeVerificationCallback(ProductsActivity activity, Category category) {
        super(2); this.activity = activity; this.category = category;
    }

    @Override
    public Object invoke(Object dialogArg, Object dateArg) {
        // dialogArg must be a BirthDateDialog, or the cast throws.
        Dialog dialog = (BirthDateDialog) dialogArg;
        String dateOfBirth = (String) dateArg;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(dateOfBirth, "date");
        UserProfile profile = UserProfile.Companion.load();
        profile.setBirthDate(dateOfBirth);
        profile.createOrUpdateStorage();
        // The local save above always happens, and only a profile that already has a server id is
        // synced.
        if (profile.getId() != null) {
            ApiClient.INSTANCE.syncProfile(null);
        }
        int age = profile.getAge();
        // For example, age 14 takes this branch, 16 takes the inner age < 18 branch, and 18 only
        // dismisses the dialog.
        if (age < 15) {
            Context context = activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // ToastHolder.toast is shared across screens. Cancelling the previous toast before
            // storing the new one keeps only one on screen instead of a queue.
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(context, context.getString(R.string.age_15_restriction_warning), Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
            RecommendationManager.INSTANCE.clear();
            dialog.dismiss();
            activity.finish();
        }
        else {
            if (age < 18) {
                ProductsActivity productsActivity = activity;
                StringBuilder builder = new StringBuilder("A categoria ");
                String categoryDisplayName;
                // A null category or display name gives the message "A categoria  não é
                // permitida…" with an empty name.
                if (category == null || (categoryDisplayName = category.getDisplayName()) == null) {
                    categoryDisplayName = "";
                }
                String message = builder.append(categoryDisplayName).append(" não é permitida para menores de 18 anos").toString();
                Intrinsics.checkNotNullParameter(productsActivity, "context");
                Toast previousToast = ToastHolder.toast;
                if (previousToast != null) {
                    previousToast.cancel();
                }
                ToastHolder.toast = null;
                Toast toast = Toast.makeText(productsActivity, message, Toast.LENGTH_LONG);
                ToastHolder.toast = toast;
                if (toast != null) {
                    toast.show();
                }
                activity.onMenuOptionSelected(4445566);
            }
            // Reached for every age of 15 or more; the under-15 branch dismisses the dialog itself
            // before finishing the activity.
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
