/*
 * Turns a view click into an action chosen by the kind of object the listener was built around. It
 * can clear a form error, open the address dialog, copy a coupon code, open the product detail
 * screen, show a zoomable image, or close a dialog. The public constructors limit targets to the
 * listed types, and onClick dispatches on the target's runtime type. Any target that no branch
 * names is treated as a Dialog.
 */
package app.ui.clicks

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import app.callbacks.ProductsRefreshAction
import app.delivery.AddressDialog
import app.delivery.InfoDialog
import app.delivery.MessageDialog
import app.delivery.OperatingTimeDialog
import app.delivery.RecommendedProductsBottomSheet
import app.locator.AppConfigHolder
import app.ui.items.CouponItem
import app.ui.items.ProductImageItem
import androidx.viewbinding.ViewBindings
import com.github.chrisbanes.photoview.PhotoView
import com.caltanor.core.activities.ProductDetailActivity
import com.caltanor.core.activities.ProductsActivity
import com.caltanor.core.model.AppNotice
import com.caltanor.core.model.crm.OfferCRM
import com.caltanor.core.model.mixes.Product
import caltanor.fgl.com.donadecasa.R

/**
 * Holds the target as Any. Only the typed secondary constructors are public, so callers can pass
 * nothing but the listed types.
 */
class ActionClickListener private constructor(
    val target: Any,
) : View.OnClickListener {

    constructor(target: FormFieldHolder) : this(target as Any)

    constructor(target: ProductsActivity) : this(target as Any)

    constructor(target: OfferCRM) : this(target as Any)

    constructor(target: Product) : this(target as Any)

    constructor(target: CouponItem) : this(target as Any)

    constructor(target: ProductImageItem) : this(target as Any)

    constructor(target: OperatingTimeDialog) : this(target as Any)

    constructor(target: MessageDialog) : this(target as Any)

    constructor(target: InfoDialog) : this(target as Any)

    constructor(target: RecommendedProductsBottomSheet) : this(target as Any)

    override fun onClick(view: View?) {

        // The first branch that matches the target's runtime type is the only one that runs.
        when (target) {
            is FormFieldHolder -> {
                target.input.error = null
            }

            is ProductsActivity -> {
                // Skips the dialog while the activity is finishing, since showing a dialog on a
                // finishing activity can fail.
                if (!target.isFinishing) {
                    AddressDialog(target, false, ProductsRefreshAction(target)).show()
                }
            }

            is CouponItem -> {
                // The clicked view is required here, and a null view makes this line throw.
                val clipBoard = view!!
                    .context.getSystemService(
                        Context.CLIPBOARD_SERVICE) as ClipboardManager

                // The label is fixed text, and only the coupon code shown in titleCodeCoupon goes
                // onto the clipboard.
                val clip = ClipData.newPlainText(
                    "TextView",
                    target.titleCodeCoupon.text,
                )

                clipBoard.setPrimaryClip(clip)

                // The Portuguese message tells the user the code was copied to the clipboard.
                val msg = "Copiado para área de transferência!"
                Toast.makeText(view.context, msg, Toast.LENGTH_SHORT)
                    .show()
            }

            is OfferCRM -> {
                // This branch and the Product branch build the same intent, opening product detail
                // by market id and barcode.
                val deepIntent = Intent(
                    /* packageContext = */ view!!.context,
                    /* cls = */ ProductDetailActivity::class.java,
                )

                // Assumes the app config has already been loaded, because a null config throws
                // before any screen starts.
                val config = AppConfigHolder.getInstance().config!!

                // The market id is passed as a string, not as its numeric type.
                deepIntent.putExtra(
                    "deeplink_market_id",
                    config.marketId.toString(),
                )

                deepIntent.putExtra(
                    "deeplink_barcode",
                    target.barcode,
                )

                view.context.startActivity(deepIntent)
            }

            is Product -> {
                val productIntent =
                    Intent(
                        /* packageContext = */ view!!.context,
                        /* cls = */ ProductDetailActivity::class.java,
                    )

                val config = AppConfigHolder.getInstance().config!!

                productIntent.putExtra(
                    "deeplink_market_id",
                    config.marketId.toString(),
                )

                productIntent.putExtra(
                    "deeplink_barcode",
                    target.barcode,
                )

                view.context.startActivity(productIntent)
            }

            is ProductImageItem -> {

                // Builds a dialog that shows the item's current image in a PhotoView that can zoom
                // up to 2x.
                val builder =
                    AlertDialog.Builder(view!!.context)
                val inflater = LayoutInflater.from(view.context)
                // This local view shadows the clicked view, so from here on view means the
                // inflated layout.
                val view =
                    inflater.inflate(
                        /* resource = */ R.layout.product_zoom_image_viewpager_item,
                        /* root = */ null,
                        /* attachToRoot = */ false,
                    )

                // When the zoom view is missing from the inflated layout, control falls through to
                // the NullPointerException below.
                val zoomImageView = ViewBindings.findChildViewById<PhotoView>(view, R.id.zoomImageView)
                if (zoomImageView != null) {
                    // The layout root must be a RelativeLayout, otherwise this cast throws.
                    val layout = view as RelativeLayout
                    // Reuses the drawable already shown by the item instead of loading the image
                    // again; the holder's view must be an ImageView.
                    zoomImageView.setImageDrawable((target.imageHolder.view as ImageView).drawable)
                    zoomImageView.maximumScale = 2.0f
                    builder.setView(layout)
                    builder.create().show()
                    // Returning here means the exception below is thrown only when the zoom view
                    // is absent.
                    return
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.zoomImageView)))
            }

            is InfoDialog -> {
                // A notice flagged to close the app finishes the activity and removes its task
                // instead of dismissing the dialog. For this, data must be an AppNotice and
                // primary an Activity.
                if ((target.data as AppNotice).shouldCloseApp) {
                    (target.primary as Activity).finishAndRemoveTask()
                } else {
                    target.dismiss()
                }
            }

            is OperatingTimeDialog -> {

                // selected is read, and must be non-null, only when a callback is set. With no
                // callback, the dialog is simply dismissed.
                target.callback?.invoke(target.selected!!)

                target.dismiss()
            }

            is MessageDialog -> {
                target.dismiss()
            }

            is RecommendedProductsBottomSheet -> {
                target.dismiss()
            }

            // Any other target is a dialog that gets cancelled while still showing
            else -> {
                // Any other target must be a Dialog, otherwise this cast throws a
                // ClassCastException.
                val dialog = target as Dialog
                if (dialog.isShowing) {
                    // A dialog that is not showing is left alone.
                    dialog.cancel()
                }
            }
        }
    }
}
