package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.UserProfile;

import app.brand.RecommendationManager;
import app.delivery.AlertDialog2;
import app.functional.Function2;
import app.intrinsics.KotlinIntrinsics;
import app.lambda.Lambda;
import app.shared.AnalyticsTracker;
import app.shared.ToastHolder;
import app.strings.StringBuilders;
import app.types.OptionalResult;

import caltanor.fgl.com.donadecasa.R;

public final class AgeVerificationCallback extends Lambda implements Function2 {
    public final ProductsActivity activity;
    public final Category category;

    public AgeVerificationCallback(ProductsActivity activity, Category category) {
        super(2); this.activity = activity; this.category = category;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Dialog dialog = (AlertDialog2) o;
        String dateOfBirth = (String) o2;
        KotlinIntrinsics.checkNotNullParameter(dialog, "dialog");
        KotlinIntrinsics.checkNotNullParameter(dateOfBirth, "date");
        UserProfile profile = UserProfile.Companion.getCurrent();
        profile.setBirthDate(dateOfBirth);
        profile.createOrUpdateStorage();
        if (profile.getId() != null) {
            AnalyticsTracker.INSTANCE.syncProfile(null);
        }
        int age = profile.getAge();
        if (age < 15) {
            Context context = activity;
            KotlinIntrinsics.checkNotNullParameter(context, "context");
            Toast previousToast = ToastHolder.current;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.current = null;
            Toast toast = Toast.makeText(context, context.getString(R.string.age_15_restriction_warning), 1);
            ToastHolder.current = toast;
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
                StringBuilder builder = StringBuilders.create("A categoria ");
                String categoryDisplayName;
                if (category == null || (categoryDisplayName = category.getDisplayName()) == null) {
                    categoryDisplayName = "";
                }
                String text2 = builder.append(categoryDisplayName).append(" não é permitida para menores de 18 anos").toString();
                KotlinIntrinsics.checkNotNullParameter(productsActivity, "context");
                Toast previousToast = ToastHolder.current;
                if (previousToast != null) {
                    previousToast.cancel();
                }
                ToastHolder.current = null;
                Toast toast = Toast.makeText((Context) productsActivity, (CharSequence) text2, 1);
                ToastHolder.current = toast;
                if (toast != null) {
                    toast.show();
                }
                int marker = ProductsActivity.INIT_MARKER;
                activity.onMenuOptionSelected(4445566);
            }
            dialog.dismiss();
        }
        return OptionalResult.INSTANCE;
    }
}
