package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.caltanor.core.activities.ProductDetailActivity;

import app.functional.Callback;
import app.intrinsics.KotlinIntrinsics;
import app.lambda.Lambda;
import app.shared.ToastHolder;
import app.types.OptionalResult;

import caltanor.fgl.com.donadecasa.R;

public final class SaveListResultCallback extends Lambda implements Callback {
    public final ProductDetailActivity activity;

    public SaveListResultCallback(ProductDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        String errorMessage = (String) o;
        if (errorMessage == null) {
            Context context = this.activity;
            KotlinIntrinsics.checkNotNullParameter(context, "context");
            Toast previousToast = ToastHolder.current;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.current = null;
            Toast toast = Toast.makeText(context, context.getString(R.string.saved_list), 1);
            ToastHolder.current = toast;
            if (toast != null) {
                toast.show();
            }
        }
        else {
            ProductDetailActivity activity = this.activity;
            String text = "Ocorreram erros ao salvar sua lista (" + errorMessage + ")";
            KotlinIntrinsics.checkNotNullParameter(activity, "context");
            Toast previousToast = ToastHolder.current;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.current = null;
            Toast toast = Toast.makeText((Context) activity, (CharSequence) text, 1);
            ToastHolder.current = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return OptionalResult.INSTANCE;
    }
}
