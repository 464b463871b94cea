/*
 * Handles the product lookup for a scanned barcode. On success it wraps the product in a one-item
 * Mix with a fixed Category and opens ProductDetailActivity with origin SEARCHING. On failure it
 * hands the barcode back to the caller as a cancelled result and finishes the scanner. On both
 * paths a UiActionRunnable is posted to the main looper 1.5 seconds later.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.caltanor.core.activities.BarScannerActivity;
import com.caltanor.core.activities.ProductDetailActivity;
import com.caltanor.core.enums.OrderItemOrigin;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;

import app.runnables.UiActionRunnable;
import dialogs.DialogHolder;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class BarcodeScanResultHandler extends Lambda implements Function2 {
    public final BarScannerActivity activity;
    /**
     * The barcode that was looked up. It is read only on the failure branch, where it becomes the
     * failed_barcode extra.
     */
    public final String barcode;

    public BarcodeScanResultHandler(BarScannerActivity barScannerActivity, String barcode) {
        super(2);
        this.activity = barScannerActivity;
        this.barcode = barcode;
    }

    @Override
    public Object invoke(Object productArg, Object errorArg) {
        Product product = (Product) productArg;
        // The lookup is over: the progress dialog shown by handleResult closes.
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.dismiss();
        }
        // A null error means the lookup succeeded. The product must then be non-null, or
        // the barcode counts as not found.
        if (errorArg == null && product != null) {
            Activity context = activity;
            Intrinsics.checkNotNull(product);
            Objects.requireNonNull(context);
            // The Mix holds just this product, so the "position" extra of 0 below points at it.
            Mix mix = new Mix(1, CollectionsKt.listOf(product));
            // A fixed category with id 1, an empty name and its remaining fields null or false,
            // sent as the detail screen's "category" extra.
            Category category = new Category(1, "", null, null, null, false, null);
            Intent productDetailActivityIntent = new Intent(context, ProductDetailActivity.class);
            productDetailActivityIntent.putExtra("mix", mix);
            productDetailActivityIntent.putExtra("position", 0);
            productDetailActivityIntent.putExtra("category", category);
            productDetailActivityIntent.putExtra("origin", OrderItemOrigin.SEARCHING);
            context.startActivity(productDetailActivityIntent);
        } else {
            Intent result = new Intent();
            result.putExtra("failed_barcode", this.barcode);
            // The caller gets the failed barcode under "failed_barcode".
            this.activity.setResult(Activity.RESULT_CANCELED, result);
            this.activity.finish();
        }
        // Posted on both branches, 1500 ms later, on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new UiActionRunnable(this.activity), 1500L);
        return Unit.INSTANCE;
    }
}
